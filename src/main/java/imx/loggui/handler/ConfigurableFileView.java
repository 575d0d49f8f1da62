/*
 * Swing editor panel for a ConfigurableFileHandler, showing its name, level, filter, formatter,
 * encoding, path pattern, size limit, file count and append flag. update binds every input widget
 * to one handler and disables the Ok and Cancel buttons. Any edit in a widget reaches
 * changeListener, which enables both buttons. Ok commits every widget and then reopens the handler
 * so the new settings are used. Cancel calls cancel on every widget. Either button disables both
 * buttons again until the next edit.
 */
package imx.loggui.handler;

import imx.lib.listener.ListenerInterface;
import imx.loggui.LogMaster;
import imx.loggui.lib.ICheckBox;
import imx.loggui.lib.IComboBox;
import imx.loggui.lib.IIntegerField;
import imx.loggui.lib.ITextField;
import imx.loggui.lib.NameTextField;
import imx.loggui.lib.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Filter;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConfigurableFileView extends JPanel
                        implements ListenerInterface {

  final static Logger logger = Logger.getLogger(ConfigurableFileView.class.getName());


  /**
   * Set by update; while it is null, openFile does nothing.
   */
  private ConfigurableFileHandler handler;


  JLabel nameLabel;

  NameTextField nameTextField;

  JLabel levelLabel;

  IComboBox levelComboBox;

  JLabel filterLabel;

  IComboBox filterComboBox;

  JLabel formatterLabel;

  IComboBox formatterComboBox;

  JLabel encodingLabel;

  IComboBox encodingComboBox;

  JLabel patternLabel;

  ITextField patternTextField;

  JLabel limitLabel;

  IIntegerField limitTextField;

  JLabel countLabel;

  IIntegerField countTextField;

  JLabel appendLabel;

  ICheckBox appendCheckBox;

  JButton okButton;

  JButton cancelButton;

  /**
   * One listener shared by all nine input widgets, so an edit in any of them enables Ok and
   * Cancel.
   */
  ListenerInterface changeListener;


  public ConfigurableFileView() {
    nameLabel = new JLabel("Handler");
    nameTextField = new NameTextField(null, true);
    levelLabel = new JLabel("Level:");
    levelComboBox = new IComboBox(null,
                                  "Level",
                                  Level.class,
                                  LogMaster.getLogMaster().levelSet,
                                  "no level",
                                  true);
    filterLabel = new JLabel("Filter");
    filterComboBox = new IComboBox(null,
                                   "Filter",
                                   Filter.class,
                                   LogMaster.getLogMaster().filterSet,
                                   "no filter",
                                   true);
    formatterLabel = new JLabel("Formatter");
    formatterComboBox = new IComboBox(null,
                                      "Formatter",
                                      Formatter.class,
                                      LogMaster.getLogMaster().formatterSet,
                                      "no formatter",
                                      true);
    encodingLabel = new JLabel("Encoding");
    encodingComboBox = new IComboBox(null,
                                     "Encoding",
                                     String.class,
                                     HandlerView.getEncodings(),
                                     "default encoding",
                                     true);
    patternLabel = new JLabel("Path");
    patternTextField = new ITextField(null, "Pattern", true);
    limitLabel = new JLabel("File size limit");
    limitTextField = new IIntegerField(null, "Limit", true);
    countLabel = new JLabel("File count");
    countTextField = new IIntegerField(null, "Count", true);
    appendLabel = new JLabel("Append");
    appendCheckBox = new ICheckBox(null, "Append", "", true);
    okButton = new JButton("Ok");
    cancelButton = new JButton("Cancel");
    // Logs at FINE and calls hasChanged; it is registered on each widget while the layout below is
    // built.
    changeListener =
      new ListenerInterface() {
      public void update(Object command) {
        logger.fine("value changed");
        hasChanged();
      }
    };
      
    // Two-column grid: labels sit in column 0 with weightx 0 and inputs in column 1 with weightx
    // 1, so only the inputs widen. Rows 0 to 4 hold the general handler settings, closed with
    // bottom insets on row 4. Row 5 opens the file settings with top insets.
    setLayout(new GridBagLayout());

    // add name label and text field
    GridBagConstraints c = new GridBagConstraints();

    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = Util.getInsetsTopLeft();
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    add(nameLabel, c);

    c.insets = Util.getInsetsTopRight();
    c.gridx = 1;
    c.gridy = 0;
    c.weightx = 1.0;
    nameTextField.changeListener.addListener(changeListener);
    add(nameTextField, c);

    // add level label and combo box
    c.insets = Util.getInsetsLeft();
    c.gridx = 0;
    c.gridy = 1;
    c.weightx = 0.0;
    add(levelLabel, c);

    c.insets = Util.getInsetsRight();
    c.gridx = 1;
    c.gridy = 1;
    c.weightx = 1.0;
    levelComboBox.selectionListener.addListener(changeListener);
    add(levelComboBox, c);

    // add filter label and combo box
    c.insets = Util.getInsetsLeft();
    c.gridx = 0;
    c.gridy = 2;
    c.weightx = 0.0;
    add(filterLabel, c);

    c.insets = Util.getInsetsRight();
    c.gridx = 1;
    c.gridy = 2;
    c.weightx = 1.0;
    filterComboBox.selectionListener.addListener(changeListener);
    add(filterComboBox, c);

    // add formatter label and combo box
    c.insets = Util.getInsetsLeft();
    c.gridx = 0;
    c.gridy = 3;
    c.weightx = 0.0;
    add(formatterLabel, c);

    c.insets = Util.getInsetsRight();
    c.gridx = 1;
    c.gridy = 3;
    c.weightx = 1.0;
    formatterComboBox.selectionListener.addListener(changeListener);
    add(formatterComboBox, c);

    // add encoding label and combo box
    c.insets = Util.getInsetsBottomLeft();
    c.gridx = 0;
    c.gridy = 4;
    c.weightx = 0.0;
    add(encodingLabel, c);

    c.insets = Util.getInsetsBottomRight();
    c.gridx = 1;
    c.gridy = 4;
    c.weightx = 1.0;
    encodingComboBox.selectionListener.addListener(changeListener);
    add(encodingComboBox, c);

    // add pattern label and text field
    c.insets = Util.getInsetsTopLeft();
    c.gridx = 0;
    c.gridy = 5;
    c.weightx = 0.0;
    add(patternLabel, c);

    c.insets = Util.getInsetsTopRight();
    c.gridx = 1;
    c.gridy = 5;
    c.weightx = 1.0;
    patternTextField.changeListener.addListener(changeListener);
    add(patternTextField, c);

    // add limit label and text field
    c.insets = Util.getInsetsLeft();
    c.gridx = 0;
    c.gridy = 6;
    c.weightx = 0.0;
    add(limitLabel, c);

    c.insets = Util.getInsetsRight();
    c.gridx = 1;
    c.gridy = 6;
    c.weightx = 1.0;
    limitTextField.changeListener.addListener(changeListener);
    add(limitTextField, c);

    // add count label and text field
    c.insets = Util.getInsetsLeft();
    c.gridx = 0;
    c.gridy = 7;
    c.weightx = 0.0;
    add(countLabel, c);

    c.insets = Util.getInsetsRight();
    c.gridx = 1;
    c.gridy = 7;
    c.weightx = 1.0;
    countTextField.changeListener.addListener(changeListener);
    add(countTextField, c);

    // add append label and check box
    c.insets = Util.getInsetsLeft();
    c.gridx = 0;
    c.gridy = 8;
    c.weightx = 0.0;
    add(appendLabel, c);

    c.insets = Util.getInsetsRight();
    c.gridx = 1;
    c.gridy = 8;
    c.weightx = 1.0;
    appendCheckBox.changeListener.addListener(changeListener);
    add(appendCheckBox, c);

    // add filler
    c.insets = Util.getInsets();
    // Row 9 spans both columns and takes all extra vertical space (weighty 1), which keeps the
    // fields at the top and the buttons at the bottom.
    c.fill = GridBagConstraints.BOTH;
    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.weighty = 1.0;
    add(new JPanel(), c);

    // add ok and cancel button
    c.insets = Util.getInsetsBottomLeft();
    // fill, weighty and gridwidth are reset because the filler changed them; without this Ok would
    // span both columns and stretch vertically.
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 0;
    c.gridy = 10;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridwidth = 1;
    okButton.addActionListener(
                               new ActionListener() {
                                 @Override
                                 public void actionPerformed(ActionEvent e) {
                                   // The order matters: the widgets are committed first, because
                                   // open() copies level, filter, formatter and encoding from the
                                   // handler as they are at that moment.
                                   ok();
                                   openFile();
                                 }
                               }
                               );
    add(okButton, c);

    c.insets = Util.getInsetsBottomRight();
    // Cancel keeps its natural width and sits at the left of column 1, instead of stretching like
    // Ok.
    c.fill = GridBagConstraints.NONE;
    c.gridx = 1;
    c.gridy = 10;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.WEST;
    cancelButton.addActionListener(
                                   new ActionListener() {
                                     public void actionPerformed(ActionEvent e) {
                                       cancel();
                                     }
                                   }
                                   );
    add(cancelButton, c);
  }


  /**
   * The assert is checked only when assertions are enabled; otherwise a wrong argument fails on
   * the cast with a ClassCastException.
   */
  public void update(Object arg) {
    assert arg instanceof ConfigurableFileHandler;
    handler = (ConfigurableFileHandler)arg;
    nameTextField.setPropertyOwner(arg);
    levelComboBox.setPropertyOwner(arg);
    filterComboBox.setPropertyOwner(arg);
    formatterComboBox.setPropertyOwner(arg);
    encodingComboBox.setPropertyOwner(arg);
    patternTextField.setPropertyOwner(arg);
    limitTextField.setPropertyOwner(arg);
    countTextField.setPropertyOwner(arg);
    appendCheckBox.setPropertyOwner(arg);

    // A freshly bound handler has no pending edits, so both buttons start disabled.
    okButton.setEnabled(false);
    cancelButton.setEnabled(false);
  }


  /**
   * Calls ok on each of the nine widgets, then disables both buttons until the next edit.
   */
  final void ok() {
    nameTextField.ok();
    levelComboBox.ok();
    filterComboBox.ok();
    formatterComboBox.ok();
    patternTextField.ok();
    appendCheckBox.ok();
    encodingComboBox.ok();
    limitTextField.ok();
    countTextField.ok();
    okButton.setEnabled(false);
    cancelButton.setEnabled(false);
  }


  /**
   * Calls cancel on each of the nine widgets, then disables both buttons until the next edit.
   */
  final void cancel() {
    nameTextField.cancel();
    levelComboBox.cancel();
    filterComboBox.cancel();
    formatterComboBox.cancel();
    patternTextField.cancel();
    appendCheckBox.cancel();
    encodingComboBox.cancel();
    limitTextField.cancel();
    countTextField.cancel();
    okButton.setEnabled(false);
    cancelButton.setEnabled(false);
  }


  /**
   * Reached through changeListener on every edit; enabling an already enabled button has no
   * further effect.
   */
  final void hasChanged() {
    okButton.setEnabled(true);
    cancelButton.setEnabled(true);
  }


  /**
   * Reopens the bound handler with its committed settings. A failure is shown to the user through
   * Util.reportError instead of being thrown back to the button listener.
   */
  final void openFile() {
    if (handler == null) {
      return;
    }

    try {
      handler.open();
    }
    catch (Exception e) {
      Util.reportError("The file handler could not be opened because:", e);
    }
  }
  
}
