/*
 * Drives the small and big keypads from the TVM screen, page 0, after a tap on its PV field. Keys
 * build an expression in the keypad, and the field shows the value at two decimals. The tab
 * switches keypads, hiding the one not in use. The tests cover square root, power, brackets and
 * squaring, an operator replacing the last one, the sign key pressed twice, and deleting down to
 * zero.
 */
package com.taldaza.calculator;

import static com.taldaza.calculator.AppTestSupport.assertOverflowLeavesField;
import static com.taldaza.calculator.AppTestSupport.click;
import static com.taldaza.calculator.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The small and big keypads of the calculator screens, driven on the TVM PV field. */
@RunWith(RobolectricTestRunner.class)
public class KeypadTest {
	private static final int PV = R.id.et_fragment_calctvm_tvm_pv;

	/** The TVM screen with its PV field selected; the big keypad is switched to if asked. */
	private static View pv(boolean big) {
		View tvm = AppTestSupport.openCalculator(0);
		click(tvm, PV);
		if (big) {
			click(tvm, R.id.tv_tab_bigkeyboard);
		}
		return tvm;
	}

	@Test
	public void smallAndBigKeypadsFillTheSelectedField() {
		View tvm = pv(false);
		assertEquals(View.VISIBLE, tvm.findViewById(R.id.ll_keyboard).getVisibility());
		click(tvm, R.id.tv_digit2, R.id.tv_digit0, R.id.tv_digit0, R.id.tv_digit0, R.id.tv_digit0, R.id.tv_digit0,
				R.id.tv_equals);
		assertEquals("200000.00", text(tvm, PV));
		// a new tap seeds the keypad with the field's value
		click(tvm, PV);
		assertEquals("200000.00", text(tvm, R.id.tv_keyboard_inputexpression));

		click(tvm, R.id.tv_tab_bigkeyboard);
		assertEquals(View.GONE, tvm.findViewById(R.id.ll_keyboard).getVisibility());
		assertEquals(View.VISIBLE, tvm.findViewById(R.id.bg_ll_keyboard).getVisibility());
		click(tvm, R.id.big_tv_digit9, R.id.x_kaifang, R.id.big_tv_add, R.id.big_tv_digit1, R.id.big_tv_equals);
		// √9 + 1 = 4.
		assertEquals("4.00", text(tvm, PV));
		click(tvm, R.id.big_tv_digit2, R.id.x_cimi, R.id.big_tv_digit1, R.id.big_tv_digit0, R.id.big_tv_equals);
		assertEquals("1024.00", text(tvm, PV));

		click(tvm, R.id.big_tv_digit1, R.id.tv_right);
		// A ")" with no open bracket leaves the invalid-input text in the big keypad's result
		// line.
		assertEquals("无效输入", text(tvm, R.id.big_tv_keyboard_inputexpression));

		assertOverflowLeavesField(tvm, (TextView) tvm.findViewById(PV));
	}

	@Test
	public void aNewOperatorReplacesTheTrailingOne() {
		View tvm = pv(true);
		click(tvm, R.id.big_tv_digit6, R.id.big_tv_add, R.id.tv_chengyi);
		// The multiply key replaced the trailing plus, so 6 × 2 = 12.
		assertEquals("6*", text(tvm, R.id.big_tv_keyboard_expression));
		click(tvm, R.id.big_tv_digit2, R.id.big_tv_equals);
		assertEquals("12.00", text(tvm, PV));
	}

	@Test
	public void bracketsGroupAndNothingOpensAfterAGroup() {
		View tvm = pv(true);
		// the keypad starts with the field's value; "C" clears it so that "(" may open
		click(tvm, R.id.big_tv_clearall, R.id.tv_left, R.id.big_tv_digit2, R.id.big_tv_add, R.id.big_tv_digit3, R.id.tv_right, R.id.x2);
		// x2 squares the bracketed group: (2 + 3)² = 25.
		assertEquals("25.00", text(tvm, PV));
		// no "(" right after a group
		click(tvm, R.id.tv_left);
		assertEquals("无效输入", text(tvm, R.id.big_tv_keyboard_inputexpression));
		// The refused "(" leaves the expression as it was.
		assertEquals("(sqr((2+3)))", text(tvm, R.id.big_tv_keyboard_expression));
	}

	@Test
	public void signKeyTwiceGivesBackTheValue() {
		View tvm = pv(false);
		click(tvm, R.id.tv_digit7, R.id.tv_zhengfu);
		assertEquals("-7.00", text(tvm, PV));
		// the second press cuts the wrapper out instead of negating again
		click(tvm, R.id.tv_zhengfu);
		assertEquals("7.00", text(tvm, PV));
		// On the small keypad the cancelled sign leaves brackets around the 7; the big keypad,
		// below, gives back the bare 8.
		assertEquals("(7)", text(tvm, R.id.tv_keyboard_expression));

		click(tvm, PV, R.id.tv_tab_bigkeyboard, R.id.big_tv_digit8, R.id.big_tv_zhengfu);
		assertEquals("-8.00", text(tvm, PV));
		click(tvm, R.id.big_tv_zhengfu);
		assertEquals("8.00", text(tvm, PV));
		assertEquals("8", text(tvm, R.id.big_tv_keyboard_expression));
	}

	@Test
	public void deletingEveryDigitLeavesZero() {
		View tvm = pv(false);
		click(tvm, R.id.tv_digit1, R.id.tv_digit2, R.id.tv_clearone);
		assertEquals("1.00", text(tvm, PV));
		// Deleting the last digit leaves 0 in the keypad rather than an empty line, and the field
		// follows each key without equals.
		click(tvm, R.id.tv_clearone, R.id.tv_clearone);
		assertEquals("0", text(tvm, R.id.tv_keyboard_inputexpression));
		assertEquals("0.00", text(tvm, PV));
		click(tvm, R.id.tv_digit5);
		// The next digit replaces that 0 rather than following it.
		assertEquals("5.00", text(tvm, PV));
	}
}
