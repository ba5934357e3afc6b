/*
 * Checks the date screen, page 5 of the pager, with two dates picked in 2024. The equals key
 * counts the days between them, as actual days by default or as thirty-day months after the
 * 360-day radio button. Reset puts today's date in both fields and 0 in the result.
 */
package com.taldaza.calculator;

import static com.taldaza.calculator.AppTestSupport.click;
import static com.taldaza.calculator.AppTestSupport.pickDate;
import static com.taldaza.calculator.AppTestSupport.text;
import static com.taldaza.calculator.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class DateTest {

	private static View dates(int startMonth, int startDay, int endMonth, int endDay) {
		View date = AppTestSupport.openCalculator(5);
		pickDate(date, R.id.et_calcdate_startdate, 2024, startMonth, startDay);
		pickDate(date, R.id.et_calcdate_enddate, 2024, endMonth, endDay);
		return date;
	}

	@Test
	public void actualDaysBetweenTwoPickedDates() {
		View date = dates(2, 10, 12, 25);
		assertEquals("2024-02-10", text(date, R.id.et_calcdate_startdate));
		assertEquals("2024-12-25", text(date, R.id.et_calcdate_enddate));
		// After a click on the outer layout and then on equals, the keypad is hidden.
		click(date, R.id.rl_calcdate, R.id.tv_calcdate_equals);
		assertEquals(View.GONE, date.findViewById(R.id.ll_keyboard).getVisibility());
		// February 10 is day 41 of the leap year and December 25 is day 360, so 360 - 41 = 319.
		assertEquals("319", text(date, R.id.tv_calcdate_xiangeday_result));
		click(date, R.id.tv_calcdate_xiaoshuweisetting_reset);
		String today = LocalDate.now().toString();
		assertEquals(today + " " + today + " 0",
				texts(date, R.id.et_calcdate_startdate, R.id.et_calcdate_enddate, R.id.tv_calcdate_xiangeday_result));
	}

	@Test
	public void thirtyBy360CountsThirtyDayMonths() {
		View date = dates(2, 10, 12, 25);
		date.findViewById(R.id.rb_calcdate_360_day).performClick();
		click(date, R.id.tv_calcdate_equals);
		// (12 - 2) × 30 + (25 - 10) = 315.
		assertEquals("315", text(date, R.id.tv_calcdate_xiangeday_result));
	}

	@Test
	public void thirtyBy360CountsA31stAsThe30th() {
		View date = dates(1, 31, 3, 1);
		date.findViewById(R.id.rb_calcdate_360_day).performClick();
		click(date, R.id.tv_calcdate_equals);
		// The 31st counts as the 30th: (3 - 1) × 30 + (1 - 30) = 31.
		assertEquals("31", text(date, R.id.tv_calcdate_xiangeday_result));
		pickDate(date, R.id.et_calcdate_startdate, 2024, 1, 30);
		pickDate(date, R.id.et_calcdate_enddate, 2024, 3, 31);
		click(date, R.id.tv_calcdate_equals);
		// With the start on the 30th, an end on the 31st also counts as the 30th: 2 × 30 + 0 = 60.
		assertEquals("60", text(date, R.id.tv_calcdate_xiangeday_result));
	}
}
