/*
 * Exposes time-value-of-money functions that take a start-of-period or end-of-period flag,
 * delegating each one to Financial, plus float overloads and array conversions. Each float
 * overload passes its arguments through MathUtil.DoubleToDecimal, which returns its input
 * unchanged, and then calls the double overload of the same name.
 */
package com.taldaza.calculator.calcutils;

import com.taldaza.calculator.model.DueDate;

public class FinancialUtil {

    /**
     * @param Rate 每期利率 Interest Rate Par Period
     * @param Pmt  期末继续支付金额 Payment Amount
     * @param PV   现值 Present Value
     * @param FV   未来之 Future Value
     * @param Due  期初 or 期末模式 Due
     */
    public static double NPer(float Rate, float Pmt, float PV, float FV, DueDate Due) {
        // Because DoubleToDecimal returns double, the inner call resolves to the double overload
        // rather than recursing into this float one; the same holds for PV, FV and Pmt below.
        return MathUtil.DoubleToDecimal(NPer(MathUtil.DoubleToDecimal(Rate), MathUtil.DoubleToDecimal(Pmt), MathUtil.DoubleToDecimal(PV), MathUtil.DoubleToDecimal(FV), Due));
    }

    public static double NPer(double Rate, double Pmt, double PV, double FV, DueDate Due) {
        return Financial.NPer(Rate, Pmt, PV, FV, Due);
    }

    // 应知除RATE ALL KNOWN REPLACE RATE/起始预测率
    public static double Rate(double NPer, double Pmt, double PV, double FV, DueDate Due, double Guess) {
        // Guess is forwarded unchanged; FinancialFormulaUtil.Rate calls this once per seed and
        // treats an exception or NaN as a failed seed.
        return Financial.Rate(NPer, Pmt, PV, FV, Due, Guess);
    }


    // 应知除PV ALL KNOWN REPLACE PV
    public static double PV(float Rate, float NPer, float Pmt, float FV, DueDate Due) {
        return MathUtil.DoubleToDecimal(PV(MathUtil.DoubleToDecimal(Rate), MathUtil.DoubleToDecimal(NPer), MathUtil.DoubleToDecimal(Pmt), MathUtil.DoubleToDecimal(FV), Due));
    }

    public static double PV(double Rate, double NPer, double Pmt, double FV, DueDate Due) {
        return Financial.PV(Rate, NPer, Pmt, FV, Due);
    }


    // 应知除FV ALL KNOWN REPLACE FV
    public static double FV(float Rate, float NPer, float Pmt, float PV, DueDate Due) {
        return MathUtil.DoubleToDecimal(FV(MathUtil.DoubleToDecimal(Rate), MathUtil.DoubleToDecimal(NPer), MathUtil.DoubleToDecimal(Pmt), MathUtil.DoubleToDecimal(PV), Due));
    }

    public static double FV(double Rate, double NPer, double Pmt, double PV, DueDate Due) {
        return Financial.FV(Rate, NPer, Pmt, PV, Due);
    }


    // 应知除PMT ALL KNOWN REPLACE PMT
    public static double Pmt(float Rate, float NPer, float PV, float FV, DueDate Due) {
        return MathUtil.DoubleToDecimal(Pmt(MathUtil.DoubleToDecimal(Rate), MathUtil.DoubleToDecimal(NPer), MathUtil.DoubleToDecimal(PV), MathUtil.DoubleToDecimal(FV), Due));
    }

    public static double Pmt(double Rate, double NPer, double PV, double FV, DueDate Due) {
        return Financial.Pmt(Rate, NPer, PV, FV, Due);
    }


    // 应知除NPV ALL KNOWN REPLACE NPV
    public static Double NPV(double Rate, Double[] ValueArray) {
        // Financial.NPV gets a fresh copy of the array rather than the caller's own.
        Double[] arr = new Double[ValueArray.length];
        int count = 0;
        for (Double value : ValueArray) {
            arr[count++] = value;
        }
        return Financial.NPV(Rate, arr);
    }

    public static Double IRR(double[] valueArray, Double Guess) {
        // Each primitive is boxed into a new array; a null Guess throws when it is unboxed in the
        // call below.
        Double[] arr = new Double[valueArray.length];
        int count = 0;
        for (Double value : valueArray) {
            arr[count++] = value;
        }
        // Passing a primitive double selects the Double[], double overload.
        return IRR(arr, Guess.doubleValue());
    }

    public static double IRR(Double[] ValueArray, double Guess) {
        return Financial.IRR(ValueArray, Guess);
    }
}
