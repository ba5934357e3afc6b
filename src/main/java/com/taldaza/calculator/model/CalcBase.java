/*
 * Holds state shared by every calculator model: an error flag with its message, the item being
 * calculated, and the number of decimal places to keep, which defaults to 2 until a caller changes
 * it.
 */
package com.taldaza.calculator.model;

/**
 * 各计算器Model的基类：计算项、错误标志与提示、保留小数位数
 */
public class CalcBase {
	/** 是否计算出错 */
	private boolean error = false;

	/** 错误提示 */
	private String errorDesc;

	/** 要计算的项 */
	private CalcEnum calcEnum;

	/** 保留小数位数 */
	private int decimalCounts = 2;

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	public CalcEnum getCalcEnum() {
		return calcEnum;
	}

	public void setCalcEnum(CalcEnum calcEnum) {
		this.calcEnum = calcEnum;
	}

	public int getDecimalCounts() {
		return decimalCounts;
	}

	public void setDecimalCounts(int decimalCounts) {
		this.decimalCounts = decimalCounts;
	}
}
