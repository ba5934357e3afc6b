/*
 * Point with an X of any object type and a double Y.
 */
package com.taldaza.calculator.model;

public class DataPoint {
	public Object XValue;
	public double YValue;
}
