/*
 * Thread base with a timed wait. threadWait blocks on a private lock for up to the given time (200
 * ms by default) and marks the state as waiting meanwhile, so isWait can report it.
 * threadNotifyAll wakes the thread early.
 */
package com.Velnenor.plugins.module;

/**
 * 多线程的类
 */
public class BaseModule extends Thread {
	private int _mState = state_run;
	private static final int state_run = 1;
	private static final int state_wait = 0;

	private Object _mWaitLock = new Object();

	public boolean isWait() {
		if (_mState == state_wait) {
			return true;
		} else {
			return false;
		}
	}

	public void threadNotifyAll() {
		synchronized (_mWaitLock) {
			_mWaitLock.notifyAll();
		}
	}

	public void threadWait() {
		threadWait(200);
	}

	public void threadWait(long timeMil) {
		synchronized (_mWaitLock) {
			try {
				_mState = state_wait;
				_mWaitLock.wait(timeMil);
				_mState = state_run;
			} catch (InterruptedException e) {

			}
		}

	}

}
