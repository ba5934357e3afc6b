/*
 * Regex checks for numeric text; null is rejected by both methods.
 */
package com.taldaza.calculator.utils;

/**
 * 数字格式校验
 */
public class NumberValidationUtils {

	/** 实数：可带符号、小数点与指数，如 "-3.5"、"0."、"1.0E7" */
	public static boolean isRealNumber(String s) {
		// Accepts "5." and ".5", but not "." alone or an exponent without digits such as "1e".
		return s != null && s.matches("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][+-]?\\d+)?");
	}

	/** 整数：可带符号 */
	public static boolean isWholeNumber(String s) {
		return s != null && s.matches("[+-]?\\d+");
	}
}
