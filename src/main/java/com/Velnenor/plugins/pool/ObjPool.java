package com.Velnenor.plugins.pool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One free list per exact class. getObjFromPool never creates objects: callers get null when the
 * list is empty and build their own.
 */
public class ObjPool {
	private static ObjPool _mInstance;
	/** TimerManager pools TaskData but never takes it back, so each list is capped. */
	private static final int MAX_SIZE = 128;

	private final HashMap<Class<?>, ArrayList<IPool>> _mPoolMap = new HashMap<Class<?>, ArrayList<IPool>>();

	private ObjPool() {
	}

	public static synchronized ObjPool getInstance() {
		if (_mInstance == null) {
			_mInstance = new ObjPool();
		}
		return _mInstance;
	}

	/**
	 * Cleans the object and keeps it under its runtime class. An object already in the pool is
	 * ignored, so it can never be handed out twice.
	 */
	public synchronized void addPool(IPool obj) {
		if (obj == null) {
			return;
		}
		ArrayList<IPool> list = _mPoolMap.get(obj.getClass());
		if (list == null) {
			list = new ArrayList<IPool>();
			_mPoolMap.put(obj.getClass(), list);
		}
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i) == obj) {
				return;
			}
		}
		obj.objClean();
		if (list.size() < MAX_SIZE) {
			list.add(obj);
		}
	}

	/**
	 * @return a pooled object of exactly this class, or null when there is none
	 */
	public synchronized <T extends IPool> T getObjFromPool(Class<T> c) {
		ArrayList<IPool> list = _mPoolMap.get(c);
		if (list == null || list.isEmpty()) {
			return null;
		}
		return c.cast(list.remove(list.size() - 1));
	}
}
