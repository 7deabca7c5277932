/*
 * One payment row with price, name and its parsed item map.
 */
package com.velnenor.zsxxl.data;

import java.util.Map;

public class PayData {
	public int payId;
	public Map<Integer, Integer> propList;
	public int payPrice;
	public String payName;
}
