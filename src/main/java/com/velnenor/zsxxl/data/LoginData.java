/*
 * One login row: a day number and its unparsed payData string.
 */
package com.velnenor.zsxxl.data;

public class LoginData {

	public int dayNam;

	public String payData;
}
