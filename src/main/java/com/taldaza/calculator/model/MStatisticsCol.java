/*
 * Extends CalcBase with the input and the results of a statistics calculation: a list of x/y data
 * points, flags for one- or two-variable mode, the means, the sample and population standard
 * deviations, the correlation coefficient, the a and b of the fitted line y = a + b·x, and an x/y
 * pair on that line. No calculation happens here; values are only stored and returned, and every
 * result starts at 0 until something sets it.
 */
package com.taldaza.calculator.model;

import java.util.ArrayList;
import java.util.List;

/**
 * the Model of Statistics Calc
 */
public class MStatisticsCol extends CalcBase {
	/** 数据组 */
	private List<MStatisticsItem> xYItems = new ArrayList<MStatisticsItem>();

	/** 一元统计 */
	private boolean checkedOne;

	/** 二元统计 */
	private boolean checkedTwo;

	/** x的平均值 */
	private double x = 0;

	/** y的平均值 */
	private double y = 0;

	/** x的样本标准差 */
	private double sx = 0;

	/** y的样本标准差 */
	private double sy = 0;

	/** x的总体标准差 */
	private double ox = 0;

	/** y的总体标准差 */
	private double oy = 0;

	/** 相关系数r */
	private double coefficient = 0;

	/** y = a + b·x 的a */
	private double a = 0;

	/** y = a + b·x 的b */
	private double b = 0;

	/** 方程的x */
	private double equationX = 0;

	/** 方程的y */
	private double equationY = 0;

	/**
	 * Returns the list itself, so items added through it change this model directly; it starts as
	 * an empty ArrayList and is null only if null is passed to the setter.
	 */
	public List<MStatisticsItem> getxYItems() {
		return xYItems;
	}

	public void setxYItems(List<MStatisticsItem> xYItems) {
		this.xYItems = xYItems;
	}

	/**
	 * The one-variable and two-variable flags are set independently; nothing here keeps them from
	 * both being true or both false.
	 */
	public void setCheckedOne(boolean checkedOne) {
		this.checkedOne = checkedOne;
	}

	public void setCheckedTwo(boolean checkedTwo) {
		this.checkedTwo = checkedTwo;
	}

	public double getX() {
		return x;
	}

	/**
	 * Mean of x; like the other results it is a plain setter, so a caller must set all related
	 * fields before reading any of them.
	 */
	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getSx() {
		return sx;
	}

	public void setSx(double sx) {
		this.sx = sx;
	}

	public double getSy() {
		return sy;
	}

	public void setSy(double sy) {
		this.sy = sy;
	}

	public double getOx() {
		return ox;
	}

	public void setOx(double ox) {
		this.ox = ox;
	}

	public double getOy() {
		return oy;
	}

	public void setOy(double oy) {
		this.oy = oy;
	}

	public double getCoefficient() {
		return coefficient;
	}

	public void setCoefficient(double coefficient) {
		this.coefficient = coefficient;
	}

	public double getA() {
		return a;
	}

	public void setA(double a) {
		this.a = a;
	}

	public double getB() {
		return b;
	}

	public void setB(double b) {
		this.b = b;
	}

	public double getEquationX() {
		return equationX;
	}

	public void setEquationX(double equationX) {
		this.equationX = equationX;
	}

	public double getEquationY() {
		return equationY;
	}

	public void setEquationY(double equationY) {
		this.equationY = equationY;
	}
}
