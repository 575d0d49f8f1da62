/*
 * Builds the log gui's menu bar, whose items all act on the shared LogMaster. File loads and saves
 * configurations through a FileMenuHandler and exits, Options toggles parent-node filling and
 * resets, clears, restores or rescans the pin board, View refreshes the gui or clears the console,
 * and Help shows an info dialog. Every Options action ends in a refresh, so the views redraw. The
 * frame argument may be null, as the applet passes it; then only the title updates are skipped.
 */
package imx.loggui;

import imx.lib.gui.Console;
import imx.lib.gui.FileMenuHandler;
import imx.loggui.lib.Util;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.LogManager;

import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Menu bar of the log gui.
 */
public final class LogMasterMenuBar extends JMenuBar {

    /**
     * Constructor for the LogMasterMenuBar object
     * @param frame the frame on which the menu works
     */
    public LogMasterMenuBar(final JFrame frame) {

        JMenu menuFile = newMenu("File", 'F'); //$NON-NLS-1$
        JMenu menuOptions = newMenu("Options", 'O'); //$NON-NLS-1$
        JMenu menuView = newMenu("View", 'V'); //$NON-NLS-1$
        JMenu menuHelp = newMenu("Help", 'H'); //$NON-NLS-1$

        add(menuFile);
        add(menuOptions);
        add(menuView);
        add(menuHelp);

        // The anonymous subclass supplies only the stream work: open loads a configuration into
        // LogMaster and save writes it out.
        final FileMenuHandler fh = new FileMenuHandler(this, "Java Logger Config (*.jlc)", "jlc", 10){ //$NON-NLS-1$ //$NON-NLS-2$
            public void open(InputStream in){
                try {
                    LogMaster.getLogMaster().load(in);
                    // The title shows the chosen file's name, such as "LogGui - setup.jlc"; with
                    // no frame, as in the applet, nothing is set.
                    if (frame != null)
                        frame.setTitle(LogMaster.NAME + " - " + getFile().getName()); //$NON-NLS-1$
                } catch (Exception e){
                    // FileMenuHandler shows the error and keeps the current file and the history
                    throw new RuntimeException(e);
                }
            }
            public void save(OutputStream out){
                try {
                    LogMaster.getLogMaster().save(out);
                    if (frame != null)
                        frame.setTitle(LogMaster.NAME + " - " + getFile().getName()); //$NON-NLS-1$
                } catch (Exception e){
                    // Save errors are reported here and not rethrown, unlike errors in open.
                    Util.reportError("Error while saving configuration", e);
                }
            }
        };

        menuFile.add(fh.getOpenMenu());
        menuFile.add(fh.getOpenRecentMenu());
        menuFile.add(fh.getSaveMenu());
        menuFile.add(fh.getSaveAsMenu());
        menuFile.addSeparator();

        menuFile.add(newMenuItem("Exit", 'X', getKey(KeyEvent.VK_Q), //$NON-NLS-1$
            new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Ends the whole JVM, including any application that opened the gui.
                System.exit(0);
            }
        })
        );


        final  JCheckBoxMenuItem checkBox = newCheckBoxMenuItem("Fill in Nodes", 'N', null, //$NON-NLS-1$
            new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Toggles the flag; setFillLoggerNodes refreshes whenever the value changes, which
                // a toggle always does.
                LogMaster.getLogMaster().setFillLoggerNodes
                        (!LogMaster.getLogMaster().isFillLoggerNodes()
                );
            }
        }
        );
        // The model reads its state from LogMaster on every isSelected call, so the check mark
        // follows fillLoggerNodes even when load or the applet changes it. The action listener
        // added earlier keeps working, because setModel forwards the new model's action events to
        // the item's listeners.
        checkBox.setModel(new DefaultButtonModel(){
            public boolean isSelected(){
                return LogMaster.getLogMaster()
                .isFillLoggerNodes();
            }
        }
        );
        menuOptions.add(checkBox);

        menuOptions.addSeparator();
        menuOptions.add(newMenuItem("Reset LogManager", 'T', null, //$NON-NLS-1$
            new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // LogManager.reset removes and closes the handlers of all loggers and clears their
                // levels, except that the root logger is set to INFO. The pin board lists are only
                // redrawn, not rescanned.
                LogManager.getLogManager().reset();
                LogMaster.getLogMaster().refresh();
            }
        })
        );

        menuOptions.add(newMenuItem("Clear Configuration", 'C', null, //$NON-NLS-1$
            new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Clears only handlers, filters and formatters; levels, creators and views stay,
                // unlike configClear.
                LogMaster.getLogMaster().handlerSet.clear();
                LogMaster.getLogMaster().filterSet.clear();
                LogMaster.getLogMaster().formatterSet.clear();
                LogMaster.getLogMaster().refresh();
            }
        })
        );

        menuOptions.add(newMenuItem("Default Configuration", 'D', null, //$NON-NLS-1$
            new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // configDefault clears all lists first, so this replaces the pin board instead of
                // adding to it.
                LogMaster.getLogMaster().configDefault();
                LogMaster.getLogMaster().refresh();
            }
        })
        );
        menuOptions.add(newMenuItem("Search external LHFF", 'S', null, //$NON-NLS-1$
            new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Adds only objects that are not already listed, so using it again does not
                // duplicate entries.
                LogMaster.getLogMaster().configExternalLHFF();
                LogMaster.getLogMaster().refresh();
            }
        })
        );

        menuView.add(newMenuItem("Refresh Logger Gui", 'R', getKey(KeyEvent.VK_R), //$NON-NLS-1$
            new ActionListener(){
            public void actionPerformed(ActionEvent e){
                LogMaster.getLogMaster().refresh();
            }
        })
        );

        menuView.add(newMenuItem("Clear Console", 'C', getKey(KeyEvent.VK_C), //$NON-NLS-1$
            new ActionListener(){
            public void actionPerformed(ActionEvent e){
                Console.getDefaultConsole().setText(""); //$NON-NLS-1$
            }
        })
        );


        menuHelp.add(newMenuItem("Info", 'I', null, //$NON-NLS-1$
            new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // DEFAULT_OPTION shows the panel with a single OK button; the returned choice is
                // ignored.
                JOptionPane.showConfirmDialog(null, new InforMatrixPanel(),
                    LogMaster.NAME, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
            }
         })
         );


    }


    private static JMenu newMenu(String caption, char mnemonic){
        JMenu menu = new JMenu(caption);
        menu.setMnemonic(mnemonic);
        return menu;
    }


    private static JMenuItem newMenuItem(
            String caption, char mnemonic,
            KeyStroke accelerator,
            ActionListener al){
        JMenuItem menuItem = new JMenuItem(caption);
        menuItem.setMnemonic(mnemonic);
        // With a null accelerator the item has only its mnemonic.
        if (accelerator!=null) menuItem.setAccelerator(accelerator);
        menuItem.addActionListener(al);
        return menuItem;
    }


    private static JCheckBoxMenuItem newCheckBoxMenuItem(
            String caption, char mnemonic,
            KeyStroke accelerator,
            ActionListener al){
        JCheckBoxMenuItem checkBox = new JCheckBoxMenuItem(caption);
        checkBox.setMnemonic(mnemonic);
        if (accelerator != null) checkBox.setAccelerator(accelerator);
        checkBox.addActionListener(al);
        return checkBox;
    }


    /**
     * Builds the menu shortcut keystroke for the given key code.
     *
     * @param c the key code
     * @return the keystroke with the platform's menu shortcut modifier
     */
    private static KeyStroke getKey(int c){
        // The modifier is the platform's menu shortcut key, and false makes the keystroke fire on
        // key press.
        return KeyStroke.getKeyStroke(
                c, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
                false
        );
    }

}
