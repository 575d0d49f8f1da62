package imx.loggui.formatter;

import imx.lib.listener.ListenerInterface;
import imx.loggui.lib.ICheckBox;
import imx.loggui.lib.NameTextField;
import imx.loggui.lib.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SimpleSelectView extends JPanel implements ListenerInterface {

  private static final Logger logger = Logger.getLogger(SimpleSelectView.class.getName());

  JLabel nameLabel = new JLabel();
  NameTextField nameTextField = new NameTextField(null);
  /**
   * Each check box takes an owner, a property name matching a SimpleSelect accessor pair
   * (SequenceNumber for isSequenceNumber and setSequenceNumber) and a label.
   */
  ICheckBox sequenceCheckBox = new ICheckBox(null, "SequenceNumber", "Sequence Number");
  ICheckBox dateCheckBox = new ICheckBox(null, "Date", "Date");
  ICheckBox timeCheckBox = new ICheckBox(null, "Time", "Time");
  ICheckBox threadIDCheckBox = new ICheckBox(null, "ThreadID", "Thread ID");
  ICheckBox newLine1CheckBox = new ICheckBox(null, "NewLine1", "New Line");
  ICheckBox loggerCheckBox = new ICheckBox(null, "LoggerName", "Logger Name");
  ICheckBox levelCheckBox = new ICheckBox(null, "Level", "Level");
  ICheckBox classCheckBox = new ICheckBox(null, "SourceClassName", "Class Name");
  ICheckBox methodCheckBox = new ICheckBox(null, "SourceMethodName", "Method Name");
  ICheckBox newLine2CheckBox = new ICheckBox(null, "NewLine2", "New Line");
  ICheckBox messageCheckBox = new ICheckBox(null, "Message", "Log Message");
  ICheckBox newLine3CheckBox = new ICheckBox(null, "NewLine3", "New Line");

  public SimpleSelectView() {
    setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;

    // name line
    gbc.insets = Util.getInsetsTopLeft(); // left control for all, fixed height control for first
    gbc.gridx = 0; gbc.gridy = 0;
    gbc.weightx = 0; // smallest control has weight 0 (no control wins bonus space)
    nameLabel.setText("Formatter: ");
    add(nameLabel, gbc);

    gbc.insets = Util.getInsetsTopRight(); // right control for all, fixed height control for first
    gbc.gridx = 1; gbc.gridy = 0;
    gbc.weightx = 1;
    add(nameTextField, gbc);

    // left column
    gbc.insets = Util.getInsetsLeft();
    // Reading the left column top to bottom, then the right one, gives the same field order as
    // SimpleSelect.format.
    gbc.gridx = 0; gbc.gridy = 1;
    // This weight stays in gbc for every later check box. Each column takes the largest weight in
    // it, so column 0 gets 0.5 and column 1 keeps the name field's 1, giving spare width about one
    // part left to two parts right.
    gbc.weightx = 0.5;
    add(sequenceCheckBox, gbc);
    gbc.insets = Util.getInsetsLeft();
    gbc.gridx = 0; gbc.gridy = 2;
    add(dateCheckBox, gbc);
    gbc.insets = Util.getInsetsLeft();
    gbc.gridx = 0; gbc.gridy = 3;
    add(timeCheckBox, gbc);
    gbc.insets = Util.getInsetsLeft();
    gbc.gridx = 0; gbc.gridy = 4;
    add(threadIDCheckBox, gbc);
    gbc.insets = Util.getInsetsLeft();
    gbc.gridx = 0; gbc.gridy = 5;
    add(newLine1CheckBox, gbc);
    gbc.insets = Util.getInsetsLeft();
    gbc.gridx = 0; gbc.gridy = 6;
    add(loggerCheckBox, gbc);

    // right column
    gbc.insets = Util.getInsetsRight();
    gbc.gridx = 1; gbc.gridy = 1;
    add(levelCheckBox, gbc);
    gbc.insets = Util.getInsetsRight();
    gbc.gridx = 1; gbc.gridy = 2;
    add(classCheckBox, gbc);
    gbc.insets = Util.getInsetsRight();
    gbc.gridx = 1; gbc.gridy = 3;
    add(methodCheckBox, gbc);
    gbc.insets = Util.getInsetsRight();
    gbc.gridx = 1; gbc.gridy = 4;
    add(newLine2CheckBox, gbc);
    gbc.insets = Util.getInsetsRight();
    gbc.gridx = 1; gbc.gridy = 5;
    add(messageCheckBox, gbc);
    gbc.insets = Util.getInsetsRight();
    gbc.gridx = 1; gbc.gridy = 6;
    add(newLine3CheckBox, gbc);

    // filler panel
    gbc.gridx = 0; gbc.gridy = 7;
    // The filler spans both columns and takes all vertical slack, keeping the rows packed at the
    // top.
    gbc.gridwidth = 2;
    gbc.weightx = 1; gbc.weighty = 1;
    gbc.fill = GridBagConstraints.BOTH;
    add(new JPanel(), gbc); // filler panel
  }


  /*****************************************************************************/

  public void update(Object data) {
    // data: the observable
    assert data instanceof SimpleSelect;

    // The assert above only runs with assertions enabled; otherwise any object is passed on to
    // every control.
    nameTextField.setPropertyOwner(data);

    sequenceCheckBox.setPropertyOwner(data);
    dateCheckBox.setPropertyOwner(data);
    timeCheckBox.setPropertyOwner(data);
    threadIDCheckBox.setPropertyOwner(data);
    newLine1CheckBox.setPropertyOwner(data);
    loggerCheckBox.setPropertyOwner(data);
    levelCheckBox.setPropertyOwner(data);
    classCheckBox.setPropertyOwner(data);
    methodCheckBox.setPropertyOwner(data);
    newLine2CheckBox.setPropertyOwner(data);
    messageCheckBox.setPropertyOwner(data);
    newLine3CheckBox.setPropertyOwner(data);
  }
}
