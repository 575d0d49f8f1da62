package imx.lib.gui;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.filechooser.FileFilter;

// FileMenuHandler

/**
 * Handles a JFileChooser for Menus. Before using FileMenuHandler
 * the save() and open() have to be implemented.
 */
public abstract class FileMenuHandler {

    /**
     * This is the prefix of the preference keys, and RecentList appends the extension and an
     * index.
     */
    static final String RECENT_FILE_PREF_KEY = "RECENT_FILE_PREF_KEY";

    private File file; // the current file

    final String fileExtension;

    private JFileChooser fileChooser;

    final Component parent;

    private final RecentList recentList;

    /**
     * This file open action uses the open(InputStream) methode.
     */
    private final Action openAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            try {
                // Failures have already shown a dialog. A cancel or a refused canOpen() also ends
                // here, with no message.
                open();
            } catch (FileMenuHandler.OpenException ex) {
                // ignore, because already handeld by open()
            }
        }
    };

    /**
     * This file save action uses the save(OutputStream) methode.
     */
    private final Action saveAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            try {
                // Saves work the same way, and a canceled save dialog also ends silently here.
                save();
            } catch (Exception ex) {
                // ignore, because already handeld by save()
            }
        }
    };

    /**
     * This file save as action uses the save(OutputStream) methode.
     */
    private final Action saveAsAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            try {
                saveAs();
            } catch(Exception ex) {
                // ignore, because already handeld by save()
            }
        }
    };

    /**
     * Constructor. Creates a FileMenuHandler. The FileMenuHandler will
     * brought up file selection dialogs for setting the current file. After
     * selecting a file the save methods will be called.
     *
     * @param parent This is an AWT object. It is required parent for the
     *               file selection dialogs.  
     * @param fileDescription This is the Name of the files displayed in the
     *        file selection dialogs, which is audiable to the user. e.g.
     *               "config files"
     * @param fileExtension the file extension, which should be accepted and
     *        saved.  e.g. "conf"
     * @param historySize the maximum number of recently used files
     */
    public FileMenuHandler(final Component parent,
            final String fileDescription, final String fileExtension,
                           int historySize) {
        assert(fileDescription != null);
        assert(fileExtension != null);
        this.parent = parent;
        this.fileExtension = fileExtension;

        // The history is loaded even if no file chooser can be created.
        recentList = new RecentList(this, historySize);
        recentList.loadPreferences();

        final String fileExtensionLC = fileExtension.toLowerCase();
        try {
            // If construction throws, fileChooser stays null and no filter is installed.
            fileChooser = new JFileChooser();
        } catch (RuntimeException ex) {
            // no file chooser available, leave it unconfigured
            return;
        }
        // exclude all extensions and show only the choosen ones:
        fileChooser.setFileFilter(new FileFilter() {
            public String getDescription() {
                return fileDescription;
            }

            public boolean accept(File f) {
                // Directories pass so the user can navigate into them.
                if (f.isDirectory()) {
                    return true;
                }
                String extension = f.getName().toLowerCase();
                // The lower-cased name is compared to the lower-cased extension, with no dot in
                // front.
                if (extension.endsWith(fileExtensionLC)) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns a JMenuItem which opens a file
     */
    public JMenuItem getOpenMenu() {
        JMenuItem menuItem = new JMenuItem(openAction);
        menuItem.setText("Open");
        menuItem.setMnemonic(KeyEvent.VK_O);
        menuItem.setAccelerator(getAccelerator(KeyEvent.VK_O));
        return menuItem;
    }

    /**
     * Returns a JMenuItem which opens a file from a cashed list
     */
    public JMenuItem getOpenRecentMenu() {
        // The menu's own enabled state follows the history too, since Swing's menu UI reads it.
        final JMenu menu = new JMenu() {
            public boolean isEnabled() {
                return (recentList.getSize() > 0);
            }
        };
        menu.setText("Open recently");
        menu.addMenuListener(new MenuListener() {
            // The items are rebuilt on every opening, so they follow the current history.
            public void menuSelected(MenuEvent event) {
                menu.removeAll();
                for (int i = 0; i < recentList.getSize(); i++) {
                    menu.add(new JMenuItem(recentList.getAction(i)));
                }
            }

            public void menuDeselected(MenuEvent event) {
            }

            public void menuCanceled(MenuEvent event) {
            }
        });
        // The enabled state is computed from the history size on each query, not stored.
        menu.setModel(new DefaultButtonModel() {
            public boolean isEnabled() {
                return (recentList.getSize() > 0);
            }
        });
        // set after the model, which keeps the mnemonic
        menu.setMnemonic(KeyEvent.VK_R);
        return menu;
    }

    /**
     * Returns a JMenuItem which saves to file
     */
    public JMenuItem getSaveMenu() {
        JMenuItem menuItem = new JMenuItem(saveAction);
        menuItem.setText("Save");
        menuItem.setMnemonic(KeyEvent.VK_S);
        menuItem.setAccelerator(getAccelerator(KeyEvent.VK_S));
        return menuItem;
    }

    /**
     * Returns a JMenuItem which selects a new file and saves it
     */
    public JMenuItem getSaveAsMenu() {
        JMenuItem menuItem = new JMenuItem(saveAsAction);
        menuItem.setText("Save as");
        menuItem.setMnemonic(KeyEvent.VK_A);
        menuItem.setAccelerator(getAccelerator(KeyEvent.VK_F)); 
        return menuItem;
    }
    
    /**
     * Returns the KeyStroke for the key c.
     * On Win32 and Linux c will be accelerated with CTRL press,
     * on Mac with APPLE_LOGO press.
     */
    private KeyStroke getAccelerator(int c) {
        return KeyStroke.getKeyStroke(c,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false);
    }

    /**
     * This method will be called from the save Menu
     * @throws FileMenuHandler.SaveException if the save failed
     */
    public void save() throws FileMenuHandler.SaveException {
        // With no current file yet, Save behaves like Save as.
        if (file == null) {
            saveAs();
        } else {
            save(file);
        }
    }

    /**
     * This methode will be called from the save as Menu. It will bring up a
     * File save dialog. If the used selects a File, it will be saved into that
     * file.
     * @throws FileMenuHandler.SaveException if the save failed
     */
    public void saveAs() throws FileMenuHandler.SaveException {
        // The dialog opens in the current file's directory.
        if (file != null) {
            fileChooser.setCurrentDirectory(file);
        }
        int returnVal = fileChooser.showSaveDialog(parent);
        // A cancel or error throws without a dialog, so callers can tell the data was not saved.
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            throw new FileMenuHandler.SaveException("user canceled save");
        }
        // check the extension of the selected file 
        File newFile = fileChooser.getSelectedFile();
        // The extension is appended unless the path already ends with it, ignoring the case of the
        // path, so "notes" becomes "notes.conf".
        if (!newFile.getAbsolutePath().toLowerCase().endsWith(
                "." + fileExtension.toLowerCase())) {
            newFile = new File(newFile.getAbsolutePath() + "." + fileExtension);
        }
        save(newFile);
    }

    /**
     * Saves to the newFile
     */
    private void save(File newFile) throws FileMenuHandler.SaveException {
        // The new file is current while save(OutputStream) runs, so implementations can read
        // getFile(). On any failure the previous file is restored.
        File oldFile = file;
        file = newFile;
        try {
            // get the OutputStream
            OutputStream out = new FileOutputStream(file);
            try {
                save(out);
            } finally {
                out.close();
            }
            // Only successful saves enter the history.
            recentList.addFile(file);
        } catch (Exception e) {
            // Any exception, including one from recording the history, is shown and then rethrown
            // with the same message.
            showError("Error while saving file", e);
            file = oldFile;
            throw new FileMenuHandler.SaveException(e.getMessage());
        }
    }

    /**
     * This methode will be called from the open Menu. It will bring up a
     * File open dialog. If the user selects a File, it will be opend.
     * @throws FileMenuHandler.OpenException if the open failed
     */
    public void open() throws FileMenuHandler.OpenException {
        // A refused canOpen() fails before any dialog is shown.
        if (!canOpen()) {
            throw new FileMenuHandler.OpenException("failed to open");
        }
        if (file != null) {
            fileChooser.setCurrentDirectory(file);
        }
        int returnVal = fileChooser.showOpenDialog(parent);
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            throw new FileMenuHandler.OpenException("user canceled open");
        }
        open(fileChooser.getSelectedFile());
    }

    /**
     * Methode for loading a new file and using it as the actual file.
     */
    void open(File newFile) throws FileMenuHandler.OpenException {
        // RecentAction also calls this for history entries. The file stays current only if reading
        // succeeds.
        File oldFile = file;
        file = newFile;
        try {
            InputStream in = new FileInputStream(file);
            try {
                open(in);
            } finally {
                in.close();
            }
            // Only files read without error enter the history.
            recentList.addFile(file);
        } catch (Exception e) {
            // The same rule applies here: shown, rolled back, rethrown.
            showError("Error while opening file", e);
            file = oldFile;
            throw new FileMenuHandler.OpenException(e.getMessage());
        }
    }

    /**
     * A small methode for showing error messages in a dialog box
     */
    void showError(String title, Exception e) {
        String msg = e.getMessage();
        // Some exceptions carry no message, so this falls back to toString(), which names the
        // exception class.
        if (msg == null) {
            msg = e.toString();
        }
        JOptionPane.showMessageDialog(
                parent, msg, title, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Returns the current file
     */
    public File getFile() {
        return file;
    }

    /**
     * Sets the current file
     *
     * @param file the current file. null means that there is no file, yet.
     */
    public void setFile(File file) {
        // This does not touch the history.
        this.file = file;
    }

    /**
     * Returns the file path or empty string if there is no file.
     */
    public String getFilePath() {
        if (file == null) {
            return "";
        }
        return file.getAbsolutePath();
    }

    /**
     * Save the data to out. Tthe Stream will be closed immediatly after
     * save() has finished.
     */
    public abstract void save(OutputStream out);

    /**
     * Open the data from in. Tthe Stream will be closed immediatly after
     * open() has finished.
     */
    public abstract void open(InputStream in);

    /**
     * Returns always true.
     * Before a file is opened FileMenuHandler tests this methode.
     * Implement this method, when there is a state, in which a open is
     * not allowed, e.g. when there is a user process running.
     */
    public boolean canOpen() {
        // Both open() and the history entries check this before opening.
        return true;
    }

    /**
     * Exception that may be thrown, when a save fails. This could be used, when
     * a graphical element wants to be sure, that the data is saved.
     */
    public static class SaveException extends Exception {
        
        /**
         * Constructor
         */
        public SaveException(String message) {
            // This is also thrown when the user cancels, with that as the message.
            super(message);
        }
    
    }
    
    /**
     * Exception that may be thrown, when an open fails. This could be used,
     * when a graphical element wants to be sure, that the data is loaded.
     */
    public static class OpenException extends Exception {
        
        /**
         * Constructor
         */
        public OpenException(String message) {
            // This is also thrown on a cancel or a refused canOpen().
            super(message);
        }
    
    }
}
