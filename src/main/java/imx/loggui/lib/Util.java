package imx.loggui.lib;

import java.awt.Insets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * GridBag insets for the two-column editor forms, and the error report of the log gui. Each
 * getInsets method returns a new Insets, so a caller may change it.
 */
public class Util {

	private final static Logger logger = Logger.getLogger(Util.class.getName());

	/** outer margin of a form */
	private static final int BORDER = 10;
	/** space between rows, and between a label and its control */
	private static final int GAP = 5;

	/** a row that spans both columns */
	public static Insets getInsets() { return new Insets(GAP, BORDER, 0, BORDER); }

	/** the first row, spanning both columns */
	public static Insets getInsetsTopBoth() { return new Insets(BORDER, BORDER, 0, BORDER); }

	public static Insets getInsetsTopLeft() { return new Insets(BORDER, BORDER, 0, 0); }

	public static Insets getInsetsTopRight() { return new Insets(BORDER, GAP, 0, BORDER); }

	public static Insets getInsetsLeft() { return new Insets(GAP, BORDER, 0, 0); }

	public static Insets getInsetsRight() { return new Insets(GAP, GAP, 0, BORDER); }

	public static Insets getInsetsBottomLeft() { return new Insets(GAP, BORDER, BORDER, 0); }

	public static Insets getInsetsBottomRight() { return new Insets(GAP, GAP, BORDER, BORDER); }

	/**
	 * Logs the error and shows the message with the exception's message in a modal error dialog.
	 */
	public static void reportError(String message, Exception e) {
		logger.log(Level.WARNING, message, e);
		String reason = e.getMessage();
		// Some exceptions carry no message, so their class name is shown instead.
		if (reason == null) reason = e.toString();
		JOptionPane.showMessageDialog(null, message + "\n" + reason, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
