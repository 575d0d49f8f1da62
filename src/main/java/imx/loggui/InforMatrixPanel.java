/*
 * Shows a fixed HTML information text in one label and implements the listener interface without
 * reacting to updates.
 */
package imx.loggui;

import imx.lib.listener.ListenerInterface;

import javax.swing.JLabel;
import javax.swing.JPanel;

public final class InforMatrixPanel extends JPanel
implements ListenerInterface
{

  public InforMatrixPanel()
{ 
String text =

"<HTML>"+
"<BR> LogGui Version 1.0"+
"<BR> Copyright (c) 2003-2007"+
"<BR> Northwind Software Ltd"+
"<BR><BR> <A HREF=http://www.northwind.example>http://www.northwind.example</A>"+
"</HTML>";

JLabel label = new JLabel(text);
add(label); 
}


/**
 * Every command is ignored; the panel never changes after construction.
 */
public void update(Object command)

 {
 }
}
