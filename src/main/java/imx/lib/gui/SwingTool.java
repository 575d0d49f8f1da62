package imx.lib.gui;

import javax.swing.JComponent;

// imx.lib.gui.SwingTool

/**
 * Some static Swing helper methodes
 */
public final class SwingTool {

    /**
     * Removes a JComponent from it's parent.
     * The method doesn't do anything, if the component has no parent.
     */
    public static void removeFromParent(JComponent component) {
        // Calling this twice is harmless, because the second call finds no parent.
        if (component == null) {
            return;
        }

        if (component.getParent() == null) {
            return;
        }

        component.getParent().remove(component);
    }

}
