/*
 * Finds the internal rate of return of a cash-flow series: the rate r at which the sum of
 * CF[j]/(1+r)^j lies within a tolerance of zero. Execute first normalises the signs and validates
 * the series. It then runs recursive Newton-Raphson steps from the caller's guess and after that
 * from fixed seeds, keeping the first result that converges and is not below -1. The cash-flow
 * array and the iteration counter are instance state shared by every step.
 */
package com.taldaza.calculator.calcutils;

import android.util.Log;

public class NewtonRaphsonIRRCalculator {

    /**
     * Caps the recursion depth of one Newton run; reaching it turns that run into NaN.
     */
    private int MaxIterations = 500;
    private double Tolerance = 0.000010D;
    /**
     * Reset before each seed, so each seed gets the full iteration budget.
     */
    private int _numberOfIterations;
    public Double[] CashFlows;
    private boolean IsValidCashFlows;


    public Double[] getCashFlows() {
        return CashFlows;
    }

    public void setCashFlows(Double[] cashFlows) {
        this.CashFlows = cashFlows;
    }

    public double Execute(Double Guess) {

        double result = Double.NaN;
        // The sign flip must come first, because afterwards the first flow is never positive and
        // validation can only reject a series of fewer than two flows. An empty array already
        // fails here with an index error.
        adjustCashFlows();

        if (isIsValidCashFlows()) {
            Double dInitValue[] = new Double[]{0.0D, 1.0E-7D, 1.0D, 0.5D, 2D, 0.01D, 10.0D, 1.5D, 0.75D, 0.001D, 100.0D, 2.5D, 0.25D, 1.0E-5D, -0.5D, -0.1D, -1.0E-6D};
            // The caller's guess replaces the first seed, so it is tried before the fixed list.
            dInitValue[0] = Guess;
            for (int i = 0; i < dInitValue.length; i++) {
                _numberOfIterations = 0;
                Double dResult = calculate(dInitValue[i]);
                if (!Double.isNaN(dResult)) {
                    return dResult;
                }
            }
            return result;
        } else
            return result;
    }

    private double calculate(double guess) {
        double _result = 0.0D;
        _result = DoNewtonRapshonCalculation(guess);

        // Rates below -1 are turned into NaN so the next seed is tried; a NaN passes through
        // unchanged.
        if (_result < -1.0D) {
            _result = Double.NaN;
        }
        return _result;
    }

    private double DoNewtonRapshonCalculation(double estimatedReturn) {
        if (!HasConverged(estimatedReturn)) {
            Double nextEstimatedReturn;
            _numberOfIterations++;
            // Newton step r - f(r)/f'(r). Example: flows -100 and 110 from r 0 give f 10 and f'
            // -110, so the next r is about 0.0909, heading toward 0.1.
            nextEstimatedReturn = estimatedReturn - SumOfIRRPolynomial(estimatedReturn) / IRRDerivativeSum(estimatedReturn);

            if (_numberOfIterations < MaxIterations)
                estimatedReturn = DoNewtonRapshonCalculation(nextEstimatedReturn);
            else
                estimatedReturn = Double.NaN;
        }

        return estimatedReturn;
    }

    private double IRRDerivativeSum(double estimatedReturnRate) {
        double sumOfDerivative = 0.0D;
        if (IsValidIterationBounds(estimatedReturnRate)) {
            for (int i = 1; i < CashFlows.length; i++) {
                // The j=0 term has zero derivative, so the sum starts at 1.
                sumOfDerivative += i * (getCashFlows()[i]) / Math.pow(1.0D + estimatedReturnRate, (double) (i + 1));
            }
        }
        return -1.0D * sumOfDerivative;
    }

    private boolean HasConverged(double estimatedReturnRate) {
        Log.v("NewtonRaphsonIRRCalculator", "HasConverged");
        return Math.abs(SumOfIRRPolynomial(estimatedReturnRate)) <= Tolerance;
    }

    private double SumOfIRRPolynomial(double estimatedReturnRate) {
        double result = 1.0D;
        double sumOfPolynomial = 0.0D;
        // Outside the bounds the sum is replaced by 1.0, which exceeds the tolerance, so such a
        // rate never counts as converged.
        if (IsValidIterationBounds(estimatedReturnRate)) {
            for (int j = 0; j < CashFlows.length; j++)
                sumOfPolynomial += getCashFlows()[j] / Math.pow(1.0D + estimatedReturnRate, (double) j);
            result = sumOfPolynomial;
        }
        return result;
    }

    private static boolean IsValidIterationBounds(double estimatedReturnRate) {
        // At -1 every term would divide by zero.
        return estimatedReturnRate != -1.0D && estimatedReturnRate < Integer.MAX_VALUE && estimatedReturnRate > Integer.MIN_VALUE;
    }

    public boolean isIsValidCashFlows() {
        // Signals a bad series by throwing rather than returning false.
        if (CashFlows.length < 2 || getCashFlows()[0] > 0.0D)
            throw new IllegalArgumentException("Cash flow for the first period  must be negative and there should");
        return true;
    }

    public void setIsValidCashFlows(boolean isValidCashFlows) {
        this.IsValidCashFlows = isValidCashFlows;
    }

    private void adjustCashFlows() {
        // Negating every flow leaves the root unchanged, e.g. 100, -110 becomes -100, 110. The
        // change is made in the array given to setCashFlows.
        if (getCashFlows()[0] <= 0.0D) return;
        for (int i = 0; i < getCashFlows().length; i++)
            getCashFlows()[i] *= -1D;
    }

}
