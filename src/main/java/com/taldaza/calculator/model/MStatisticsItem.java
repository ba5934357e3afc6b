/*
 * Holds one data point for a statistics calculation, with both coordinates defaulting to 0.
 */
package com.taldaza.calculator.model;

/**
 * 统计计算的一组数据（一元时只用x）
 */
public class MStatisticsItem {
	private double x = 0;
	private double y = 0;

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}
}
