/*
 * One row pairing num with fen, looked up by XiaoChuDataMgr.getFen.
 */
package com.velnenor.zsxxl.data;

public class XiaoChuData {
	public int num;
	public int fen;
}
