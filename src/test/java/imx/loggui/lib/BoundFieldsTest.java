/*
 * Tests the bound text fields that read and write a named property of an owner object. They write
 * either at once or only on ok. cancel reloads the text from the owner, and a null owner empties
 * the field. The fields are used here without a running GUI, except for one case where an error
 * dialog is answered through GuiHelper.Answer.
 */
package imx.loggui.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import imx.GuiHelper;
import imx.lib.listener.ListenerInterface;
import imx.loggui.filter.TextFilter;
import imx.loggui.handler.ConfigurableFileHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.ConsoleHandler;

import org.junit.Test;

public class BoundFieldsTest {

	@Test
	public void textFieldWritesAtOnceOrOnOkAndCancelRestores() {
		TextFilter filter = new TextFilter();
		// With two arguments the field writes each change straight to the owner's YesText
		// property.
		ITextField atOnce = new ITextField(filter, "YesText");
		atOnce.setText("db");
		assertEquals("db", filter.getYesText());

		// Passing true buffers the edit: the owner keeps "" until ok, and cancel puts back the
		// value last written, here "debug".
		ITextField buffered = new ITextField(filter, "NoText", true);
		buffered.setText("debug");
		assertEquals("", filter.getNoText());
		buffered.ok();
		assertEquals("debug", filter.getNoText());

		buffered.setText("trace");
		buffered.cancel();
		assertEquals("debug", buffered.getText());
		assertEquals("debug", filter.getNoText());

		buffered.setPropertyOwner(null);
		assertEquals("", buffered.getText());
	}

	@Test
	public void changeListenerHearsUserEditsOnly() {
		final List heard = new ArrayList();
		// The field starts without an owner. Setting the owner and calling cancel both load "read
		// in" into the field, and neither may notify the listener. Only setText does, passing the
		// new text.
		ITextField field = new ITextField(null, "YesText", true);
		field.changeListener.addListener(new ListenerInterface() {
			public void update(Object command) { heard.add(command); }
		});
		TextFilter filter = new TextFilter();
		filter.setYesText("read in");
		field.setPropertyOwner(filter);
		field.cancel();
		assertEquals(0, heard.size());

		field.setText("typed");
		assertTrue(heard.contains("typed"));
	}

	@Test
	public void integerFieldReportsTextThatIsNotANumber() throws Exception {
		ConfigurableFileHandler handler = new ConfigurableFileHandler();
		// A number typed into the field reaches the Count property on ok.
		IIntegerField count = new IIntegerField(handler, "Count", true);
		count.setText("3");
		count.ok();
		assertEquals(3, handler.getCount());

		// Text that is not a number makes ok show a dialog naming that text. The property and the
		// field both fall back to 3.
		count.setText("three");
		GuiHelper.Answer answer = new GuiHelper.Answer(null);
		count.ok();
		assertTrue(answer.await().toString().indexOf("three") >= 0);
		assertEquals(3, handler.getCount());
		assertEquals("3", count.getText());
	}

	@Test
	public void nameTextFieldShowsOtherOwnersByName() {
		// An owner that is not one of this program's named objects, such as a plain
		// ConsoleHandler, is shown by its toString and cannot be edited. A TextFilter can be
		// edited and is renamed as the text changes.
		NameTextField field = new NameTextField(null);
		ConsoleHandler external = new ConsoleHandler();
		field.setPropertyOwner(external);
		assertEquals(external.toString(), field.getText());
		assertFalse(field.isEditable());

		TextFilter filter = new TextFilter();
		field.setPropertyOwner(filter);
		assertTrue(field.isEditable());
		field.setText("renamed");
		assertEquals("renamed", filter.getName());
	}
}
