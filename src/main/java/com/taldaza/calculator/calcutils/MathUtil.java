/*
 * Conversions between double and Double that return their argument unchanged.
 */
package com.taldaza.calculator.calcutils;

public class MathUtil {

    public static double DoubleToDecimal(double d) {
        return (d);

    }

    public static Double DecimalToDouble(Double d) {
        return d;
    }
}
