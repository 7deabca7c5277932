/*
 * Inclusive start and end of the serials Receive accepts for one gift id.
 */
package com.velnenor.zsxxl.ui.exchange;

class giftInterval {
	final int start;
	final int end;

	giftInterval(int s, int e) {
		this.start = s;
		this.end = e;
	}
}
