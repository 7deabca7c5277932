package com.Velnenor.plugins.module;

import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.utils.Fun;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Pools;

import java.util.ArrayDeque;

/**
 * Same two-queue pattern as AsynTaskModule. The thread only sends requests; libGDX's network
 * thread queues each finished task back through addTask2EndArr, and updata runs the callbacks on
 * the caller's thread.
 */
public class HttpModule extends BaseModule {
	private static HttpModule _mInstance;

	private final ArrayDeque<HttpTask> _mTaskArr = new ArrayDeque<HttpTask>();
	private final ArrayDeque<HttpTask> _mTaskedArr = new ArrayDeque<HttpTask>();
	/**
	 * libGDX's Pools are not thread-safe: handle obtains the request on this thread and objClean
	 * frees it on the caller's thread, so both run under this lock.
	 */
	private final Object _mPoolLock = new Object();

	private HttpModule() {
		setDaemon(true);
		Pools.get(Net.HttpRequest.class);
	}

	public static synchronized HttpModule getInstance() {
		if (_mInstance == null) {
			_mInstance = new HttpModule();
		}
		return _mInstance;
	}

	void addHttpTask(HttpTask task) {
		synchronized (_mTaskArr) {
			_mTaskArr.offer(task);
		}
		threadNotifyAll();
	}

	/**
	 * Called from libGDX's network thread once the request has ended.
	 */
	void addTask2EndArr(HttpTask task) {
		synchronized (_mTaskedArr) {
			_mTaskedArr.offer(task);
		}
	}

	@Override
	public void run() {
		while (true) {
			for (;;) {
				HttpTask task;
				synchronized (_mTaskArr) {
					task = _mTaskArr.poll();
				}
				if (task == null) {
					break;
				}
				// A task whose send fails never comes back, so it is dropped, not pooled.
				try {
					synchronized (_mPoolLock) {
						task.handle();
					}
				} catch (Throwable t) {
					Fun.handleError(t);
				}
			}
			threadWait();
		}
	}

	/**
	 * Delivers every finished task. A throwing callback is reported and does not stop the others;
	 * each task then goes back to the pool.
	 */
	void updata() {
		for (;;) {
			HttpTask task;
			synchronized (_mTaskedArr) {
				task = _mTaskedArr.poll();
			}
			if (task == null) {
				break;
			}
			try {
				task.callBack();
			} catch (Throwable t) {
				Fun.handleError(t);
			}
			synchronized (_mPoolLock) {
				ObjPool.getInstance().addPool(task);
			}
		}
	}
}
