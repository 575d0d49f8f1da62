/*
 * Holds miscellaneous static helpers: null-tolerant equality, reference search in arrays, an
 * iterator over an int array, and resource loading that tries several places in turn. loadImage
 * looks the name up through the class loader and then the file system, and polls the AWT toolkit
 * until the image is prepared. It uses wait, a sleep that ignores interruption. getMemInfo and
 * print report heap figures and property contents.
 */
package imx.lib.varia;

import imx.lib.data.IntIterator;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

public class Util {


/**
 * two objects are equal,
 * if they are identical or identical exept for null
 */
public static boolean equals (Object o1, Object o2)
 { if (o1 == o2) 
    return true;
   else if (o1 != null) 
    return o1.equals(o2);
   else if (o2 != null) 
    return o2.equals(o1);
   else { assert(false); return false; }
 }


/**
 * Compares with ==, so an equal but distinct object is not found. A null array gives false, and a
 * null elem matches a null slot.
 */
public static boolean contains (Object[] oArray, Object elem)
 { if (oArray == null) return false;
   for (int i=0; i<oArray.length; i++) 
     if (oArray[i] == elem) 
       return true;
   return false;
  }



/**
 * The iterator reads the captured array itself, so later changes to it show through. Calling next
 * past the end throws ArrayIndexOutOfBoundsException.
 */
public static IntIterator getIntIterator(final int[] intArray)
{
  return new IntIterator() { int index = 0;
     			     public boolean hasNext()
     			     { if (index < intArray.length)
          			    return true;
        			  else
          			    return false; 
     			     }
			     public int next()
     			     { return intArray[index++]; 
	             }
           };
}


/**
 * Tries the working directory, then the class loader, then the class path property; a failed file
 * attempt is ignored so the next source is tried. The caller owns and must close the returned
 * stream.
 */
public static InputStream getResourceStream(String fileName) throws IOException
{
  InputStream in = null;

  // try file relative to the working directory
  try { in = new FileInputStream(fileName); } catch (Exception e) { }
  if (in != null) return in;

  // try application resource
  in = Util.class.getClassLoader().getResourceAsStream(fileName);
  if (in != null) return in;

  // try class path
  try { String classPath = System.getProperty("java.class.path") + "/";
        in = new FileInputStream(classPath + fileName); }
  catch (Exception e) { }
  if (in != null) return in;

  // cannot find resource
  throw new IOException("cannot find resource " + fileName);

}


/**
 * Never throws. A missing image, a load error or any other exception all come back as null.
 */
public static Image loadImage (String fileName)

 { try {

   Image image = null;

   URL url = Util.class.getClassLoader().getResource(fileName);
   if (url != null) { image = Toolkit.getDefaultToolkit().getImage(url); }
   if (image == null) { File file = new File(fileName);
                        if (file.exists()) image = Toolkit.getDefaultToolkit().getImage(fileName); }
   if (image == null) return null; // cannot find resource

   // wait until resource is available:
   if (Toolkit.getDefaultToolkit().prepareImage(image, -1, -1, null))
   { if (image.getWidth(null) < 0 || image.getHeight(null) < 0)
       throw new IOException("cannot load image " + fileName);
   }
   else
   { int n=0;
     // Makes at most 4 more polls 200 ms apart, about 0.8 s. A negative size after that counts as
     // a failed load, which the outer catch turns into null.
     while (n < 4 && !Toolkit.getDefaultToolkit().prepareImage (image, -1, -1, null))
     { wait(200); n ++; }
     if (image.getWidth(null) < 0 || image.getHeight(null) < 0)
       throw new IOException("cannot load image " + fileName);
   }

   return image;

 } catch (Exception e) { return null; }
}

/**
 * Enumerates only the table's own entries, not any default properties, since keys and get are the
 * Hashtable methods.
 */
public static void print(Properties prop) {
  Enumeration keys = prop.keys();
  while (keys.hasMoreElements()) {
    Object key = keys.nextElement();
    System.out.println(key + ": " + prop.get(key));
    }
  }



/**
 * If the thread is interrupted, it returns early and does not rethrow.
 */
public static void wait(int milliseconds)
 { try { Thread.sleep(milliseconds); }
   catch (InterruptedException e) { }
 }


/**
 * "total" is maxMemory, the heap limit, not the currently allocated heap. Both figures are in
 * whole kilobytes, e.g. 1536 bytes shows as 1.
 */
public static String getMemInfo()
 { long freeMem = Runtime.getRuntime().freeMemory();
   long totalMem= Runtime.getRuntime().maxMemory();

   String info = "Memory  free: "+ freeMem/1024L;
          info += "kb   total: " + totalMem/1024L;
          info += "kb";
   return info;
  }
}
