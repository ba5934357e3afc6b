/*
 * Drives the IRR/NPV screen, page 2 of the pager. The inputs are a discount rate, an initial flow
 * CF0 negated with the sign key, and rows of amount and repeat count in the ll_calcin__add list.
 * The IRR and NPV keys fill the two result fields. The tests cover adding and deleting a row, a
 * count of 0, the 1000 % limit, the decimal and reset keys, IRRs far below zero and flows of one
 * sign.
 */
package com.taldaza.calculator;

import static com.taldaza.calculator.AppTestSupport.assertPastDoubleRangeShows;
import static com.taldaza.calculator.AppTestSupport.click;
import static com.taldaza.calculator.AppTestSupport.enter;
import static com.taldaza.calculator.AppTestSupport.press;
import static com.taldaza.calculator.AppTestSupport.text;
import static com.taldaza.calculator.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.taldaza.calculator.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IrrNpvTest {

	/**
	 * Read together by texts, IRR first, so a single string such as "10.85% 671.41" checks both.
	 */
	private static final int[] RESULTS = { R.id.tv_calcin__neibuhuibaolu_result, R.id.tv_calcin__jinxianzhi_result };

	/** Discount 8 %, CF0 -10000, then 3000 for 3 periods and 4000 (count nj); rows 3-4 untouched. */
	private static View openWithFlows(String nj) {
		View in = AppTestSupport.openCalculator(2);
		enter(in, R.id.et_calcin_discount, "0.08");
		enter(in, R.id.et_calcin__add_cfj_0, "10000");
		click(in, R.id.tv_zhengfu);
		row(in, 0, "3000", "3");
		row(in, 1, "4000", nj);
		return in;
	}

	private static ViewGroup rows(View in) {
		return (ViewGroup) in.findViewById(R.id.ll_calcin__add);
	}

	/**
	 * In each row, child 1 is the amount and child 2 the repeat count.
	 */
	private static void row(View in, int index, String cfj, String nj) {
		ViewGroup row = (ViewGroup) rows(in).getChildAt(index);
		enter(in, row.getChildAt(1), cfj);
		enter(in, row.getChildAt(2), nj);
	}

	@Test
	public void irrAndNpvOfUnevenCashFlows() {
		View in = openWithFlows("1");
		click(in, R.id.tv_calcin__add);
		row(in, 4, "5000", "1");
		press(rows(in).getChildAt(4).findViewById(R.id.tv_calcin__add_dynamic_delete));
		click(in, R.id.tv_calcin__neibuhuibaolu_equals);
		assertEquals(4, rows(in).getChildCount());
		// At 8 %, 3000 × (1/1.08 + 1/1.08² + 1/1.08³) ≈ 7731.29 plus 4000 / 1.08⁴ ≈ 2940.12 makes
		// 10671.41; less 10000 this gives 671.41. The row added and then deleted takes no part.
		assertEquals("10.85% 671.41", texts(in, RESULTS));
	}

	@Test
	public void npvKeyComputesAndACountOfZeroCountsOnce() {
		View in = openWithFlows("0");
		click(in, R.id.tv_calcin__jinxianzhi_equals);
		// A count of 0 on the 4000 row gives the same 671.41 as a count of 1.
		assertEquals("671.41", text(in, R.id.tv_calcin__jinxianzhi_result));
	}

	@Test
	public void discountKeypadWorksOnTheFractionAndRefusesOver999Percent() {
		View in = openWithFlows("1");
		// 1000 % is refused, and the NPV is worked out at the 100 % still shown
		enter(in, R.id.et_calcin_discount, "10");
		click(in, R.id.tv_calcin__jinxianzhi_equals);
		// At 100 %, 3000 × (1/2 + 1/4 + 1/8) = 2625 plus 4000 / 16 = 250 makes 2875; less 10000
		// this gives -7125.
		assertEquals("100.00 -7125.00", texts(in, R.id.et_calcin_discount, R.id.tv_calcin__jinxianzhi_result));
		// the keypad holds the fraction it shows: 0.085 less its last digit is 8 %
		enter(in, R.id.et_calcin_discount, "0.085");
		click(in, R.id.et_calcin_discount, R.id.tv_clearone);
		assertEquals("8.00", text(in, R.id.et_calcin_discount));
		assertPastDoubleRangeShows(in, R.id.et_calcin_discount, "900.00");
	}

	@Test
	public void decimalsRedrawTheResultsAndResetClearsThem() {
		View in = openWithFlows("1");
		click(in, R.id.tv_calcin__neibuhuibaolu_equals, R.id.tv_calcin__xiaoshuwei_setting_add);
		String more = texts(in, RESULTS);
		click(in, R.id.tv_calcin__xiaoshuwei_setting_reset);
		assertEquals("10.848% 671.410", more);
		assertEquals("0.00% 0.00", texts(in, RESULTS));
		click(in, R.id.et_calcin_discount);
		press(((MainActivity) in.getContext()).getSupportActionBar().getCustomView());
		// Pressing the action bar's custom view hides the keypad and leaves the cleared results
		// untouched.
		assertEquals(View.GONE, in.findViewById(R.id.ll_keyboard).getVisibility());
		assertEquals("0.00% 0.00", texts(in, RESULTS));
	}

	@Test
	public void irrFarBelowZeroIsFound() {
		View in = AppTestSupport.openCalculator(2);
		enter(in, R.id.et_calcin__add_cfj_0, "100");
		click(in, R.id.tv_zhengfu);
		ViewGroup first = (ViewGroup) rows(in).getChildAt(0);
		enter(in, first.getChildAt(1), "1100");
		click(in, R.id.tv_zhengfu);
		enter(in, first.getChildAt(2), "1");
		row(in, 1, "500", "1");
		click(in, R.id.tv_calcin__neibuhuibaolu_equals);
		// The flows are -100, -1100 and 500. With x = 1/(1+r), 500x² - 1100x - 100 = 0 gives x ≈
		// 2.2874, so r ≈ -56.28 %.
		assertEquals("-56.28%", text(in, R.id.tv_calcin__neibuhuibaolu_result));
		// The new amounts replace the negated ones, so the flows become -100, 20 and 0, and -100 +
		// 20/(1+r) = 0 gives r = -80 %.
		row(in, 0, "20", "1");
		row(in, 1, "0", "1");
		click(in, R.id.tv_calcin__neibuhuibaolu_equals);
		assertEquals("-80.00%", text(in, R.id.tv_calcin__neibuhuibaolu_result));
	}

	@Test
	public void flowsOfOneSignAskForAGuess() {
		View in = AppTestSupport.openCalculator(2);
		enter(in, R.id.et_calcin__add_cfj_0, "100");
		row(in, 0, "100", "1");
		click(in, R.id.tv_calcin__neibuhuibaolu_equals);
		// With every flow positive, no rate brings the NPV to zero, and the toast after the
		// iteration limit asks for a guess.
		assertEquals("超出迭代限制，请输入猜想值重新计算！", ShadowToast.getTextOfLatestToast());
	}
}
