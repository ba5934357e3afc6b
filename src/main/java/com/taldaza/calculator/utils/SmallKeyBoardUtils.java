/*
 * Small keypad actions: showing and hiding a keyboard panel with a slide, editing the typed
 * number, evaluating a calculation text to six decimals, and wrapping the input or the whole
 * expression in ±, percent, ×12 or ÷12. Operations return "display@calculation" and write the
 * display to exprTv; isCancelOpposite carries the ± undo state between calls.
 */
package com.taldaza.calculator.utils;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldaza.calculator.R;

import org.javia.arity.Symbols;
import org.javia.arity.SyntaxException;

import java.text.DecimalFormat;

/**
 * 小键盘：数字、点、删除、±、%、×12、÷12、=。
 * 运算返回 "显示表达式@计算表达式"，表达式里只有一个被包起来的值。
 */
public class SmallKeyBoardUtils {
	//true：下一次 ± 去掉上一次加的 (-…)
	public static boolean isCancelOpposite = false;

	/**
	 * One arity Symbols instance is shared by every evaluation in the process.
	 */
	private static final Symbols SYMBOLS = new Symbols();

	public static void popupKeyBoard(LinearLayout keyBoard, Activity act, StringBuilder input,
			TextView inputTv, String tag, Object unused) {
		// An empty input is shown as "0"; act, tag and the last parameter are not used.
		inputTv.setText(input.length() == 0 ? "0" : input.toString());
		slideIn(keyBoard);
	}

	/**
	 * @param isPopuLayout 触发的控件在下方时为 true，滚动到底，让表单留在键盘上面
	 * @param addSv 滚动内容下面的占位，高度由调用方设置
	 */
	public static void popupKeyBoard(boolean isPopuLayout, LinearLayout keyBoard, Activity act,
			StringBuilder input, TextView inputTv, String tag, Object unused, ScrollView sv,
			LinearLayout addSv) {
		popupKeyBoard(keyBoard, act, input, inputTv, tag, unused);
		spacer(isPopuLayout, sv, addSv);
	}

	public static void closeKeyBoradAnimation(LinearLayout keyBoard, Activity act) {
		slideOut(keyBoard, act);
	}

	//占位的高度与显示不变
	public static void closeKeyBoradAnimation(LinearLayout keyBoard, Activity act, LinearLayout addSv) {
		closeKeyBoradAnimation(keyBoard, act);
	}

	//未显示时从底部滑入
	static void slideIn(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			v.setVisibility(View.VISIBLE);
			// Starts 500 px below and slides up over 400 ms; setFillAfter keeps the end position,
			// and a panel already visible is not animated again.
			Animation animation = new TranslateAnimation(0, 0, 500, 0);
			animation.setDuration(400);
			animation.setFillAfter(true);
			v.startAnimation(animation);
		}
	}

	//显示时滑出并立即隐藏
	static void slideOut(View v, Activity act) {
		if (v.getVisibility() == View.VISIBLE) {
			v.startAnimation(AnimationUtils.loadAnimation(act, R.anim.anim_out_form_bottom));
			v.setVisibility(View.GONE);
		}
	}

	static void spacer(boolean isPopuLayout, final ScrollView sv, LinearLayout addSv) {
		addSv.setVisibility(View.VISIBLE);
		addSv.requestLayout();
		if (isPopuLayout) {
			// Posting defers the scroll until after the layout just requested, so the spacer
			// height is counted.
			sv.post(() -> sv.fullScroll(View.FOCUS_DOWN));
		}
	}

	/**
	 * 删除一位，删空时显示 0 并返回空的输入
	 */
	public static StringBuilder clearOne(StringBuilder input, TextView inputTv) {
		// Works on a copy, so the caller's builder is left as it was.
		StringBuilder s = new StringBuilder(input);
		if (s.length() > 0) {
			s.setLength(s.length() - 1);
		}
		inputTv.setText(s.length() == 0 ? "0" : s.toString());
		return s;
	}

	/**
	 * 输入数字或点：单独的 0 被数字替换，点只能有一个，空时点为 0.
	 */
	public static StringBuilder showInputExpression(String key, StringBuilder input, TextView inputTv) {
		boolean dot = ".".equals(key);
		// A lone "0" is dropped before a digit: "0" then "5" gives "5"; "" then "." gives "0.",
		// "-" then "." gives "-0.", and a second dot is ignored.
		StringBuilder s = new StringBuilder("0".equals(input.toString()) && !dot ? "" : input.toString());
		if (!dot) {
			s.append(key);
		} else if (s.length() == 0 || "-".equals(s.toString())) {
			s.append("0.");
		} else if (s.indexOf(".") < 0) {
			s.append(".");
		}
		inputTv.setText(s.toString());
		return s;
	}

	/**
	 * 计算表达式，保留六位小数；无法解析或结果不是有限数时抛出 SyntaxException
	 */
	public static String calResult(StringBuilder temp) throws SyntaxException {
		double value = SYMBOLS.eval(temp.toString());
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			throw new SyntaxException("not a finite number: " + temp);
		}
		// Always six decimals: 1/8 gives "0.125000" and 2/3 gives "0.666667".
		return new DecimalFormat("0.000000").format(value);
	}

	/**
	 * 取反：第一次包成 (-x)，紧接着再按一次去掉
	 */
	public static StringBuilder oppositeNew(StringBuilder input, StringBuilder display,
			StringBuilder temp, TextView exprTv) {
		boolean undo = isCancelOpposite && display.indexOf("(-") == 0;
		String d, t;
		if (undo) {
			// Strips the leading "(-" and the closing ")": display "(-12)" becomes "12".
			d = display.substring(2, display.length() - 1);
			t = temp.substring(2, temp.length() - 1);
			//一位的表达式会放开数字键，保留括号
			if (d.length() < 2) {
				d = "(" + d + ")";
			}
		} else {
			boolean in = input.length() > 0;
			// With input, only the input is negated and the existing display is dropped; without
			// it the whole display and calculation are wrapped.
			d = "(-" + (in ? input : display) + ")";
			t = "(-" + (in ? input : temp) + ")";
		}
		// The flag toggles, so a third press negates again.
		isCancelOpposite = !undo;
		return result(d, t, exprTv);
	}

	public static StringBuilder baiFenHao(StringBuilder input, StringBuilder display,
			StringBuilder temp, TextView exprTv) {
		boolean in = input.length() > 0;
		// Input 50 gives calculation "50/100" without brackets; with no input the whole
		// calculation becomes "(temp/100)".
		return result("(percent(" + (in ? input : display) + "))", in ? input + "/100" : "(" + temp + "/100)", exprTv);
	}

	public static StringBuilder chengYi12(StringBuilder input, StringBuilder display,
			StringBuilder temp, TextView exprTv) {
		boolean in = input.length() > 0;
		return result("(m12(" + (in ? input : display) + "))", "(" + (in ? input : temp) + "*12)", exprTv);
	}

	public static StringBuilder chuYi12(StringBuilder input, StringBuilder display,
			StringBuilder temp, TextView exprTv) {
		boolean in = input.length() > 0;
		return result("(d12(" + (in ? input : display) + "))", "(" + (in ? input : temp) + "/12)", exprTv);
	}

	private static StringBuilder result(String display, String temp, TextView exprTv) {
		exprTv.setText(display);
		// Unlike the big keypad, "@" is always added, even when the calculation text is empty.
		return new StringBuilder(display + "@" + temp);
	}
}
