/*
 * Shows and edits the name, level, handler and filter of one java.util.logging Logger in a grid of
 * labelled fields, with an InforMatrixPanel filling the space below. update receives the Logger to
 * show and rebinds each field to it; the handler box is bound to this view instead, so its changes
 * go through getHandler and setHandler, which treat the logger as having at most one handler.
 */
package imx.loggui.logger;

import imx.lib.listener.ListenerInterface;
import imx.loggui.InforMatrixPanel;
import imx.loggui.LogMaster;
import imx.loggui.lib.IComboBox;
import imx.loggui.lib.ITextField;
import imx.loggui.lib.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.logging.Filter;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** set properties of Loggers and their Handlers. */
public class LoggerView extends JPanel implements ListenerInterface {
	private static final Logger logger = Logger.getLogger(LoggerView.class.getName());
	
	/**
	 * Set only by update; while it is null, getHandler returns null and setHandler does nothing.
	 */
	private Logger currentLogger;

	JLabel nameLabel=new JLabel();
	ITextField nameTextField=new ITextField(null,"Name");
	
	JLabel levelLabel=new JLabel();
	IComboBox levelComboBox=new IComboBox(null, "Level", java.util.logging.Level.class, LogMaster.getLogMaster().levelSet, "parent level",false);	
	
	JLabel handlerLabel=new JLabel();
    /**
     * Owned by this view, not by the Logger, so the handler property is read and written through
     * the methods below rather than on the logger itself.
     */
    IComboBox handlerComboBox=new IComboBox(this,"Handler",Handler.class, LogMaster.getLogMaster().handlerSet, "no handler",false);	

    JLabel filterLabel=new JLabel();
    IComboBox filterComboBox=new IComboBox(null, "Filter", Filter.class, LogMaster.getLogMaster().filterSet, "no filter",false);	

    public LoggerView() {
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = Util.getInsetsTopLeft();
		gbc.gridx = 0;gbc.gridy = 0;
		gbc.weightx = 0;

		nameLabel.setText("Logger: ");
		add(nameLabel, gbc);

		gbc.insets = Util.getInsetsTopRight();
		gbc.gridx = 1;gbc.gridy = 0;
		gbc.weightx = 1;
		nameTextField.setEditable( false);
		nameTextField.setHorizontalAlignment(SwingConstants.LEFT);
		add(nameTextField, gbc);

		gbc.insets = Util.getInsetsLeft();
		gbc.gridx = 0;gbc.gridy = 1;
		gbc.weightx = 0;
		levelLabel.setText("Log level: ");
		add(levelLabel, gbc);

		gbc.insets = Util.getInsetsRight();
		gbc.gridx = 1;gbc.gridy = 1;
		gbc.weightx = 1;
		add(levelComboBox, gbc);

		gbc.insets = Util.getInsetsLeft();
		gbc.gridx = 0;gbc.gridy = 2;
		gbc.weightx = 0;
		handlerLabel.setText("Handler: ");
		add(handlerLabel, gbc);

		gbc.insets = Util.getInsetsRight();
		gbc.gridx = 1;gbc.gridy = 2;
		gbc.weightx = 1;
		add(handlerComboBox, gbc);

		gbc.insets = Util.getInsetsBottomLeft();
		gbc.gridx = 0;gbc.gridy = 3;
		gbc.weightx = 0;
		filterLabel.setText("Filter: ");
		add(filterLabel, gbc);

		gbc.insets = Util.getInsetsBottomRight();
		gbc.gridx = 1;gbc.gridy = 3;
		gbc.weightx = 1;
		add(filterComboBox, gbc);
		
		// This last row spans both columns and takes all spare height (weighty 1, fill BOTH),
		// which keeps the four rows above packed at the top.
		gbc.gridx=0; gbc.gridy=4; gbc.gridwidth=2;
		gbc.weightx = 1; gbc.weighty = 1;gbc.fill = GridBagConstraints.BOTH;
		add(new InforMatrixPanel(),gbc);
		
	}

	/** Update contents of this panel to the changed logger */
	 //ImplementsListenerInterface
	public void update(Object logger) {
		// The assert is checked only with assertions enabled; otherwise a non-Logger argument
		// fails at the cast with a ClassCastException.
		assert logger instanceof Logger;
		currentLogger = (Logger) logger;
		nameTextField.setPropertyOwner(logger);
		levelComboBox.setPropertyOwner(logger);
		// currentLogger must be assigned before this rebinding, since the box reads the handler
		// back through getHandler on this view.
		handlerComboBox.setPropertyOwner(this);
		filterComboBox.setPropertyOwner(logger);
	}

	/** IComboBox calls getHandler() to show our current handler. Return null if none.*/
	public Handler getHandler(){
		if (currentLogger == null || currentLogger.getHandlers().length <= 0)
			return null; 
		// A logger with several handlers shows only the first; for two handlers, the second never
		// appears here.
		return currentLogger.getHandlers()[0];
	}

	/** IComboBox calls setHandler() to change our current handler. Handler null means none.*/
	public void setHandler(Handler handler){
		if(currentLogger==null) return;
		
		// Every existing handler is removed first, so afterwards the logger holds exactly the
		// chosen handler, or none when handler is null.
		Handler[] handlers=currentLogger.getHandlers();
		for(int i=0;i<handlers.length;i++){
			currentLogger.removeHandler(handlers[i]);
		}
		if (handler!=null) currentLogger.addHandler(handler);
	}
}
