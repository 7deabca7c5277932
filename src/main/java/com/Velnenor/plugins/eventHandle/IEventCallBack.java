/*
 * Callback invoked with an event of the declared Event subtype.
 */
package com.Velnenor.plugins.eventHandle;

public interface  IEventCallBack<T extends Event> {
	public void onEventCallBack(T evtObj);
}
