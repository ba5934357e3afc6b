package com.taldaza.calculator;

import static com.taldaza.calculator.AppTestSupport.click;
import static com.taldaza.calculator.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.taldaza.calculator.activity.CommomPopup;
import com.taldaza.calculator.myview.DecimalsEditText;
import com.taldaza.calculator.myview.PositiveIntegerEditText_G;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonAndPopupTest {

	@Test
	public void ordinaryCalculatorEvaluatesExpressions() {
		View common = AppTestSupport.openCalculator(7);
		assertShows(common, "24.00", R.id.digit1, R.id.digit2, R.id.add, R.id.digit3, R.id.chengyi, R.id.digit4, R.id.equals);
		assertShows(common, "4.00", R.id.digit9, R.id.x_kaifang, R.id.add, R.id.digit1, R.id.equals);
		assertShows(common, "1024.00", R.id.digit2, R.id.x_cimi, R.id.digit1, R.id.digit0, R.id.equals);
		// function keys show their value at once
		assertShows(common, "0.50", R.id.digit5, R.id.digit0, R.id.baifenhao);
		assertShows(common, "2.30", R.id.digit1, R.id.digit0, R.id.in);
		assertShows(common, "0.30", R.id.digit2, R.id.log);
		assertShows(common, "2.00", R.id.digit3, R.id.zhengfu, R.id.add, R.id.digit5, R.id.equals);
		// x-th root: 8 ʸ√ 3 is 2, the degree is not appended once more
		assertShows(common, "2.00", R.id.digit8, R.id.x_kaifangcimi, R.id.digit3, R.id.equals);
		// a power binds tighter than a leading minus: -5 ^ 2 is -(5 ^ 2)
		assertShows(common, "-25.00", R.id.min, R.id.digit5, R.id.x_cimi, R.id.digit2, R.id.equals);
		// a percent typed as the exponent is the exponent: 2 ^ 50 % is 2 ^ 0.5
		assertShows(common, "1.41", R.id.digit2, R.id.x_cimi, R.id.digit5, R.id.digit0, R.id.baifenhao);

		// reset drops the pending expression and the sign state, so neither joins the next sum
		assertShows(common, "1.00", R.id.digit5, R.id.chengyi, R.id.digit7, R.id.zhengfu,
				R.id.tv_common__xiaoshuwei_setting_reset, R.id.digit2, R.id.zhengfu, R.id.add, R.id.digit3, R.id.equals);
	}

	@Test
	public void ordinaryCalculatorRefusesWhatItCannotCompute() {
		View common = AppTestSupport.openCalculator(7);
		// a zero divisor is kept out of the sum, so "=" finds "5/" and cannot parse it
		assertShows(common, "除数不能为0", R.id.digit5, R.id.chuyi, R.id.digit0, R.id.add);
		assertShows(common, "无效输入，计算公式错误", R.id.digit5, R.id.chuyi, R.id.digit0, R.id.equals);
		// a zero in brackets gets through and the infinite quotient is no number
		assertShows(common, "无效输入", R.id.digit1, R.id.chuyi, R.id.leftkuohao, R.id.digit0, R.id.rightkuohao, R.id.equals);
		assertShows(common, "无效输入", R.id.digit5, R.id.rightkuohao);
	}

	/** Clears the calculator, presses the keys and checks the result line. */
	private static void assertShows(View common, String expected, int... keys) {
		click(common, R.id.c);
		click(common, keys);
		assertEquals(expected, text(common, R.id.inputexpression));
	}

	@Test
	public void expressionPopupReturnsItsResult() {
		Activity popup = popup("12");
		View root = popup.getWindow().getDecorView();
		assertEquals("PV", text(root, R.id.common));
		click(root, R.id.add, R.id.digit3, R.id.equals);
		assertEquals("15.0", text(root, R.id.inputexpression));
		click(root, R.id.ok);
		assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
		assertEquals("15.0", shadowOf(popup).getResultIntent().getStringExtra("resultValue"));

		popup = popup("3");
		root = popup.getWindow().getDecorView();
		click(root, R.id.x2, R.id.equals);
		assertEquals("9.0", text(root, R.id.inputexpression));
		click(root, R.id.cancle);
		assertTrue(popup.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(popup).getResultCode());

		// a "(" after the value is refused; the next input is not joined onto the value either
		root = popup("5").getWindow().getDecorView();
		click(root, R.id.leftkuohao, R.id.digit3, R.id.add, R.id.digit1, R.id.equals);
		assertEquals("6.0", text(root, R.id.inputexpression));
	}

	/** The popup as a caller starts it, with a value and its label. */
	private static Activity popup(String value) {
		Intent start = new Intent(Intent.ACTION_MAIN).putExtra("currentSelectValue", value)
				.putExtra("currentSelectValueIntroduce", "PV");
		return Robolectric.buildActivity(CommomPopup.class, start).setup().get();
	}

	@Test
	public void numberFieldsTrimTypedTextAsTheirWatchersSay() {
		Context context = RuntimeEnvironment.getApplication();
		// DecimalsEditText: no leading dot, nothing after a leading 0 but a dot, one sign in front, one dot
		assertEquals("", typed(new DecimalsEditText(context), "."));
		assertEquals("0", typed(new DecimalsEditText(context), "05"));
		assertEquals("-5", typed(new DecimalsEditText(context), "-5-"));
		assertEquals("1.2", typed(new DecimalsEditText(context), "1.2."));
		assertEquals("12", typed(new DecimalsEditText(context), "12-"));
		// PositiveIntegerEditText_G: the same, but a minus after a digit stays
		assertEquals("", typed(new PositiveIntegerEditText_G(context), "."));
		assertEquals("0", typed(new PositiveIntegerEditText_G(context), "05"));
		assertEquals("1.2", typed(new PositiveIntegerEditText_G(context), "1.2."));
		assertEquals("5-", typed(new PositiveIntegerEditText_G(context), "5-"));
		// pasted text that the watcher trims twice keeps what the inner trim left
		EditText dots = new PositiveIntegerEditText_G(context), minus = new PositiveIntegerEditText_G(context), decimals = new DecimalsEditText(context);
		dots.append("1.2.3.4");
		minus.append("0--");
		decimals.append("1.2.3.4");
		assertEquals("1.2 0 1.2", dots.getText() + " " + minus.getText() + " " + decimals.getText());
	}

	/** Types the keys one by one and returns what the field keeps. */
	private static String typed(EditText field, String keys) {
		for (char key : keys.toCharArray()) {
			field.append(String.valueOf(key));
		}
		return field.getText().toString();
	}
}
