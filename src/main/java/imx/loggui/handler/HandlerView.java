/*
 * Generic Swing panel showing a Handler's name, level, filter, formatter and encoding. Each widget
 * takes its choices from LogMaster's shared sets or from getEncodings. update rebinds all five
 * widgets to a new handler. Unlike ConfigurableFileView, this panel registers no change listeners
 * and has no Ok or Cancel buttons.
 */
package imx.loggui.handler;

import imx.lib.listener.ActiveArrayList;
import imx.lib.listener.ActiveCollection;
import imx.lib.listener.ListenerInterface;
import imx.loggui.LogMaster;
import imx.loggui.lib.IComboBox;
import imx.loggui.lib.NameTextField;
import imx.loggui.lib.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.logging.Filter;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class HandlerView extends JPanel
                         implements ListenerInterface {

  private static final Logger logger =
    Logger.getLogger(HandlerView.class.getName());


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


  /**
   * Creates the widgets with no owner; each one is bound to a handler later by update.
   */
  public HandlerView() {
    nameLabel = new JLabel("Handler:");
    nameTextField = new NameTextField(null);
    levelLabel = new JLabel("Level:");
    levelComboBox = new IComboBox(null,
                                  "Level",
                                  Level.class,
                                  LogMaster.getLogMaster().levelSet,
                                  "no level",
                                  false);
    filterLabel = new JLabel("Filter:");
    filterComboBox = new IComboBox(null,
                                   "Filter",
                                   Filter.class,
                                   LogMaster.getLogMaster().filterSet,
                                   "no filter",
                                   false);
    formatterLabel = new JLabel("Formatter");
    formatterComboBox = new IComboBox(null,
                                      "Formatter",
                                      Formatter.class,
                                      LogMaster.getLogMaster().formatterSet,
                                      "no formatter",
                                      false);
    encodingLabel = new JLabel("Encoding");
    encodingComboBox = new IComboBox(null,
                                     "Encoding",
                                     String.class,
                                     getEncodings(),
                                     "default encoding",
                                     false);
    logger.fine("creating HandlerView");

    // Two-column grid: labels sit in column 0 with weightx 0 and inputs in column 1 with weightx
    // 1, so only the inputs widen when the panel is resized.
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
    add(formatterComboBox, c);

    // add encoding label and combo box
    c.insets = Util.getInsetsLeft();
    c.gridx = 0;
    c.gridy = 4;
    c.weightx = 0.0;
    add(encodingLabel, c);

    c.insets = Util.getInsetsRight();
    c.gridx = 1;
    c.gridy = 4;
    c.weightx = 1.0;
    add(encodingComboBox, c);

    // add filler
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    add(new JPanel(), c);
  }


  /**
   * Any Handler can be passed here, not only the file handler. The assert is checked only when
   * assertions are enabled.
   */
  public void update(Object arg) {
    logger.fine("update HandlerView with handler: "+arg);
    assert arg instanceof Handler;
    nameTextField.setPropertyOwner(arg);
    levelComboBox.setPropertyOwner(arg);
    filterComboBox.setPropertyOwner(arg);
    formatterComboBox.setPropertyOwner(arg);
    encodingComboBox.setPropertyOwner(arg);
  }


  /**
   * Also used by ConfigurableFileView. A new collection is built on each call, so callers never
   * share one list. The names are Java charset names and aliases.
   */
  protected static ActiveCollection getEncodings() {
    ActiveCollection coll = new ActiveArrayList("encoding");

    // null comes first; passing null to Handler.setEncoding selects the platform default encoding.
    coll.add(null);
    coll.add("ASCII");
    coll.add("Cp1252");
    coll.add("ISO8859_1");
    coll.add("UTF8");
    coll.add("UTF-16");
    coll.add("UnicodeBigUnmarked");
    coll.add("UnicodeLittleUnmarked");
    coll.add("UnicodeBig");
    coll.add("UnicodeLittle");

    return coll;
  }

}
