/*
 * Wraps the standard Preferences factories so that callers always get a usable node. When the
 * platform lookup throws a RuntimeException, a do-nothing instance is returned instead. That
 * instance stores nothing: every put is discarded, every typed get returns the caller's default,
 * and structural queries answer null or false. Code that reads settings through it keeps running
 * on defaults, but it receives null from name, absolutePath, keys, childrenNames, parent and node.
 */
package imx.lib.varia;

import java.io.IOException;
import java.io.OutputStream;
import java.util.prefs.BackingStoreException;
import java.util.prefs.NodeChangeListener;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

public class SavePreferences extends Preferences {

/**
 * Private, so instances come only from the two factory fallbacks below.
 */
private SavePreferences() {
  }	


/**
 * Any RuntimeException from the user-root lookup, such as a SecurityException, is replaced by a
 * fresh no-op node, so the caller never sees it.
 */
public static Preferences userNodeForPackage(Class c) {
	try {
		return Preferences.userNodeForPackage(c);
	}
	catch(RuntimeException e)
	{ return new SavePreferences();
	}
  }

/**
 * Same fallback as the user variant, applied to the system-root lookup.
 */
public static Preferences systemNodeForPackage(Class c) {
	try {
		return Preferences.systemNodeForPackage(c);
	}
	catch(RuntimeException e)
	{ return new SavePreferences();
	}
  }


/**
 * Lifecycle and persistence calls return silently without touching any store, so
 * BackingStoreException is never actually thrown.
 */
public void clear() throws BackingStoreException { }

public void flush() throws BackingStoreException { }

public void removeNode() throws BackingStoreException { }

public void sync() throws BackingStoreException { }


public void exportNode(OutputStream ostream)
		 throws IOException, BackingStoreException { }

public void exportSubtree(OutputStream ostream)
		 throws IOException, BackingStoreException { }

public void addNodeChangeListener(NodeChangeListener nodeChangeListener)
 { }

public void removeNodeChangeListener(NodeChangeListener nodeChangeListener)
 { }

public void addPreferenceChangeListener(PreferenceChangeListener preferenceChangeListener)
 { }

public void removePreferenceChangeListener(PreferenceChangeListener preferenceChangeListener)
 { }


/**
 * Reports false even when the instance stood in for userNodeForPackage.
 */
public boolean isUserNode()
 { return false; }
public String absolutePath()
 { return null; } 
public String name()
 { return null; } 
public String[] childrenNames()
 throws BackingStoreException { return null; } 

public String[] keys()
 throws BackingStoreException{ return null; } 
public boolean nodeExists(String pathName)
 throws BackingStoreException {return false; } 
public Preferences parent()
{ return null; } 

/**
 * No child nodes exist, so every path lookup yields null.
 */
public Preferences node(String pathName) 
 { return null; } 

/**
 * The value is dropped; a later get with the same key still returns its default.
 */
public void put(String key,
		String value) 
 { } 

public void putDouble(String key,
		double value) 
{ } 

public void putFloat(String key,
		float value)
{ } 

public void putInt(String key,
		int value) 
{ } 

public void putLong(String key,
		long value) 
{ } 

public void putBoolean(String key,
		boolean value) 
 { } 

public void putByteArray(String key,
		byte[] value) 
 { } 

public void remove(String key)
 { } 



/**
 * Returns the caller's default every time, e.g. get("size", "10") returns "10" whatever was put
 * before.
 */
public String get(String key,
		String defaultValue) 
{ return defaultValue; } 

public double getDouble(String key,
		double defaultValue) 
{ return defaultValue; } 

public float getFloat(String key,
		float defaultValue) 
{ return defaultValue; } 

public int getInt(String key,
		int defaultValue) 
{ return defaultValue; } 

public long getLong(String key,
		long defaultValue) 
{ return defaultValue; } 

public boolean getBoolean(String key,
		boolean defaultValue) 
 { return defaultValue; } 

public byte[] getByteArray(String key,
		byte[] defaultValue) 
 { return defaultValue; } 



/**
 * Only the class name, since the node has no path to show.
 */
public String toString()
 { return getClass().getName(); }
}
