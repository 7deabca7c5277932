/*
 * One exchange row: its id and a list of two-int pairs.
 */
package com.velnenor.zsxxl.data;

import java.util.List;

public class ExchangeData {
	public int exchangeId;
	public List<int[]> propList;
}
