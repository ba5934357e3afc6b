/*
 * Date arithmetic for the calculators: adding actual days or months, counting actual days between
 * dates, and the 30/360 day count with its inverse. Each method copies the date into a
 * default-zone Calendar, so the argument's time of day carries into results. Actual day counts
 * ignore time and daylight saving by mapping each local calendar date to a UTC midnight.
 */
package com.taldaza.calculator.utils;

import com.taldaza.calculator.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具：实际天数与30/360天数的计算。均返回新对象，不改变参数。
 */
public class DateTools {

	/** 今天，格式 yyyy-MM-dd */
	public static String getCurrentDate() {
		return new SimpleDateFormat(Constants.DATEFORMAT, Locale.US).format(new Date());
	}

	/** 按格式解析日期，失败返回 null */
	public static Date getDate(String text, String pattern) {
		try {
			// SimpleDateFormat is lenient by default, so with yyyy-MM-dd an out-of-range day such
			// as 2021-02-30 rolls into March instead of failing.
			return new SimpleDateFormat(pattern, Locale.US).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date GetActualAfterDays(Date d, int days) {
		Calendar calendar = calendar(d);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/** Get360Days 的逆运算，日期超出当月天数时取月末 */
	public static Date Get360AfterDays(Date d, int days) {
		Calendar calendar = calendar(d);
		// Counts days in a 30-day-month year: 2021-01-31 plus 30 gives a total of 2021·360 + 59,
		// which is February day 30, then capped to 28.
		int total = calendar.get(Calendar.YEAR) * 360 + calendar.get(Calendar.MONTH) * 30
				+ Math.min(calendar.get(Calendar.DAY_OF_MONTH), 30) - 1 + days;
		// The day is set to 1 first so getActualMaximum reads the target month's length.
		calendar.set(total / 360, total % 360 / 30, 1);
		calendar.set(Calendar.DAY_OF_MONTH, Math.min(total % 30 + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		return calendar.getTime();
	}

	/** 实际天数 end - start，与时刻和夏令时无关 */
	public static int GetActualDays(Date start, Date end) {
		return (int) (dayNumber(end) - dayNumber(start));
	}

	/** 30/360（美国规则）天数 */
	public static int Get360Days(Date start, Date end) {
		Calendar s = calendar(start);
		Calendar e = calendar(end);
		int d1 = Math.min(s.get(Calendar.DAY_OF_MONTH), 30);
		int d2 = e.get(Calendar.DAY_OF_MONTH);
		// Only a month-end 31 against a start of 30 or 31 is shortened: January 31 to March 31
		// gives 2·30 + 30 − 30 = 60.
		if (d2 == 31 && d1 == 30) {
			d2 = 30;
		}
		return (e.get(Calendar.YEAR) - s.get(Calendar.YEAR)) * 360
				+ (e.get(Calendar.MONTH) - s.get(Calendar.MONTH)) * 30 + d2 - d1;
	}

	public static Date getDateAddMonths(Date d, int months) {
		Calendar calendar = calendar(d);
		calendar.add(Calendar.MONTH, months);
		return calendar.getTime();
	}

	private static Calendar calendar(Date d) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		return calendar;
	}

	private static long dayNumber(Date d) {
		Calendar local = calendar(d);
		Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		utc.clear();
		utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
		// UTC midnights are whole multiples of 86400000 ms, so the division is exact and a 23-hour
		// DST day still counts as one.
		return utc.getTimeInMillis() / 86400000L;
	}
}
