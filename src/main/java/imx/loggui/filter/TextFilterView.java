package imx.loggui.filter;

import imx.lib.listener.ListenerInterface;
import imx.loggui.lib.ITextField;
import imx.loggui.lib.NameTextField;
import imx.loggui.lib.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Edit panel for a TextFilter. "YesText" and "NoText" must match the getYesText/setYesText and
 * getNoText/setNoText names.
 */
public class TextFilterView extends JPanel implements ListenerInterface {

  private static final Logger logger = Logger.getLogger(TextFilterView.class.getName());

  JLabel nameLabel = new JLabel();
  NameTextField nameTextField = new NameTextField(null);
  JLabel yesLabel = new JLabel();
  ITextField yesTextField = new ITextField(null, "YesText");
  JLabel noLabel = new JLabel();
  ITextField noTextField = new ITextField(null, "NoText");

  public TextFilterView() {
    setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;

    // line 1
    gbc.insets = Util.getInsetsTopLeft(); // left control for all, fixed height control for first
    gbc.gridx = 0; gbc.gridy = 0;
    gbc.weightx = 0; // smallest control has weight 0 (no control wins bonus space)
    nameLabel.setText("Filter: ");
    add(nameLabel, gbc);
    gbc.insets = Util.getInsetsTopRight(); // right control for all, fixed height control for first
    gbc.gridx = 1; gbc.gridy = 0;
    // Column 1 has weight 1, so the text fields take all extra width.
    gbc.weightx = 1;
    add(nameTextField, gbc);

    // line 2
    gbc.insets = Util.getInsetsLeft(); // left control for all
    gbc.gridx = 0; gbc.gridy = 1;
    gbc.weightx = 0;
    yesLabel.setText("required text: ");
    add(yesLabel, gbc);
    gbc.insets = Util.getInsetsRight(); // right control for all
    gbc.gridx = 1; gbc.gridy = 1;
    gbc.weightx = 1;
    add(yesTextField, gbc);

    // line 3
    gbc.insets = Util.getInsetsLeft(); // left control for all
    gbc.gridx = 0; gbc.gridy = 2;
    gbc.weightx = 0;
    noLabel.setText("vorbidden text: ");
    add(noLabel, gbc);
    gbc.insets = Util.getInsetsRight(); // right control for all
    gbc.gridx = 1; gbc.gridy = 2;
    gbc.weightx = 1;
    add(noTextField, gbc);

    // filler panel
    gbc.gridx = 0; gbc.gridy = 3;
    // The filler spans both columns and takes all extra height, so the three rows stay packed at
    // the top.
    gbc.gridwidth = 2;
    gbc.weightx = 1; gbc.weighty = 1;
    gbc.fill = GridBagConstraints.BOTH;
    add(new JPanel(), gbc); // filler panel

    // Fields start with no owner until a filter is selected.
    update(null);
  }


  /*****************************************************************************/

  public void update(Object data) {
    // data: the observable
    nameTextField.setPropertyOwner(data);
    // All fields are bound to the same object, which must have the matching name and text
    // properties.
    yesTextField.setPropertyOwner(data);
    noTextField.setPropertyOwner(data);
  }
}
