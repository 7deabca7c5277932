package com.velnenor.zsxxl.ui.rank;

/**
 * Receives each value a ScoreRun rolls through, last of all the end value.
 */
public interface ScoreRunInterface {
	public void freshNum(int num);
}
