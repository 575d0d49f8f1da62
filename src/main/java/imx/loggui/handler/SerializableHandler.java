/*
 * Makes a java.util.logging Handler serializable even though Handler itself is not: writeObject
 * and readObject carry the encoding, level, formatter and filter by hand, in a fixed order. A part
 * that is not Serializable is written as null, and on reading the null is ignored by setLevel and
 * setFormatter, so the handler keeps its current value. A missing formatter falls back to the
 * shared SimpleFormatter, which the constructor also installs. The name lives in a volatile field
 * and doubles as toString, so lists and dialogs show it.
 */
package imx.loggui.handler;

import imx.loggui.formatter.SimpleFormatter;
import imx.loggui.lib.NameInterface;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.logging.Filter;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;

public abstract class SerializableHandler extends Handler
            implements Serializable, NameInterface {

	/**
	 * use the shared SimpleFormatter object by default
	 */
	public SerializableHandler() {
		super(); // is not serializable
		try {
			// Any exception here is swallowed, and the handler then keeps Handler's own formatter.
			setFormatter(SimpleFormatter.getSingleton());
		} catch (Exception e) { }
	}

	public void setFormatter(Formatter formatter) {
		// readObject passes null when the formatter could not be serialized, so null keeps the
		// current formatter rather than clearing it.
		if (formatter == null) return; // do nothing
		super.setFormatter(formatter);
	}
	public void setLevel(Level level) {
		if (level == null) return; // do nothing
		super.setLevel(level);
	}

	private volatile String name = "Handler";

	public void setName(String name) { this.name = name; }
	public String getName() { return name; }
	public String toString() { return name; }

	private void writeObject(ObjectOutputStream out) throws IOException {
	  out.defaultWriteObject();
		// The order is encoding, level, formatter, filter, and readObject must read in this order;
		// writing null for unserializable parts keeps every later position aligned.
		out.writeObject(getEncoding());
	  if (getLevel() instanceof Serializable) out.writeObject(getLevel());
		else out.writeObject(null);
	  if (getFormatter() instanceof Serializable) out.writeObject(getFormatter());
		else out.writeObject(null);
	  if (getFilter() instanceof Serializable) out.writeObject(getFilter());
		else out.writeObject(null);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
	  	in.defaultReadObject();
			// An unsupported encoding is only printed; level, formatter and filter are still
			// restored.
			try { setEncoding((String)in.readObject()); }
			catch (UnsupportedEncodingException e) { e.printStackTrace(); }
	  	setLevel((Level)in.readObject());
	  	setFormatter((Formatter)in.readObject());
	  	setFilter((Filter)in.readObject());
	  	// The formatter can still be null here when the stream held null, so the shared default is
	  	// put back.
	  	if (getFormatter() == null) setFormatter(SimpleFormatter.getSingleton());
		}
		catch (IOException e) { throw e; }
		catch (ClassNotFoundException e) { throw e; }
  }

}
