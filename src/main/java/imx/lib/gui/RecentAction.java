package imx.lib.gui;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;

// RecentAction

/**
 * Contains an AbstractAction with a file and is used to open this file.
 */
class RecentAction extends AbstractAction {

    private final File file;
    private final FileMenuHandler fileHandler;

    /**
     * Constructor.
     */
    public RecentAction(FileMenuHandler fileHandler, File file) {
        this.fileHandler = fileHandler;
        if (file != null) {
            // The absolute path becomes the menu item text.
            putValue(Action.NAME, file.getAbsolutePath());
        } else {
            putValue(Action.NAME, "");
        }
        this.file = file;
    }

    /**
     * Opens the file
     */
    public void actionPerformed(ActionEvent event) {
        // A refused open is silent here, since open(File) itself does not check canOpen().
        if (!fileHandler.canOpen()) {
            return;
        }
        try {
            fileHandler.open(file);
        } catch (Exception e) {
            // ignore, because already handeld by open()
        }
    }
    
    /**
     * Returns the file this Action is related to
     */
    public File getFile() {
        return file;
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
     * Implementes equals for RecentActions.
     */
    public boolean equals(Object obj) {
        // RecentList.remove() and contains() rely on this to drop duplicate paths.
        if (! (obj instanceof RecentAction)) {
            return false;
        }
        // The same instance, or both null, counts as equal. Otherwise File.equals compares the
        // paths using the platform's case rules.
        if (this.file == ((RecentAction)obj).file) {
            return true;
        }
        if (this.file == null) {
            return false;
        }
        return this.file.equals(((RecentAction)obj).file);
    }
}
