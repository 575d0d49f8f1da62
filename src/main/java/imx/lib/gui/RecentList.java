package imx.lib.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.Action;

// RecentList

/**
 * Updates the list of RecentAction and it loads and saves it for future use.
 */
class RecentList {

    private final FileMenuHandler fileHandler;
    /**
     * Index 0 holds the most recently used file.
     */
    private final List recentActions; // only RecentAction are stored here
    private final int maxHistorySize;

    /**
     * Contructor
     */
    public RecentList(FileMenuHandler fileHandler, int maxHistorySize) {
        this.fileHandler = fileHandler;
        this.maxHistorySize = maxHistorySize;
        // The extra slot is there because addFile briefly holds one entry over the limit before
        // trimming.
        recentActions = new ArrayList(maxHistorySize + 1);
    }

    /**
     * Addes the file to the list
     */
    public void addFile(File file) {
        if (file == null) {
            // ignore
            return;
        }

        if (maxHistorySize == 0) {
            // ignore, the history is disabled
            return;
        }

        RecentAction newAction = new RecentAction(fileHandler, file);

        // An existing entry moves to the front instead of being duplicated. With limit 3, [a,b,c]
        // plus d gives [d,a,b], and then plus b gives [b,a,c].
        recentActions.remove(newAction); // if already stored in history
        recentActions.add(0, newAction);
        while (recentActions.size() > maxHistorySize) {
            recentActions.remove(maxHistorySize);
        }

        // store the new file list
        savePreferences();
    }

    /**
     * Loads the file history form the java.util.prefs.Preferences.
     */
    public void loadPreferences() {
        Preferences pref;
        try {
            // If preferences are unavailable, the current list is left as is.
            pref = Preferences.userNodeForPackage(FileMenuHandler.class);
            if (pref == null) {
                return;
            }
        }catch (RuntimeException re) {
            // preferences are not available
            return;
        }

        recentActions.clear();
        for (int i = 0; i < maxHistorySize; i++) {
            // There is one key per index, scoped by extension, so handlers with different
            // extensions keep separate histories in the same node.
            String key = FileMenuHandler.RECENT_FILE_PREF_KEY
                    + fileHandler.fileExtension + i;
            String path = pref.get(key, "");
            // Note: if the user makes upgrades of RecentAction, so that
            //       RecentAction.equals() will return true for different
            //       file paths, this comparison has to be changed.
            if (path == null || path.trim().length() <= 0) {
                continue;
            }

            RecentAction newAction
                    = new RecentAction(fileHandler, new File(path));
            // Duplicates and blank entries are skipped, so the loaded list can be shorter than the
            // stored keys.
            if (recentActions.contains(newAction)) {
                // file already in list - do not add twice
                continue;
            }
            recentActions.add(newAction);
        }
    }

    /**
     * Stores the file history in the java.util.prefs.Preferences.
     */
    public void savePreferences() {
        Preferences pref = Preferences.userNodeForPackage(FileMenuHandler.class);
        if (pref == null) {
            return;
        }
        // Only keys 0 to size-1 are written, and higher keys keep their earlier values.
        for (int i = 0; i < recentActions.size(); i++) {
            String key = FileMenuHandler.RECENT_FILE_PREF_KEY
                    + fileHandler.fileExtension + i;
            RecentAction recentAction = (RecentAction)recentActions.get(i);
            pref.put(key, recentAction.getFilePath());
        }
    }

    /**
     * Returns the size of the list
     */
    public int getSize() {
        return recentActions.size();
    }

    /**
     * Returns the Action at the i position
     */
    public Action getAction(int i) {
        return (RecentAction)recentActions.get(i);
    }

}
