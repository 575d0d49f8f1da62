/*
 * Factory with two modes: one constructor fixes a single object that create hands back every time,
 * the other stores a class that create instantiates anew through its no-arg constructor. New
 * instances that implement NameInterface are named after the creator. toString returns the name,
 * so a selection dialog lists creators by it.
 */
package imx.loggui.lib;

import java.util.logging.Logger;

public class DefaultCreator implements CreatorInterface {

	private final static Logger logger = Logger.getLogger(DefaultCreator.class.getName());

	public DefaultCreator(Class creationType, String name) {
		logger.fine("creating DefaultCreator " + name );
		assert(creationType != null);
		assert(name != null);
		this.creationType = creationType;
		this.singleton = null;
		this.name = name;
	}

	public DefaultCreator(Object singleton, String name) {
		logger.fine("creating DefaultCreator " + name );
		assert(singleton != null);
		assert(name != null);
		this.creationType = null;
		this.singleton = singleton;
		this.name = name;
	}

	public Object create() throws InstantiationException, IllegalAccessException {
		if (singleton != null) {
			logger.fine("return singleton for " + name);
			return singleton;
		}
		logger.fine("create instance of " + name);
		// Needs an accessible no-arg constructor, otherwise InstantiationException or
		// IllegalAccessException reaches the caller.
		Object o = creationType.newInstance();
		if (o instanceof NameInterface)
			((NameInterface) o).setName(name + ++nameNumber);
		return o;
	}

	private final Class creationType;
	private final Object singleton;
	private final String name;
	private int nameNumber = 0;

	public String toString() { return name; }

}
