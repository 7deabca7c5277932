/*
 * Checks the shared TimerManager with real sleeps. Each test calls update once, then adds named
 * timers whose handler records the remaining count and the TaskData, then alternates sleeps with
 * update calls. The manager is a singleton, so each test uses its own timer names.
 */
package com.Velnenor.plugins.utils;

import static org.junit.Assert.*;

import com.Velnenor.plugins.pool.ObjPool;

import java.util.ArrayList;

import org.junit.Test;

public class CoreTimerManagerTest {
	private final TimerManager _mTm = TimerManager.getInstance();
	private final ArrayList<Integer> _mCounts = new ArrayList<Integer>();
	private final ArrayList<TaskData> _mTasks = new ArrayList<TaskData>();
	private final ITimerTaskHandle _mHandle = new ITimerTaskHandle() {
		@Override
		public void onTimerHandle(TaskData data) {
			_mCounts.add(data.getCurrentCount());
			_mTasks.add(data);
		}
	};

	/**
	 * Timing rests on wall-clock sleeps, so the sleeps below sit well before or after each due
	 * time.
	 */
	private void tick(long ms) throws InterruptedException {
		Thread.sleep(ms);
		_mTm.update();
	}

	@Test
	public void firesOncePerDelayUntilCountRunsOutThenIsPooled() throws Exception {
		// An update right before adding starts each test from a fresh tick.
		_mTm.update();
		_mTm.addTimer("core_count", _mHandle, 2, 100);
		tick(20);
		assertTrue(_mCounts.isEmpty());
		// At about 120 ms the 100 ms delay has passed, so the first firing reports 1 of its 2
		// counts left.
		tick(100);
		assertEquals("the handler sees the remaining count", "[1]", _mCounts.toString());
		tick(120);
		assertEquals("[1, 0]", _mCounts.toString());
		// At about 360 ms another firing would be due, but the count is spent and the timer is
		// gone.
		tick(120);
		assertEquals("removed once the count is spent", 2, _mCounts.size());
		TaskData task = _mTasks.get(0);
		assertSame("removeTime pools the task", task, ObjPool.getInstance().getObjFromPool(TaskData.class));
		assertNull("objClean dropped the handle", task.getHandle());
	}

	@Test
	public void longIntervalFiresOnlyOnce() throws Exception {
		_mTm.update();
		_mTm.addTimer("core_once", _mHandle, 10, 10);
		// Eighty milliseconds span eight 10 ms delays, yet the single update fires the timer only
		// once.
		tick(80);
		assertEquals(1, _mCounts.size());
		_mTm.removeTime("core_once");
		tick(30);
		assertEquals("removeTime stops the timer", 1, _mCounts.size());
	}

	@Test
	public void addingAnExistingNameOnlyRestartsItsCountdowns() throws Exception {
		ArrayList<Integer> other = new ArrayList<Integer>();
		_mTm.update();
		_mTm.addTimer("core_reset", _mHandle, 1, 300);
		tick(180);
		// Reusing the name resets the countdown to the timer's own 300 ms but ignores the new
		// handler, count and delay.
		_mTm.addTimer("core_reset", data -> other.add(1), 5, 10);
		tick(180);
		assertTrue("countdown restarted at 300", _mCounts.isEmpty());
		// Fires by 540 ms, about 360 after the reset; the first handler sees count 0.
		tick(180);
		assertEquals("old handle and count kept", "[0]", _mCounts.toString());
		assertTrue(other.isEmpty());
	}

	@Test
	public void aTimerThatEndsDoesNotHoldUpTheNext() throws Exception {
		_mTm.update();
		_mTm.addTimer("core_last", _mHandle, 1, 50);
		_mTm.addTimer("core_next", _mHandle, 3, 50);
		tick(80);
		// core_last fires its final time and is removed, and core_next still fires in the same
		// update with 2 left.
		assertEquals("both fire in the same update", "[0, 2]", _mCounts.toString());
		_mTm.removeTime("core_next");
	}
}
