/*
 * Pads strings to fixed-width fields and places two multi-line strings side by side as columns,
 * treating '\n' positions as line bounds. connectLines measures the widest left line with
 * getMaxLineWidth and then walks both texts one line at a time with getNextLinePos. The class-name
 * helpers strip the package prefix from a fully qualified name.
 */
package imx.lib.varia;

public class StringUtil {

  /**
   * Prints 8, the width of "12345678", then the two demo blocks joined as columns.
   */
  public static void main (String args[]) {
    System.out.println(getMaxLineWidth("\n\nbla\n\nblabla\n12345678\n\n"));

    String strA = "\n Caption A" +
                  "\n  1234" +
                  "\n  1234" +
                  "\n  1234567";

    String strB = "\n Caption B" +
                  "\n  abcd" +
                  "\n  efghijk";

    System.out.println(connectLines(strA, strB));
  }



  /**
   * Right-aligns by padding on the left; the fill count must not exceed the length of the space
   * literal, or substring throws. A message longer than fieldSize is returned unchanged, not cut.
   */
  public static String fieldTrimRight (String msg, int fieldSize) {

    int fill = fieldSize - msg.length();
    if (fill >= 0)
      return (new StringBuffer(
              "                                                          " .
              substring(0, fill))) .append(msg) .toString();
    else
      return msg;
  }


  /**
   * Left-aligns by padding on the right, with the same fill limit and overlong behaviour as
   * fieldTrimRight.
   */
  public static String fieldTrimLeft (String msg, int fieldSize) {

    int fill = fieldSize - msg.length();
    if (fill >= 0)
      return (new StringBuffer(msg)) .append(
              "                                                          " .
              substring(0, fill)) . toString();
    else
      return msg;
  }


  /**
   * Output has one line per line of strB. Each left line is padded to the widest left width, and
   * the right line follows with no separator.
   */
  public static String connectLines(String strA, String strB) {
    StringBuffer strBuff = new StringBuffer();

    int trimWidth = getMaxLineWidth(strA);

    int posA = 0;
    int posNextA = getNextLinePos(strA, posA);
    int posB = 0;
    int posNextB = getNextLinePos(strB, posB);

    while (posB < strB.length()) {
      int i;

      // posNextA-1 is either the newline index or the text length, so the newline itself is never
      // copied.
      for (i=posA; i < posNextA-1; i++)
        strBuff.append(strA.charAt(i));

      // i continues from the end of the left line, so padding stops at exactly trimWidth columns;
      // e.g. with trimWidth 10, "  1234" gets 4 spaces. Once strA is exhausted, a full trimWidth
      // of blanks is written.
      for(; i < posA + trimWidth; i++)
        strBuff.append(' ');

      for (i=posB; i < posNextB-1; i++)
      strBuff.append(strB.charAt(i));

      strBuff.append('\n');

      posA = posNextA;
      posNextA = getNextLinePos(strA, posA);
      posB = posNextB;
      posNextB = getNextLinePos(strB, posB);
      }

    // Left lines beyond the last line of strB are appended unchanged.
    if (posA < strA.length())
      strBuff.append(strA.substring(posA));

    return (strBuff.toString());

    }


  /**
   * Returns length+1 when no newline follows, so that subtracting 1 gives the line end in both
   * cases.
   */
  private static int getNextLinePos(String text, int pos) {
    pos = text.indexOf('\n', pos);
    if (pos < 0) return (text.length()+1);
    return (pos+1);
  }


  /**
   * The width excludes the newline: "ab\ncde" gives 3, and null gives 0.
   */
  public static int getMaxLineWidth(String text) {
    int posNext;

    if (text == null) return(0);

    int maxWidth = 0;
    int pos = 0;

    while ((posNext = text.indexOf('\n', pos)) >= 0) {
      maxWidth = Math.max(posNext - pos, maxWidth);
      pos = posNext +1;
      }

    // Covers the segment after the final newline, which is empty when the text ends in '\n'.
    maxWidth = Math.max(text.length() - pos, maxWidth);

    return maxWidth;
    }


  public static String getClassName(Object obj) {
    if (obj == null) return null;
    return getClassName(obj.getClass().getName());
    }


  /**
   * "java.util.Map$Entry" becomes "Map$Entry"; a name with no dot is returned as it is.
   */
  public static String getClassName(String fullClassName) {

    if (fullClassName == null) return null;

    String name = fullClassName;
    int p = name.lastIndexOf(".");
    if (p >= 0)  name = name.substring(p+1);
    return name;

    }

  }
