package com.Velnenor.plugins.eventHandle;

import com.Velnenor.plugins.module.HttpTask;
import com.Velnenor.plugins.pool.ObjPool;

/**
 * Carries a finished HttpTask to its callback. HttpTask pools it right after the callback.
 */
public class HttpConnectEvent extends Event {
	private HttpTask _mTask;

	private HttpConnectEvent() {
	}

	public static HttpConnectEvent getObj(HttpTask task, String type) {
		HttpConnectEvent evt = ObjPool.getInstance().getObjFromPool(
				HttpConnectEvent.class);
		if (evt == null) {
			evt = new HttpConnectEvent();
		}
		evt.init(task, type, task.getData());
		evt._mTask = task;
		return evt;
	}

	public HttpTask getHttpTarget() {
		return _mTask;
	}

	@Override
	public void objClean() {
		super.objClean();
		_mTask = null;
	}
}
