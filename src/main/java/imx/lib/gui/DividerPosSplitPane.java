package imx.lib.gui;

import java.awt.Graphics;

import javax.swing.JSplitPane;

// DividerPosSplitPane

/**
 * Split Pane, which only uses the divider pos fraction.
 *
 * The divider location is set again only once, during the first run of
 * paint(); that first run skips the actual painting.
 */
public class DividerPosSplitPane extends JSplitPane {

    private double dividerPos;
    private boolean setDividerPos;

    /**
     * Constructor
     * @param initialDividerPos the fraction of the divider position (0-1)
     */
    public DividerPosSplitPane(double initialDividerPos) {
        super();
        dividerPos = initialDividerPos;
        setDividerPos = true;
        // A fractional location only takes effect once the pane has a size, so paint() applies it
        // again.
        setDividerLocation(dividerPos);
    }

    /**
     * Overwrites the paint method
     */
    public void paint(Graphics g) {
        // The first paint with a positive fraction only sets the location. That frame is skipped,
        // and painting resumes on the next call.
        if (setDividerPos && dividerPos > 0d) {
            setDividerLocation(dividerPos);
            setDividerPos = false;
        } else {
            super.paint(g);
        }
    }

}
