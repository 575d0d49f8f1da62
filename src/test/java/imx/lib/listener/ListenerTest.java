/*
 * Checks the listener classes of imx.lib.listener: which changes of an ActiveArrayList are
 * reported, how ActiveClassMap falls back along the class hierarchy, and how ListenerBag handles
 * duplicates, nested locks and listeners that remove themselves.
 */
package imx.lib.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListenerTest {

	/**
	 * JUnit creates a new instance for each test, so every test starts with an empty record.
	 */
	private final List heard = new ArrayList();
	private final ListenerInterface listener = new ListenerInterface() {
		public void update(Object command) { heard.add(command); }
	};

	@Test
	public void activeArrayListTellsItsListenersOfEachChange() {
		ActiveArrayList list = new ActiveArrayList("test");
		list.addListener(listener, null);
		list.add("a");
		list.addAll(Arrays.asList(new Object[] { "b", "c" }));
		list.remove("b");
		assertEquals(Arrays.asList(new Object[] { "a", "c" }), list);
		list.clear();
		// The add, addAll, remove and clear calls make one update each, four in all, and each
		// update carries the list itself.
		assertEquals(4, heard.size());
		assertSame(list, heard.get(0));

		list.removeListener(listener, null);
		list.add("d");
		assertEquals(4, heard.size());
	}

	@Test
	public void activeClassMapGivesTheObjectOfTheNearestClass() {
		ActiveClassMap map = new ActiveClassMap();
		assertNull(map.getObject(Integer.class));
		map.setObject(Number.class, "number");
		// A null class sets the default for classes that have no nearer entry.
		map.setObject(null, "default");
		assertEquals("number", map.getObject(Integer.class));
		assertEquals("number", map.getObject(new Integer(1)));
		assertEquals("default", map.getObject(String.class));
		assertEquals("default", map.getObject((Object) null));
		map.setObject(Integer.class, "integer");
		assertEquals("integer", map.getObject(Integer.class));
		// Long still finds Number, because the Integer entry only serves Integer.
		assertEquals("number", map.getObject(Long.class));
	}

	@Test
	public void listenerBagCallsEachListenerOnceAndDropsUpdatesWhileLocked() {
		ListenerBag bag = new ListenerBag();
		bag.addListener(listener);
		// Adding the same listener twice still gives one call per update.
		bag.addListener(listener);
		bag.update("one");
		assertEquals(Arrays.asList(new Object[] { "one" }), heard);

		bag.lock();
		bag.lock();
		bag.update("dropped");
		// Locks nest: after two locks, one unlock still drops updates, and dropped updates are not
		// delivered later.
		bag.unlock();
		bag.update("dropped too");
		bag.unlock();
		bag.update("two");
		assertEquals(Arrays.asList(new Object[] { "one", "two" }), heard);

		final ListenerBag once = new ListenerBag();
		for (int i = 0; i < 3; i++) {
			once.addListener(new ListenerInterface() {
				public void update(Object command) {
					heard.add(command);
					// Each listener removes itself while it handles the update; all three still
					// get "three", and none gets "gone".
					once.removeListener(this);
				}
			});
		}
		once.update("three");
		once.update("gone");
		assertEquals(Arrays.asList(new Object[] { "one", "two", "three", "three", "three" }), heard);
	}
}
