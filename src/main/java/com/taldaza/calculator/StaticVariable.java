/*
 * Holds the device MAC as shared mutable state, empty until the application sets it.
 */
package com.taldaza.calculator;

public class StaticVariable {
	
	/**
	 * MAC地址
	 */
	public static String MAC = "";
}
