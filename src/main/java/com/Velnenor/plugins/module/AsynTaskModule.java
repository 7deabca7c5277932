/*
 * Worker thread that drains a task queue and runs handle on each task. The finally block moves
 * every task to a finished queue even when handle throws. Each update call, made from the main
 * thread, runs callBack for at most one finished task. Each queue is guarded by its own lock.
 */
package com.Velnenor.plugins.module;

import java.util.ArrayDeque;

public class AsynTaskModule extends BaseModule {
	private final ArrayDeque<AsynTask> _mTaskArr = new ArrayDeque<AsynTask>();
	private final ArrayDeque<AsynTask> _mTaskedArr = new ArrayDeque<AsynTask>();

	AsynTaskModule() {

	}

	private void addTasked2Arr(AsynTask task) {
		synchronized (_mTaskedArr) {
			_mTaskedArr.offer(task);
		}
	}

	private AsynTask getTaskData() {
		synchronized (_mTaskArr) {
			if (_mTaskArr.size() > 0) {
				return _mTaskArr.poll();
			} else {
				return null;
			}
		}
	}

	private AsynTask getTaskedData() {
		synchronized (_mTaskedArr) {
			if (_mTaskedArr.size() > 0) {
				return _mTaskedArr.poll();
			} else {
				return null;
			}
		}
	}

	void addTask2Arr(AsynTask task) {
		synchronized (_mTaskArr) {
			_mTaskArr.offer(task);
		}

	}

	@Override
	public void run() {
		while (true) {
			try {
				for (;;) {
					AsynTask data = getTaskData();
					if (data != null) {
						try {
							data.handle();
						} finally {
							addTasked2Arr(data);
						}
					} else {
						break;
					}
				}
				// Once the queue is empty the thread waits up to 200 ms. addTask2Arr does not
				// notify, so a new task is picked up when that wait ends.
				threadWait();
			} catch (Throwable t) {
				System.out.println(t.getMessage());
			}
		}
	}

	void update() {
		AsynTask taskedData = getTaskedData();
		if (taskedData != null) {
			taskedData.callBack();
		}
	}
}
