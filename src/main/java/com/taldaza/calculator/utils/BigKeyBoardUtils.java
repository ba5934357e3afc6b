/*
 * Builds the big keypad's two parallel texts: the display expression shown to the user and the
 * calculation expression passed to the evaluator, where some functions shown by name (root, exp,
 * d12) already appear as numbers. Each operation reads the current input, display and calculation
 * builders, writes the new display to exprTv and returns both texts joined by result(); only
 * calResult changes the caller's builders. A function applies to the typed input or, with none, to
 * the last bracket group split off by operand(). Two static fields carry state between presses:
 * the pending ± undo and the yroot base.
 */
package com.taldaza.calculator.utils;

import android.widget.TextView;

import com.taldaza.calculator.R;
import com.taldaza.calculator.calcutils.OtherCalculateUtil;

import org.javia.arity.SyntaxException;

/**
 * 大键盘：四则运算、括号和函数。
 * 有输入时函数作用于输入，否则作用于表达式末尾的括号组；运算返回 "显示表达式@计算表达式"，
 * 计算表达式为空时不带 "@"（调用方保留原来的计算表达式）。
 */
public class BigKeyBoardUtils {
	//true：紧接着再按 ± 去掉上一次的 (-…)
	public static boolean isBigCancelOpposite = false;

	//开y次方根的底数
	public static String tempYRoot = "";

	//上一次取反：{取反后的显示, 还原的显示, 还原的计算表达式}
	private static String[] lastOpposite = new String[3];

	public static StringBuilder x2(StringBuilder input, StringBuilder display, StringBuilder temp,
			TextView exprTv, TextView inputTv) {
		String[] p = operand(input, display, temp, inputTv);
		// Squaring stays an expression: input 9 after display "1+" gives display "1+(sqr(9))" and
		// calculation "1+((9)^2)".
		return p == null ? result(display, temp) : function(p, "sqr", "(" + p[3] + ")^2", exprTv);
	}

	public static StringBuilder kaiFang(StringBuilder input, StringBuilder display, StringBuilder temp,
			TextView exprTv, TextView inputTv) throws NumberFormatException, SyntaxException {
		String[] p = operand(input, display, temp, inputTv);
		// The root is taken at once on the operand rounded by eval: input 2 gives display
		// "(root(2))" and calculation "(1.4142135623730951)".
		return p == null ? result(display, temp) : function(p, "root", "" + Math.sqrt(eval(p[3])), exprTv);
	}

	/**
	 * x的y次幂，等待输入y
	 */
	public static StringBuilder ciMi(StringBuilder input, StringBuilder display, StringBuilder temp,
			TextView exprTv, TextView inputTv) throws NumberFormatException, SyntaxException {
		String[] p = operand(input, display, temp, inputTv);
		if (p == null) {
			return result(display, temp);
		}
		String d = p[0] + p[1] + "^";
		show(exprTv, d);
		// The power waits for its exponent: display "2+" with input 3 becomes "2+3^" in both
		// texts; without input the calculation operand gets its own parentheses so the power
		// covers the whole group.
		return result(d, p[2] + (input.length() > 0 ? p[3] : "(" + p[3] + ")") + "^");
	}

	/**
	 * 开y次方根，等待输入y：有输入时记下底数，否则在计算表达式里用 "_" 标出底数
	 */
	public static StringBuilder kaiFangCimi(StringBuilder input, StringBuilder display, StringBuilder temp,
			TextView exprTv, TextView inputTv) {
		String[] p = operand(input, display, temp, inputTv);
		if (p == null) {
			return result(display, temp);
		}
		String d = p[0] + p[1] + "yroot";
		show(exprTv, d);
		// With input, the base is remembered in tempYRoot and the calculation is left as is;
		// appendInput adds the root when the degree is typed.
		if (input.length() > 0) {
			tempYRoot = p[1];
			return result(d, temp);
		}
		// Without input, "_" marks where the base group starts; appendInput later evaluates
		// everything after it and replaces it with the root.
		return result(d, p[2] + "_" + p[3]);
	}

	public static StringBuilder chuYi12(StringBuilder input, StringBuilder display, StringBuilder temp,
			TextView exprTv, TextView inputTv) throws NumberFormatException, SyntaxException {
		String[] p = operand(input, display, temp, inputTv);
		// Division by 12 is evaluated now to six decimals: input 100 gives calculation
		// "(8.333333)" and display "(d12(100))".
		return p == null ? result(display, temp)
				: function(p, "d12", SmallKeyBoardUtils.calResult(new StringBuilder(p[3] + "/12")), exprTv);
	}

	public static StringBuilder ln(StringBuilder input, StringBuilder display, StringBuilder temp,
			TextView exprTv, TextView inputTv) {
		String[] p = operand(input, display, temp, inputTv);
		return p == null ? result(display, temp) : function(p, "ln", "ln(" + p[3] + ")", exprTv);
	}

	public static StringBuilder e_XCimi(StringBuilder input, StringBuilder display, StringBuilder temp,
			TextView exprTv, TextView inputTv) throws NumberFormatException, SyntaxException {
		String[] p = operand(input, display, temp, inputTv);
		// e to the operand is evaluated now: input 1 gives calculation "(2.718281828459045)".
		return p == null ? result(display, temp) : function(p, "exp", "" + Math.exp(eval(p[3])), exprTv);
	}

	public static StringBuilder log(StringBuilder input, StringBuilder display, StringBuilder temp,
			TextView exprTv, TextView inputTv) {
		String[] p = operand(input, display, temp, inputTv);
		return p == null ? result(display, temp) : function(p, "log", "log(" + p[3] + ")", exprTv);
	}

	public static StringBuilder recirocal(StringBuilder input, StringBuilder display, StringBuilder temp,
			TextView exprTv, TextView inputTv) {
		String[] p = operand(input, display, temp, inputTv);
		return p == null ? result(display, temp) : function(p, "reciproc", "1/" + p[3], exprTv);
	}

	public static StringBuilder chengYi12(StringBuilder input, StringBuilder display, StringBuilder temp,
			TextView exprTv, TextView inputTv) {
		String[] p = operand(input, display, temp, inputTv);
		return p == null ? result(display, temp) : function(p, "m12", p[3] + "*12", exprTv);
	}

	public static StringBuilder baiFenHao(StringBuilder input, StringBuilder display, StringBuilder temp,
			TextView exprTv, TextView inputTv) {
		String[] p = operand(input, display, temp, inputTv);
		// The division stays in the calculation text: input 50 on an empty display gives display
		// "(percent(50))" and calculation "(50/100)".
		return p == null ? result(display, temp) : function(p, "percent", p[3] + "/100", exprTv);
	}

	/**
	 * 取反：包成 (-…)；紧接着再按一次还原
	 */
	public static StringBuilder opposite(StringBuilder input, StringBuilder display, StringBuilder temp,
			TextView exprTv, TextView inputTv) {
		// Undo only applies while the display still equals the negated display from the previous
		// press; any change in between makes this press negate again.
		if (isBigCancelOpposite && display.toString().equals(lastOpposite[0])) {
			isBigCancelOpposite = false;
			show(exprTv, lastOpposite[1]);
			return result(lastOpposite[1], lastOpposite[2]);
		}
		String[] p = operand(input, display, temp, inputTv);
		if (p == null) {
			return result(display, temp);
		}
		isBigCancelOpposite = true;
		// Saves {negated display, plain display, plain calculation}; display "2+" with input 3
		// saves {"2+(-3)", "2+3", "2+3"}.
		lastOpposite = new String[] { p[0] + "(-" + p[1] + ")", p[0] + p[1], p[2] + p[3] };
		show(exprTv, lastOpposite[0]);
		return result(lastOpposite[0], p[2] + "(-" + p[3] + ")");
	}

	public static StringBuilder isPermissionInputleftKuoHao(String left, StringBuilder display,
			StringBuilder input, StringBuilder temp, TextView inputTv, TextView exprTv) throws SyntaxException {
		// Works on copies after merging the typed input, so the caller's builders stay untouched
		// and the result carries the merged input even when the bracket is refused.
		StringBuilder d = new StringBuilder(display), t = new StringBuilder(temp);
		appendInput(d, t, input, inputTv);
		String last = subDomainExpression(d);
		// A display of exactly "0" counts as empty, so the bracket replaces it.
		if ("0".equals(d.toString())) {
			d.setLength(0);
			t.setLength(0);
		}
		// "(" is accepted only at the start, after an operator or after another "("; after "2+"
		// with input 3 the last character is "3", so it is refused.
		if (d.length() == 0 || isOperator(last) || "(".equals(last)) {
			d.append(left);
			t.append(left);
		} else {
			inputTv.setText("无效输入");
		}
		show(exprTv, d);
		return result(d, t);
	}

	public static StringBuilder isPermissionInputRightKuoHao(String right, StringBuilder display,
			StringBuilder input, StringBuilder temp, TextView inputTv, TextView exprTv) throws SyntaxException {
		StringBuilder d = new StringBuilder(display), t = new StringBuilder(temp);
		appendInput(d, t, input, inputTv);
		String last = subDomainExpression(d);
		// ")" needs a number or ")" before it and more "(" than ")" so far: "(1+2" accepts it,
		// "(1+2)" does not.
		if ((OtherCalculateUtil.isNumber(last) || ")".equals(last)) && count(d, '(') > count(d, ')')) {
			d.append(right);
			t.append(right);
		} else {
			inputTv.setText("无效输入");
		}
		show(exprTv, d);
		return result(d, t);
	}

	/**
	 * 四则运算符：空表达式只接受 "-"，单独的 "-" 和 "(" 之后只接受 "-"，结尾的运算符被替换
	 */
	public static StringBuilder showExpression(int operatorViewId, StringBuilder display, StringBuilder temp,
			TextView exprTv, StringBuilder input, TextView inputTv) throws SyntaxException {
		// Any view id other than the three checked maps to "+".
		String op = operatorViewId == R.id.big_tv_chuyi ? "/" : operatorViewId == R.id.tv_chengyi ? "*"
				: operatorViewId == R.id.tv_min ? "-" : "+";
		StringBuilder d = new StringBuilder(display), t = new StringBuilder(temp);
		appendInput(d, t, input, inputTv);
		String last = subDomainExpression(d);
		boolean minus = "-".equals(op);
		// An empty display accepts only "-", a lone "-" accepts nothing further, "-" is otherwise
		// always accepted, and other operators are refused right after "(".
		if (d.length() == 0 ? minus : !"-".equals(d.toString()) && (minus || !"(".equals(last))) {
			// Both texts received the same trailing operator, so one character is cut from each:
			// "2+" then "*" gives "2*".
			if (isOperator(last)) {
				d.setLength(d.length() - 1);
				t.setLength(t.length() - 1);
			}
			d.append(op);
			t.append(op);
		}
		show(exprTv, d);
		return result(d, t);
	}

	/**
	 * 等于及函数后的即时结果：表达式以运算符或 yroot 结尾时先把输入并入（直接修改传入的表达式），
	 * 返回六位小数的结果；表达式为空时返回输入，括号不配对或无法计算时返回 ""
	 */
	public static String calResult(StringBuilder display, StringBuilder temp, StringBuilder input,
			TextView inputTv, TextView exprTv) {
		try {
			// Input is merged only when the display ends where a number can follow; this changes
			// the caller's builders and redraws exprTv.
			if (isOperatorInput(subDomainExpression(display)) && input.length() > 0) {
				appendInput(display, temp, input, inputTv);
				show(exprTv, display);
			}
			// With no expression the typed input is returned as is, without evaluation and without
			// touching inputTv.
			if (display.length() == 0) {
				return input.toString();
			}
			// Unbalanced brackets give "" with no message.
			if (count(display, '(') != count(display, ')')) {
				return "";
			}
			// Parse errors and non-finite results both arrive as SyntaxException and are caught
			// below.
			String value = SmallKeyBoardUtils.calResult(temp);
			inputTv.setText(value);
			return value;
		} catch (SyntaxException e) {
			inputTv.setText("无效输入，计算公式错误");
			return "";
		}
	}

	//表达式最后一个字符，为空时返回 "-1"
	public static String subDomainExpression(StringBuilder display) {
		// "-1" is two characters, so no single-character pattern below matches it: an empty
		// display is neither an operator nor "(".
		return display == null || display.length() == 0 ? "-1" : display.substring(display.length() - 1);
	}

	//之后可以输入数字：运算符、左括号、yroot
	public static boolean isOperatorInput(String last) {
		// "t" is the last letter of "yroot", so a display ending in yroot accepts a number.
		return last.matches("[-+*/^(t]");
	}

	private static boolean isOperator(String last) {
		return last.matches("[-+*/^]");
	}

	/**
	 * 把输入并入两个表达式：除数不能为0；yroot 后的整数次数把根算进计算表达式，次数只进显示
	 */
	private static void appendInput(StringBuilder display, StringBuilder temp, StringBuilder input,
			TextView inputTv) throws SyntaxException {
		String in = input.toString(), last = subDomainExpression(display);
		if (in.length() == 0) {
			return;
		}
		// Input "0" or "0.0" after "/" is refused and nothing is merged.
		if ("/".equals(last) && Double.valueOf(in) == 0) {
			inputTv.setText("除数不能为0");
			return;
		}
		// Only a display longer than one character is checked, so a one-character display always
		// takes the input.
		if (display.length() > 1 && !isOperatorInput(last)) {
			inputTv.setText("无效输入");
			return;
		}
		boolean root = "t".equals(last);
		// With base 8 from tempYRoot and whole degree 3, n is 1/3 and about "(2.0)" is appended;
		// with a "_" mark, the text from the mark on is replaced by the root of its evaluated
		// value.
		if (root && NumberValidationUtils.isWholeNumber(in)) {
			double n = 1 / Double.valueOf(in);
			int i = temp.indexOf("_");
			double base = i < 0 ? Double.valueOf(tempYRoot) : eval(temp.substring(i + 1));
			temp.replace(i < 0 ? temp.length() : i, temp.length(), "(" + Math.pow(base, n) + ")");
		}
		// A lone "0" is replaced rather than extended.
		if ("0".equals(display.toString())) {
			display.setLength(0);
			temp.setLength(0);
		}
		display.append(in);
		// After yroot the degree goes only into the display, because the root value already stands
		// for it in the calculation.
		if (!root) {
			temp.append(in);
		}
	}

	/**
	 * 运算对象 {显示左边, 显示的对象, 计算表达式左边, 计算的对象}；表达式为空或末尾不是完整的括号组时返回 null
	 */
	private static String[] operand(StringBuilder input, StringBuilder display, StringBuilder temp,
			TextView inputTv) {
		// With input, the whole current texts form the left side and the input is the operand on
		// both.
		if (input.length() > 0) {
			return new String[] { display.toString(), input.toString(), temp.toString(), input.toString() };
		}
		if (display.length() == 0) {
			return null;
		}
		// Without input, the display must end in ")" with balanced brackets, otherwise a message
		// is shown.
		if (!")".equals(subDomainExpression(display)) || count(display, '(') != count(display, ')')) {
			inputTv.setText("无效输入");
			return null;
		}
		// addFuHao's text is split on "_", and its first two pieces are used as left side and last
		// group, on both texts in parallel.
		String[] d = OtherCalculateUtil.addFuHao(display.toString()).split("_");
		String[] t = OtherCalculateUtil.addFuHao(temp.toString()).split("_");
		return new String[] { d[0], d[1], t[0], t[1] };
	}

	//显示 L(mark(R))，计算表达式 L(value)
	private static StringBuilder function(String[] p, String mark, String value, TextView exprTv) {
		// Left "1+", mark "ln" and operand "5" give display "1+(ln(5))" and calculation
		// "1+(ln(5))".
		String d = p[0] + "(" + mark + "(" + p[1] + "))";
		show(exprTv, d);
		return result(d, p[2] + "(" + value + ")");
	}

	private static StringBuilder result(CharSequence display, CharSequence temp) {
		// An empty calculation yields the display alone, without "@", and the caller keeps its
		// previous calculation text.
		return new StringBuilder(display).append(temp.length() > 0 ? "@" + temp : "");
	}

	private static void show(TextView exprTv, CharSequence display) {
		exprTv.setText(display.length() == 0 ? "0" : display.toString());
	}

	private static int count(StringBuilder s, char c) {
		return OtherCalculateUtil.calSymbolArisenCount(s.toString(), c);
	}

	private static double eval(String s) throws SyntaxException {
		// Values pass through the six-decimal formatting first, so "2/3" becomes 0.666667, and
		// unparsable or non-finite text throws SyntaxException.
		return Double.valueOf(SmallKeyBoardUtils.calResult(new StringBuilder(s)));
	}
}
