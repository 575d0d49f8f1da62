/*
 * Checks the helpers of imx.lib.varia by example: StringUtil's padding, line joining and class
 * names, Util's null-safe comparisons, int iterator, resource and image lookup, and preferences
 * reached through SavePreferences.
 */
package imx.lib.varia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import imx.lib.data.IntIterator;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VariaTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void stringUtilPadsConnectsAndMeasuresLines() {
		// fieldTrimRight pads on the left up to the width and fieldTrimLeft pads on the right; a
		// longer text is not cut.
		assertEquals("   ab", StringUtil.fieldTrimRight("ab", 5));
		assertEquals("ab   ", StringUtil.fieldTrimLeft("ab", 5));
		assertEquals("abcdef", StringUtil.fieldTrimLeft("abcdef", 5));
		assertEquals(3, StringUtil.getMaxLineWidth("ab\ncde\n"));
		assertEquals(0, StringUtil.getMaxLineWidth(null));
		// Left lines are padded to the widest one, "bcd", and a right line with no left partner
		// gets blanks; when the right column is shorter, the unpaired left lines stay as they are.
		assertEquals("a  1\nbcd2\n   3\n", StringUtil.connectLines("a\nbcd", "1\n2\n3"));
		assertEquals("a 1\nbc\nd", StringUtil.connectLines("a\nbc\nd", "1"));
		assertEquals("C", StringUtil.getClassName("a.b.C"));
		assertEquals("VariaTest", StringUtil.getClassName(this));
		// The cast selects the String overload, which gives null for null.
		assertNull(StringUtil.getClassName((String) null));
	}

	@Test
	public void stringUtilMainPrintsAnExample() {
		PrintStream systemOut = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush sends the output to the buffer at once, and the finally block restores
		// System.out even if main throws.
		System.setOut(new PrintStream(out, true));
		try {
			StringUtil.main(new String[0]);
		} finally {
			System.setOut(systemOut);
		}
		assertTrue(out.toString().indexOf(" Caption A Caption B") >= 0);
	}

	@Test
	public void utilComparesAndIterates() {
		assertTrue(Util.equals(null, null));
		assertTrue(Util.equals("a", new String("a")));
		assertFalse(Util.equals("a", null));
		assertFalse(Util.equals(null, "a"));
		String a = "a";
		assertTrue(Util.contains(new Object[] { "b", a }, a));
		// contains compares by identity, so an equal but distinct string is not found.
		assertFalse(Util.contains(new Object[] { "b", a }, new String("a")));
		assertFalse(Util.contains(null, a));
		IntIterator i = Util.getIntIterator(new int[] { 4, 2 });
		assertEquals(4, i.next());
		assertEquals(2, i.next());
		assertFalse(i.hasNext());
		// The free and total counts are whole numbers of kilobytes.
		assertTrue(Util.getMemInfo().matches("Memory  free: \\d+kb   total: \\d+kb"));
	}

	@Test
	public void utilFindsResourcesAndImages() throws Exception {
		InputStream file = Util.getResourceStream("pom.xml");
		file.close();
		InputStream resource = Util.getResourceStream("imx/lib/varia/Util.class");
		resource.close();
		try {
			// A missing resource throws IOException, while loadImage below returns null for a
			// missing file.
			Util.getResourceStream("no/such/resource");
			fail("found a resource that is missing");
		} catch (IOException e) {
		}

		File png = folder.newFile("image.png");
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		assertEquals(3, Util.loadImage(png.getPath()).getWidth(null));
		assertNull(Util.loadImage("no/such/image.png"));
	}

	@Test
	public void savePreferencesKeepWhatIsPut() throws Exception {
		Preferences preferences = SavePreferences.userNodeForPackage(VariaTest.class);
		preferences.put("kept", "value");
		assertEquals("value", preferences.get("kept", null));
		preferences.remove("kept");
		assertEquals("default", preferences.get("kept", "default"));
	}
}
