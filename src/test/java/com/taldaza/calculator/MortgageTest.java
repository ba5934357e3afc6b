/*
 * Drives the mortgage page of the calculator under Robolectric and checks what it writes back.
 * Helpers type a loan and a range of periods and press the equals key, and results reads the four
 * output fields as one string, so each assertion compares a whole row.
 */
package com.taldaza.calculator;

import static com.taldaza.calculator.AppTestSupport.assertPastDoubleRangeShows;
import static com.taldaza.calculator.AppTestSupport.click;
import static com.taldaza.calculator.AppTestSupport.enter;
import static com.taldaza.calculator.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MortgageTest {

	/**
	 * The rate goes in as a fraction, so 0.06 is 6 %.
	 */
	private static void loan(View m, String n, String i, String pv) {
		enter(m, R.id.et_caclmortgage_n, n);
		enter(m, R.id.et_caclmortgage_i, i);
		enter(m, R.id.et_caclmortgage_pv, pv);
	}

	private static void periods(View m, String start, String end) {
		enter(m, R.id.et_caclmortgage_kaishiqishu, start);
		enter(m, R.id.et_caclmortgage_endshiqishu, end);
		click(m, R.id.tv_caclmortgage_meiqitanhuane_dengyu);
	}

	/**
	 * Joins the four result fields with " / " in a fixed order, so a change in any one of them
	 * fails a single comparison.
	 */
	private static String results(View m) {
		return text(m, R.id.tv_caclmortgage_shengyudaikuanbenjin_result) + " / "
				+ text(m, R.id.tv_caclmortgage_meiqitanhuane_result) + " / "
				+ text(m, R.id.tv_caclmortgage_leijichanhuanbenjin_result) + " / "
				+ text(m, R.id.tv_caclmortgage_leijichanhuanlixi_result);
	}

	@Test
	public void equalPaymentScheduleOfAThirtyYearLoanByYear() {
		View m = AppTestSupport.openCalculator(1);
		loan(m, "360", "0.06", "200000");
		click(m, R.id.tv_caclmortgage_fv_xiala);
		// With 12 periods a year, the 0.06 yearly rate is spread over monthly periods, which gives
		// the 1199.10 payment.
		enter(m, R.id.et_caclmortgage_fv_py, "12");
		periods(m, "1", "12");
		// Months 1 to 12 pay 12 × 1199.10 = 14389.20, split into 2456.01 principal and 11933.19
		// interest, which leaves 200000 − 2456.01 = 197543.99.
		assertEquals("197543.99 / 1199.10 / 2456.01 / 11933.19", results(m));
		periods(m, "13", "24");
		// The second year pays the same total with more of it principal: 197543.99 − 2607.49 =
		// 194936.50.
		assertEquals("194936.50 / 1199.10 / 2607.49 / 11781.71", results(m));
	}

	@Test
	public void equalPrincipalRepaysThePrincipalWithFallingInterest() {
		View m = AppTestSupport.openCalculator(1);
		click(m, R.id.rb_caclmortgage_repayment_principal);
		loan(m, "12", "0.12", "12000");
		click(m, R.id.tv_caclmortgage_fv_xiala);
		enter(m, R.id.et_caclmortgage_fv_py, "12");
		click(m, R.id.tv_caclmortgage_meiqitanhuane_dengyu);
		assertEquals("12000.00", text(m, R.id.tv_caclmortgage_leijichanhuanbenjin_result));
		// 12000 repaid at 1000 a month, with 1 % a month on the balance, gives interest of 120 +
		// 110 + … + 10 = 780.
		assertEquals("780.00", text(m, R.id.tv_caclmortgage_leijichanhuanlixi_result));
	}

	@Test
	public void rateKeypadWorksOnTheFractionAndRefusesOver999Percent() {
		View m = AppTestSupport.openCalculator(1);
		// the keypad holds the fraction it shows: 0.125 less its last digit is 12 %
		enter(m, R.id.et_caclmortgage_i, "0.125");
		click(m, R.id.et_caclmortgage_i, R.id.tv_clearone);
		assertEquals("12.00", text(m, R.id.et_caclmortgage_i));
		loan(m, "12", "1", "1200");
		click(m, R.id.tv_caclmortgage_meiqitanhuane_dengyu);
		String at100 = results(m);
		// 1000 % is refused, and the schedule is still worked out at the 100 % shown
		enter(m, R.id.et_caclmortgage_i, "10");
		click(m, R.id.tv_caclmortgage_meiqitanhuane_dengyu);
		assertEquals(at100, results(m));
		assertPastDoubleRangeShows(m, R.id.et_caclmortgage_i, "900.00");
	}

	@Test
	public void periodsOutsideTheTermAreToastedWithoutResults() {
		View m = AppTestSupport.openCalculator(1);
		loan(m, "360", "0.06", "200000");
		String before = results(m);
		periods(m, "1", "400");
		assertEquals("无法计算出结果！", ShadowToast.getTextOfLatestToast());
		// A refused range leaves the outputs as they were before it.
		assertEquals(before, results(m));
		periods(m, "13", "12");
		assertEquals("结束期数必须大于等于开始期数", ShadowToast.getTextOfLatestToast());
	}
}
