/*
 * Checks the time-value-of-money page under Robolectric. loan sets up a 30-year loan with monthly
 * periods and solves the payment, and the tests then change the display precision, solve n and a
 * start-of-period payment, and probe the rate keypads and the toasts for inputs that cannot be
 * solved.
 */
package com.taldaza.calculator;

import static com.taldaza.calculator.AppTestSupport.click;
import static com.taldaza.calculator.AppTestSupport.enter;
import static com.taldaza.calculator.AppTestSupport.text;
import static com.taldaza.calculator.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TvmTest {

	private static View loan() {
		View tvm = AppTestSupport.openCalculator(0);
		enter(tvm, R.id.et_fragment_calctvm_tvm_n, "360");
		enter(tvm, R.id.et_fragment_calctvm_tvm_i, "0.06");
		enter(tvm, R.id.et_fragment_calctvm_tvm_pv, "200000");
		click(tvm, R.id.bt_fragment_calctvm_tvm_fv_xiala);
		enter(tvm, R.id.et_fragment_calctvm_tvm_fv_xiala_py, "12");
		click(tvm, R.id.bt_fragment_calctvm_tvm_pmt);
		return tvm;
	}

	@Test
	public void paymentOfAThirtyYearLoan() {
		View tvm = loan();
		// The payment carries the opposite sign to the 200000 present value, and the 0.06 typed as
		// a fraction shows as 6.00.
		assertEquals("-1199.10", text(tvm, R.id.et_fragment_calctvm_tvm_pmt));
		assertEquals("6.00", text(tvm, R.id.et_fragment_calctvm_tvm_i));
	}

	@Test
	public void solvesPmtAndNAndRateKeypadsRefuseOver999Percent() {
		View tvm = loan();
		click(tvm, R.id.bt_fragment_calctvm_tvm_add, R.id.bt_fragment_calctvm_tvm_add);
		// Each press of the add key shows one more decimal, so two presses take 2 places to 4.
		assertEquals("-1199.1011", text(tvm, R.id.et_fragment_calctvm_tvm_pmt));
		click(tvm, R.id.bt_fragment_calctvm_tvm_minus, R.id.bt_fragment_calctvm_tvm_minus, R.id.bt_fragment_calctvm_tvm_n);
		assertEquals("360.00", text(tvm, R.id.et_fragment_calctvm_tvm_n));
		click(tvm, R.id.rg_nianjing_model_qichu, R.id.bt_fragment_calctvm_tvm_pmt);
		// Paying at the start of each period divides the end-of-period payment by one month's
		// factor: 1199.1011 / 1.005 ≈ 1193.14.
		assertEquals("-1193.14", text(tvm, R.id.et_fragment_calctvm_tvm_pmt));
		// the keypad holds the fraction it shows: 0.125 less its last digit is 12 %
		enter(tvm, R.id.et_fragment_calctvm_tvm_i, "0.125");
		click(tvm, R.id.et_fragment_calctvm_tvm_i, R.id.tv_clearone);
		assertEquals("12.00", text(tvm, R.id.et_fragment_calctvm_tvm_i));
		// rates of 1000 % and more are refused and not kept: the decimal key redraws what is kept
		enter(tvm, R.id.et_fragment_calctvm_tvm_i, "10");
		enter(tvm, R.id.et_fragment_calctvm_tvm_fv_xiala_g, "10");
		click(tvm, R.id.bt_fragment_calctvm_tvm_add);
		// One add press after the two minus presses shows 3 places, and both fields read 100 %,
		// not 1000 %.
		assertEquals("100.000 100.000", texts(tvm, R.id.et_fragment_calctvm_tvm_i, R.id.et_fragment_calctvm_tvm_fv_xiala_g));

		enter(tvm, R.id.et_fragment_calctvm_tvm_fv_xiala_g, "0.03");
		click(tvm, R.id.bt_fragment_calctvm_tvm_n);
		// With g not 0, solving for n is refused with its own toast.
		assertEquals("无法计算出结果,g必须为0 ！", ShadowToast.getTextOfLatestToast());
		click(tvm, R.id.bt_fragment_calctvm_tvm_reset, R.id.bt_fragment_calctvm_tvm_pmt);
		assertEquals("无法计算出结果！", ShadowToast.getTextOfLatestToast());
		assertEquals("0.00", text(tvm, R.id.et_fragment_calctvm_tvm_pmt));
	}
}
