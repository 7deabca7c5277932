/*
 * One rank row: its number, raw item string and rankExp value.
 */
package com.velnenor.zsxxl.data;

public class RankData {

	public int rankNum;

	public String mProArr;

	public int rankExp;
}
