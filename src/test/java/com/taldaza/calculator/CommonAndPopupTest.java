package com.taldaza.calculator;

import static com.taldaza.calculator.AppTestSupport.click;
import static com.taldaza.calculator.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.taldaza.calculator.activity.CommomPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonAndPopupTest {

	@Test
	public void ordinaryCalculatorEvaluatesExpressions() {
		View common = AppTestSupport.openCalculator(AppTestSupport.startMain(), 7);
		click(common, R.id.digit1, R.id.digit2, R.id.add, R.id.digit3, R.id.chengyi, R.id.digit4, R.id.equals);
		assertEquals("24.00", text(common, R.id.inputexpression));

		// x-th root: 8 ʸ√ 3 is 2, the degree is not appended once more
		click(common, R.id.c, R.id.digit8, R.id.x_kaifangcimi, R.id.digit3, R.id.equals);
		assertEquals("2.00", text(common, R.id.inputexpression));

		// reset drops the pending expression, so it does not join the next sum
		click(common, R.id.c, R.id.digit5, R.id.chengyi, R.id.digit6, R.id.tv_common__xiaoshuwei_setting_reset);
		click(common, R.id.digit2, R.id.add, R.id.digit3, R.id.equals);
		assertEquals("5.00", text(common, R.id.inputexpression));

		click(common, R.id.c, R.id.digit7, R.id.chuyi, R.id.digit0, R.id.equals);
		assertEquals("无效输入，计算公式错误", text(common, R.id.inputexpression));
	}

	@Test
	public void expressionPopupReturnsItsResult() {
		Intent start = new Intent(Intent.ACTION_MAIN).putExtra("currentSelectValue", "").putExtra("currentSelectValueIntroduce", "PV");
		Activity popup = Robolectric.buildActivity(CommomPopup.class, start).setup().get();
		View root = popup.getWindow().getDecorView();
		assertEquals("PV", text(root, R.id.common));
		click(root, R.id.digit3, R.id.x2, R.id.add, R.id.digit4, R.id.equals);
		assertEquals("13.0", text(root, R.id.inputexpression));

		click(root, R.id.ok);
		assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
		assertEquals("13.0", shadowOf(popup).getResultIntent().getStringExtra("resultValue"));
	}
}
