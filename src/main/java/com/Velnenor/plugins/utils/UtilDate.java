package com.Velnenor.plugins.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * @class 日期工具 (local time zone)
 *
 */
public class UtilDate {
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	/**
	 * @describe 今天零点的时间戳(毫秒)
	 * @return
	 */
	public static long getTimesmorning() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	/**
	 * Days since 1970-01-01 on the local calendar, so a 23 or 25 hour day still counts as one.
	 */
	private static long localDay(long ms) {
		return Math.floorDiv(ms + TimeZone.getDefault().getOffset(ms), DAY_MS);
	}

	/**
	 * @describe 从stamp到现在过了多久
	 * @param stamp
	 *            毫秒时间戳
	 * @param type
	 *            1: 过了几天(按本地日期); 其他: 毫秒数
	 * @return
	 */
	public static long timestampToTime(long stamp, int type) {
		long now = System.currentTimeMillis();
		if (type == 1) {
			return localDay(now) - localDay(stamp);
		}
		return now - stamp;
	}
}
