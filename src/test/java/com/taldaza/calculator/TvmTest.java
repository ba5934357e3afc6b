package com.taldaza.calculator;

import static com.taldaza.calculator.AppTestSupport.click;
import static com.taldaza.calculator.AppTestSupport.enter;
import static com.taldaza.calculator.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TvmTest {

	@Test
	public void paymentOfAThirtyYearLoan() {
		View tvm = AppTestSupport.openCalculator(AppTestSupport.startMain(), 0);
		enter(tvm, R.id.et_fragment_calctvm_tvm_n, "360");
		enter(tvm, R.id.et_fragment_calctvm_tvm_i, "0.06");
		enter(tvm, R.id.et_fragment_calctvm_tvm_pv, "200000");
		click(tvm, R.id.bt_fragment_calctvm_tvm_fv_xiala);
		enter(tvm, R.id.et_fragment_calctvm_tvm_fv_xiala_py, "12");
		click(tvm, R.id.bt_fragment_calctvm_tvm_pmt);
		assertEquals("-1199.10", text(tvm, R.id.et_fragment_calctvm_tvm_pmt));
		assertEquals("6.00", text(tvm, R.id.et_fragment_calctvm_tvm_i));
	}
}
