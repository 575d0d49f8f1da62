package imx.loggui.formatter;

import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class FormatterTest {

	@Test
	public void singletonsReadBackAsThemselves() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(SimpleFormatter.getSingleton());
		out.writeObject(XMLFormatter.getSingleton());
		out.close();
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		assertSame(SimpleFormatter.getSingleton(), in.readObject());
		assertSame(XMLFormatter.getSingleton(), in.readObject());
	}
}
