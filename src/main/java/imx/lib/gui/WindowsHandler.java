/*
 * Lays out up to four components in one panel with nested JSplitPanes, and builds menus that
 * switch the layout mode and pick the component each port shows. setMode and setWindow store their
 * value and then call showWindows, which rebuilds the panel from the non-null ports in port order.
 * Menu items keep no selection of their own. Their models compute it from the current mode or port
 * contents, and their actions call the same setters, so menus and panel stay in step however the
 * state changes.
 */
package imx.lib.gui;

import imx.lib.varia.Util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

public class WindowsHandler extends JPanel {

    public static final String LAYOUT_HORIZONTAL = "Horizontal";
    public static final String LAYOUT_VERTICAL = "Vertical";
    public static final String LAYOUT_SQUARE = "Square";

    public static final int MAXWINDOWS = 4;

    /**
     * Compared by reference in showWindows and in the mode menu models, so it holds one of the
     * three constants. Horizontal needs no code, since a new JSplitPane splits horizontally by
     * default.
     */
    private String mode = LAYOUT_HORIZONTAL;

    /**
     * The index is the port number; a null entry is an empty port that showWindows skips.
     */
    private JComponent[] windowPort = new JComponent[MAXWINDOWS];
    private ButtonGroup[] menuBGroup = new ButtonGroup[MAXWINDOWS];
    private JMenu[] menu = new JMenu[MAXWINDOWS];

    /**
     * Menus and button groups exist for every port from the start, so getWindowMenu and
     * registerWindowToMenu may be called in either order.
     */
    public WindowsHandler() {
        for (int i = 0; i < menu.length; i++) {
            menu[i] = new JMenu("Window "+i);
            menuBGroup[i] = new ButtonGroup();
        }
    }

    // setter
    // --------------------

    public void setMode(String mode) {
        // Checked only with assertions enabled. An unknown string is otherwise stored and lays out
        // like horizontal, since neither the vertical nor the square branch matches it.
        assert Util.contains(
            new Object[] { LAYOUT_VERTICAL, LAYOUT_HORIZONTAL, LAYOUT_SQUARE },
            mode );
        this.mode = mode;
        showWindows();
    }

    /**
     * A null view empties the port; a port outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    public void setWindow(int port, JComponent view) {
        windowPort[port] = view;
        showWindows();
    }

    public JComponent getWindow(int port) {
        return windowPort[port];
    }

    // show
    // --------------------

    private void showWindows() {
        // Empty ports are skipped, so components pack into positions by port order: with only
        // ports 1 and 3 filled, port 1 goes left and port 3 right.
        List window = new ArrayList(5);
        for (int i = 0; i < windowPort.length; i++) {
            if(windowPort[i] != null) window.add(windowPort[i]);
        }

        // The panel is rebuilt from scratch on each call, which drops the old split panes and
        // their divider positions.
        this.removeAll();
        this.setLayout(new BorderLayout());

        if (window.size() == 1) {
            add((JComponent) window.get(0), BorderLayout.CENTER);
        }
        else if (window.size() == 2) {
            JSplitPane sp = new JSplitPane();
            sp.add((JComponent) window.get(0), JSplitPane.LEFT);
            sp.add((JComponent) window.get(1), JSplitPane.RIGHT);
            if (mode == LAYOUT_VERTICAL) {
                sp.setOrientation(JSplitPane.VERTICAL_SPLIT);
            }
            add(sp, BorderLayout.CENTER);
        }
        else if (window.size() == 3) {
            JSplitPane sp1 = new JSplitPane();
            JSplitPane sp2 = new JSplitPane();

            // Extra space goes to the left or top of sp1, which holds sp2, and inside sp2 to its
            // right or bottom component.
            sp1.setResizeWeight(1.0);
            sp2.setResizeWeight(0.0);

            if (mode == LAYOUT_VERTICAL) {
                sp1.setOrientation(JSplitPane.VERTICAL_SPLIT);
                sp2.setOrientation(JSplitPane.VERTICAL_SPLIT);
            }
            // Only the outer pane turns vertical, so the first two components sit side by side on
            // top and the third spans the bottom.
            if (mode == LAYOUT_SQUARE) {
                sp1.setOrientation(JSplitPane.VERTICAL_SPLIT);
            }
            add(sp1, BorderLayout.CENTER);
            sp1.add(sp2, JSplitPane.LEFT);
            sp1.add((JComponent) window.get(2), JSplitPane.RIGHT);
            sp2.add((JComponent) window.get(0), JSplitPane.LEFT);
            sp2.add((JComponent) window.get(1), JSplitPane.RIGHT);
        }
        else if (window.size() >= 4) {
            JSplitPane sp1 = new JSplitPane();
            JSplitPane sp2 = new JSplitPane();
            JSplitPane sp3 = new JSplitPane();

            if (mode == LAYOUT_VERTICAL) {
                sp1.setOrientation(JSplitPane.VERTICAL_SPLIT);
                sp2.setOrientation(JSplitPane.VERTICAL_SPLIT);
                sp3.setOrientation(JSplitPane.VERTICAL_SPLIT);
            }
            // Square mode gives a two-by-two grid: the ports in order fill top-left, top-right,
            // bottom-left, bottom-right.
            if (mode == LAYOUT_SQUARE) {
                sp1.setOrientation(JSplitPane.VERTICAL_SPLIT);
            }
            add(sp1, BorderLayout.CENTER);
            sp1.add(sp2, JSplitPane.LEFT);
            sp1.add(sp3, JSplitPane.RIGHT);
            sp2.add((JComponent) window.get(0), JSplitPane.LEFT);
            sp2.add((JComponent) window.get(1), JSplitPane.RIGHT);
            sp3.add((JComponent) window.get(2), JSplitPane.LEFT);
            sp3.add((JComponent) window.get(3), JSplitPane.RIGHT);
        }
        this.validate();
    }


    // menu: layout
    // ------------------------------------------------------------

    public JMenu getModeMenu(String caption, char mnemonic, String horizontalLabel, String verticalLabel, String squareLabel) {
        JMenu menu = new JMenu(caption);
        ButtonGroup buttonGroup = new ButtonGroup();
        JRadioButtonMenuItem menuItem;

        menu.setMnemonic(mnemonic);

        menuItem = getModeMenuItem(LAYOUT_HORIZONTAL);
        menuItem.setText(horizontalLabel);
        menu.add(menuItem);
        buttonGroup.add(menuItem);

        menuItem = getModeMenuItem(LAYOUT_VERTICAL);
        menuItem.setText(verticalLabel);
        menu.add(menuItem);
        buttonGroup.add(menuItem);

        menuItem = getModeMenuItem(LAYOUT_SQUARE);
        menuItem.setText(squareLabel);
        menu.add(menuItem);
        buttonGroup.add(menuItem);

        return menu;
    }

    private JRadioButtonMenuItem getModeMenuItem(final String mode) {
        JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem();
        menuItem.setText(mode);

        // Selection is read from the current mode on each query instead of being stored, so the
        // checked item follows setMode calls made from anywhere.
        menuItem.setModel(new DefaultButtonModel() {
                public boolean isSelected() {
                    if (WindowsHandler.this.mode == mode) return true;
                    else return false;
                }
            });
        menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    WindowsHandler.this.setMode(mode);
                }
            });

        return menuItem;
    }


    // menu: windows
    // ------------------------------------------------------------

    public JMenu getWindowMenu(int port, String caption, char mnemonic) {
        // port int between 0 and MAXWINDOWS (4)
        assert port >= 0 && port < MAXWINDOWS;
        // Every call returns the same JMenu for the port, so a later call overwrites its caption
        // and mnemonic and keeps its registered items.
        menu[port].setMnemonic(mnemonic);
        menu[port].setText(caption);
        return menu[port];
    }


    public void registerWindowToMenu(final int port, String name, final JComponent window) {
        registerWindowToMenu(port, name, window, '0', null);
    }

    public void registerWindowToMenu(final int port, String name, final JComponent window,
                                     char mnemonic, KeyStroke acceleratorKey) {
        assert port >= 0 && port < MAXWINDOWS;

        JRadioButtonMenuItem windowItem = new JRadioButtonMenuItem();

        windowItem.setText(name);
        if (acceleratorKey != null) windowItem.setAccelerator(acceleratorKey);
        windowItem.setModel(new DefaultButtonModel() {
                public boolean isSelected() {
                    // Checked by identity, so the item shows as selected only while this exact
                    // component occupies the port.
                    if (windowPort[port] == window) return true;
                    else return false;
                }
            });
        // set after the model, which keeps the mnemonic
        windowItem.setMnemonic(mnemonic);
        windowItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    WindowsHandler.this.setWindow(port, window);
                }
            });

        menuBGroup[port].add(windowItem);
        menu[port].add(windowItem);
    }
}
