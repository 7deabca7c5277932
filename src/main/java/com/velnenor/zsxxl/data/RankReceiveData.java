/*
 * Holds an int code and an integer-keyed propList map.
 */
package com.velnenor.zsxxl.data;

import java.util.Map;

public class RankReceiveData {
	public int code;
	public Map<Integer, Integer> propList;
}
