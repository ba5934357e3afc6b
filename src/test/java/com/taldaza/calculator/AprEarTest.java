/*
 * Drives the APR/EAR screen, page 3 of the main pager, and checks what it displays. Rates are
 * typed as fractions and shown as percentages. The EAR and APR buttons convert one into the other
 * for periodic or continuous compounding. The plus and minus keys change how many decimals are
 * shown, and a rate with too many integer digits raises a toast.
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
public class AprEarTest {

	@Test
	public void monthlyCompoundingConvertsAprToEarAndBack() {
		View ae = AppTestSupport.openCalculator(3);
		enter(ae, R.id.et_nianfucishu_fragment_calcae, "12");
		enter(ae, R.id.et_fragment_apr_calcae, "0.12");
		click(ae, R.id.bt_fragment_ear_calcae);
		// With 12 periods, 0.12 gives (1 + 0.12/12)^12 - 1 = 1.01^12 - 1 ≈ 0.126825, shown as
		// 12.68 at two decimals.
		assertEquals("12.68", text(ae, R.id.et_fragment_ear_calcae));
		click(ae, R.id.bt_fragment_calcae_add, R.id.bt_fragment_calcae_add);
		// After two plus presses the same EAR is shown at four decimals, 12.6825.
		String more = text(ae, R.id.et_fragment_ear_calcae);
		// Two minus presses go back to two decimals before converting back, so the APR reads
		// 12.00.
		click(ae, R.id.bt_fragment_calcae_minus, R.id.bt_fragment_calcae_minus, R.id.bt_fragment_apr_calcae);
		assertEquals("12.6825", more);
		assertEquals("12.00", text(ae, R.id.et_fragment_apr_calcae));
	}

	@Test
	public void continuousCompoundingUsesTheExponential() {
		View ae = AppTestSupport.openCalculator(3);
		click(ae, R.id.rb_lianxufuli_fragment_calcae);
		enter(ae, R.id.et_fragment_apr_calcae, "0.12");
		click(ae, R.id.bt_fragment_ear_calcae);
		// e^0.12 - 1 ≈ 0.1275 gives 12.75.
		assertEquals("12.75", text(ae, R.id.et_fragment_ear_calcae));
		enter(ae, R.id.et_fragment_ear_calcae, "0.05");
		click(ae, R.id.bt_fragment_apr_calcae);
		// The reverse, ln(1.05) ≈ 0.0488, gives 4.88.
		assertEquals("4.88", text(ae, R.id.et_fragment_apr_calcae));
	}

	@Test
	public void aRateOf1000PercentIsRefusedWithAToast() {
		View ae = AppTestSupport.openCalculator(3);
		enter(ae, R.id.et_fragment_apr_calcae, "10");
		assertEquals("百分比默认值是0%,实数，最大长度整数3位。", ShadowToast.getTextOfLatestToast());
		// The fraction 10 is 1000 %, four integer digits, so the three-digit toast appears and the
		// field is left at 100.00.
		assertEquals("100.00", text(ae, R.id.et_fragment_apr_calcae));
		assertPastDoubleRangeShows(ae, R.id.et_fragment_apr_calcae, "900.00");
	}

	@Test
	public void bigKeypadKeepsTheDigitsBeforeTheDot() {
		View ae = AppTestSupport.openCalculator(3);
		click(ae, R.id.et_fragment_apr_calcae, R.id.tv_tab_bigkeyboard, R.id.big_tv_digit1, R.id.big_tv_digit2,
				R.id.big_tv_dot, R.id.big_tv_digit5, R.id.big_tv_percent);
		assertEquals("12.50", text(ae, R.id.et_fragment_apr_calcae));
	}
}
