/*
 * Mutable record of one rank row, read by RankUI.showData; order <= 0 means unranked.
 */
package com.velnenor.zsxxl.ui.rank;

public class RankData
{
	public String IMEI;
	public String playName;
	public int fen;
	public int order;
}
