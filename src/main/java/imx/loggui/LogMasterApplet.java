/*
 * Shows the log gui inside an applet. init fills the shared LogMaster with defaults and external
 * loggers and turns node filling on, then places the shared view with a frameless menu bar and
 * refreshes. A setup failure is printed, and the view is still shown.
 */
package imx.loggui;

import java.awt.BorderLayout;

import javax.swing.JApplet;

public class LogMasterApplet extends JApplet {

    public void init() {
        try {
            LogMaster.getLogMaster().configDefault();
            LogMaster.getLogMaster().configExternalLHFF();
            LogMaster.getLogMaster().setFillLoggerNodes(true);
        } catch(Exception e){
            e.printStackTrace();
        }
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(LogMaster.getLogView(), BorderLayout.CENTER);
        this.setJMenuBar(new LogMasterMenuBar(null));
        LogMaster.getLogMaster().refresh();
    }

    public String getAppletInfo() {
        return LogMaster.NAME + ' ' + LogMaster.VERSION;
    }
}
