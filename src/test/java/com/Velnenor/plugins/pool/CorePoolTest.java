/*
 * Checks the object pool's contract with IPool objects: each is cleaned on entry, kept under its
 * exact class, and handed out at most once.
 */
package com.Velnenor.plugins.pool;

import static org.junit.Assert.*;

import org.junit.Test;

public class CorePoolTest {
	static class Item implements IPool {
		int cleaned;

		@Override
		public void objClean() {
			cleaned++;
		}
	}

	static class SubItem extends Item {
	}

	@Test
	public void keepsCleanedObjectsPerExactClass() {
		ObjPool pool = ObjPool.getInstance();
		// The pool is shared, so this expects no Item pooled earlier in the run.
		assertNull("never creates objects", pool.getObjFromPool(Item.class));
		Item item = new Item();
		SubItem sub = new SubItem();
		pool.addPool(sub);
		pool.addPool(item);
		// Adding the same object again neither cleans it a second time nor stores a second copy.
		pool.addPool(item);
		assertEquals("cleaned once on the way in", 1, item.cleaned);
		assertEquals(1, sub.cleaned);
		assertSame(item, pool.getObjFromPool(Item.class));
		assertNull("a second add does not hand it out twice", pool.getObjFromPool(Item.class));
		// The SubItem is found only under its own class; the earlier Item.class lookups never
		// returned it.
		assertSame(sub, pool.getObjFromPool(SubItem.class));
		assertNull(pool.getObjFromPool(SubItem.class));
	}
}
