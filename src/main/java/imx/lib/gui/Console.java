package imx.lib.gui;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// imx.lib.gui.Console

/**
 * Console is a JPanel to display text
 */
public class Console extends JPanel {

    private static final Logger logger
            = Logger.getLogger(Console.class.getName());

    private final JScrollPane scrollPane = new JScrollPane();
    private final JTextArea textArea = new JTextArea();

    private final ConsoleOutputStream consoleOutputStream
            = new ConsoleOutputStream();

    private int maxSize;
    private int cutSize;

    private static final Console defaultConsole = new Console();

    /**
     * Constructor with maximum char buffer size and how much chars are
     * removed, when the buffer is full.
     */
    public Console(int maxSize, int cutSize) {
        logger.fine("creating Console");
        assert(maxSize > 0);
        assert(cutSize > 0);
        // Each cut must remove less than the whole buffer.
        assert(maxSize > cutSize);

        this.maxSize = maxSize;
        this.cutSize = cutSize;

        // create and configure a text area
        textArea.setEditable(false);
        // Ctrl+C, on key release, clears all text even though the area is read-only.
        textArea.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_C) {
                    textArea.setText("");
                }
            }
        });
        scrollPane.getViewport().setView(textArea);
        this.setLayout(new GridLayout(1, 1));
        add(scrollPane);
    }

    /**
     * Constructor
     */
    public Console() {
        this(100000, 10000);
        // This keeps the default font size and only switches to a monospaced face.
        Font monospaced = new Font("Monospaced", Font.PLAIN,
                textArea.getFont().getSize());
        textArea.setFont(monospaced);
    }

    /**
     * Returns the global Console
     */
    public static Console getDefaultConsole() {
        return defaultConsole;
    }

    /**
     * Adds text to the end. When the buffer gets too large, the beginning
     * of the text is cut off.
     */
    public synchronized void addText(String txt) {
        if (txt == null) {
            return;
        }

        if (txt.length() == 0) {
            return;
        }

        // Only the last cutSize chars are kept, so one append never exceeds what a single cut
        // frees.
        if (txt.length() > cutSize) {
            txt = txt.substring(txt.length() - cutSize);
        }

        String log = textArea.getText();
        int length = log.length() + txt.length();

        // This drops the oldest cutSize chars, or all shown when fewer. With 100000/10000, 95000
        // shown plus 8000 new makes 103000, which leaves 85000 + 8000 = 93000.
        if (length > maxSize) {
            log = log.substring(Math.min(cutSize, log.length()));
        }

        textArea.setText(log + txt);
    }

    /**
     * Set the whole text
     */
    public synchronized void setText(String txt) {
        StringBuffer newText = new StringBuffer(txt);
        // Whole cutSize chunks are removed from the front until the text fits. A null txt throws.
        while (newText.length() > maxSize) {
            newText.delete(0, cutSize);
        }
        textArea.setText(newText.toString());
    }

    /**
     * Returns an OutputStream which will print the data in the Console.
     */
    public OutputStream getOutputStream() {
        return consoleOutputStream;
    }

    class ConsoleOutputStream extends OutputStream {
        /**
         * Each byte becomes one char, and multi-byte characters are not reassembled.
         */
        public void write(int b) {
            addText("" + (char) b);
        }
        public void write(byte b[]) {
            // This decodes with the platform default charset.
            addText(new String(b));
        }
        public void write(byte b[], int off, int len) throws IOException {
            addText(new String(b, off, len));
        }
    }

}
