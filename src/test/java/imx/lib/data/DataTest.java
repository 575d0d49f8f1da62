/*
 * Checks three containers of imx.lib.data by their results alone: Fifo order across many pushes,
 * FloatSortedMap order and removal by value, and IntSet as a sorted set of ints with a common
 * part, equality and errors on an empty set.
 */
package imx.lib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DataTest {

	@Test
	public void fifoKeepsOrderThroughCompactionAndGrowth() {
		// The constructor argument 4 is below the ten items pushed later, so the Fifo must take
		// more than it started with and still give them back first in, first out.
		Fifo fifo = new Fifo(4);
		fifo.push("a");
		fifo.push("b");
		fifo.push("c");
		assertEquals("a", fifo.pop());
		assertEquals("b", fifo.pop());
		assertEquals("c", fifo.pop());
		for (int i = 0; i < 10; i++) fifo.push(new Integer(i));
		assertEquals(10, fifo.getSize());
		for (int i = 0; i < 10; i++) assertEquals(new Integer(i), fifo.pop());
		assertEquals(0, fifo.getSize());
	}

	@Test
	public void floatSortedMapKeepsDescendingOrder() {
		FloatSortedMap map = new FloatSortedMap();
		assertNull(map.removeFirst());
		assertNull(map.removeRandomFirst());
		map.add(1f, "one");
		map.add(3f, "three");
		map.add(2f, "two");
		// An entry with a value equal to an older one comes before it, so "other three" is index 0
		// and "three" index 1.
		map.add(3f, "other three");
		assertEquals("other three", map.getObject(0));
		assertEquals(3f, map.getValue(1), 0f);
		assertEquals("other three", map.removeFirst());
		assertEquals("three", map.removeFirst());

		// Repeated because the pick among equal top values may be random: both fives must come out
		// before "four", in either order.
		for (int i = 0; i < 20; i++) {
			FloatSortedMap fives = new FloatSortedMap();
			fives.add(4f, "four");
			fives.add(5f, "five");
			fives.add(5f, "five too");
			assertTrue(fives.removeRandomFirst().toString().startsWith("five"));
			assertTrue(fives.removeRandomFirst().toString().startsWith("five"));
			assertEquals("four", fives.removeRandomFirst());
		}

		map.add(0.5f, "half");
		map.add(0.1f, "tenth");
		// Only "tenth" goes, because 0.5 itself stays; this leaves two, one and half, with the
		// smallest last.
		map.removeSmallerThan(0.5f);
		assertEquals(3, map.getSize());
		assertEquals("half", map.getObject(2));
		// Keeps a single entry, the largest one, "two".
		map.removeTail(1);
		assertEquals(1, map.getSize());
		assertEquals("two", map.getObject(0));
	}

	/**
	 * Joins the iterated ints, each followed by a space, to match how the expected strings are
	 * written.
	 */
	private static String list(IntIterator i) {
		String text = "";
		while (i.hasNext()) text += i.next() + " ";
		return text;
	}

	@Test
	public void intSetIsASortedSet() {
		IntSet set = new IntSet();
		int[] values = { 9, 1, 7, 3, 5, 3, -2, 11 };
		for (int i = 0; i < values.length; i++) set.add(values[i]);
		// Eight values with 3 given twice make seven members.
		assertEquals(7, set.getSize());
		assertEquals("-2 1 3 5 7 9 11 ", list(set.getIntIterator()));
		assertEquals("11 9 7 5 3 1 -2 ", list(set.getTopDownIntIterator()));
		assertTrue(set.contains(7));
		assertFalse(set.contains(4));
		set.remove(7);
		// Removing 4, which is absent, leaves the set as it was.
		set.remove(4);
		assertFalse(set.contains(7));
		assertEquals(11, set.getLast());
		set.removeLast();
		assertEquals("-2 1 3 5 9 ", list(set.getIntIterator()));

		IntSet other = new IntSet(2);
		other.add(9);
		other.add(3);
		other.add(4);
		// The common part of {-2, 1, 3, 5, 9} and {3, 4, 9} is 3 and 9; IntSet(2) still holds
		// three values.
		assertEquals("3 9 ", list(set.getCommon(other).getIntIterator()));
		IntSet same = new IntSet();
		same.add(9);
		same.add(3);
		assertEquals(same, set.getCommon(other));
		assertEquals(same.hashCode(), set.getCommon(other).hashCode());
		assertFalse(same.equals(other));

		IntSet empty = new IntSet();
		try {
			empty.getLast();
			fail("getLast of an empty set");
		} catch (RuntimeException e) {
		}
		try {
			empty.removeLast();
			fail("removeLast of an empty set");
		} catch (RuntimeException e) {
		}
	}
}
