/*
 * Exposes one shared repayment-frequency constants instance through a static field.
 */
package com.taldaza.calculator.ficonstants;

public class FinancialConstants {
    public static final FinancialRepayFrequencyConst FinancialRepayFrequency=new FinancialRepayFrequencyConst();
}
