/*
 * Checks UtilDate's day arithmetic against java.util.Calendar in the default time zone, and that
 * UtilRes loads without a GL context.
 */
package com.Velnenor.plugins.utils;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;

public class CoreUtilDateTest {

	@Test
	public void morningIsTodaysLocalMidnightInMs() {
		long now = System.currentTimeMillis();
		long morning = UtilDate.getTimesmorning();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(morning);
		assertEquals(0, cal.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, cal.get(Calendar.MINUTE));
		assertEquals(0, cal.get(Calendar.SECOND));
		assertEquals(0, cal.get(Calendar.MILLISECOND));
		// The 25-hour bound allows for a day lengthened by a clock change.
		assertTrue(morning <= now && now - morning < 25L * 3600 * 1000);
	}

	@Test
	public void typeOneCountsWholeDaysFromStampToNow() {
		long morning = UtilDate.getTimesmorning();
		assertEquals(0, UtilDate.timestampToTime(morning, 1));
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(morning);
		cal.add(Calendar.DAY_OF_MONTH, -3);
		// Calendar keeps each step at local midnight, so 3 and then 403 whole days lie between the
		// stamp and today's midnight, whatever the day lengths.
		assertEquals(3, UtilDate.timestampToTime(cal.getTimeInMillis(), 1));
		cal.add(Calendar.DAY_OF_MONTH, -400);
		assertEquals(403, UtilDate.timestampToTime(cal.getTimeInMillis(), 1));
	}

	@Test
	public void utilResLoadsWithoutGl() {
		// ShaderRes runs in UtilRes's static initializer; without GL it must give null, not throw.
		assertNull(UtilRes.shaderOutLine);
		// The key is unquoted, so the parser must accept that form.
		assertEquals(1, UtilRes.parseJson("{a:1}").getInt("a"));
	}
}
