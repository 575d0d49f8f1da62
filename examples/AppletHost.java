import imx.loggui.LogMasterApplet;

import javax.swing.JFrame;

/**
 * Stands in for the applet host (a browser or applet viewer), which no registry serves: it
 * creates LogMasterApplet, calls init() and start() and shows the applet in a frame. Closing the
 * frame ends it. Run it after the build with
 * java -cp target/loggui-1.0.jar examples/AppletHost.java
 */
public class AppletHost {

    public static void main(String[] args) {
        LogMasterApplet applet = new LogMasterApplet();
        applet.init();
        applet.start();
        JFrame frame = new JFrame(applet.getAppletInfo());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        frame.setBounds(0, 0, 800, 600);
        frame.setVisible(true);
    }
}
