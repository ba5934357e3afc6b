/*
 * Finds the periodic interest rate of an annuity. It first tries FinancialUtil.Rate with a fixed
 * list of seed guesses. If every seed throws or yields NaN, it runs its own step search, which
 * evaluates FV here with rates in percent and returns the found percent divided by 100. IRR hands
 * the cash flows to NewtonRaphsonIRRCalculator.
 */
package com.taldaza.calculator.calcutils;

import com.taldaza.calculator.model.DueDate;

public class FinancialFormulaUtil {

    public static double Rate(Double NPer, Double Pmt, Double PV, Double FV, boolean isBeginOfPeriod) {
        // The first seed whose attempt neither throws nor yields NaN wins, so this order decides
        // which root comes back.
        double[] dInitValue = new double[]{1.0D, 0.5D, 2.0D, 0.01D, 10.0D, 1.5D, 0.75D, 0.001D, 100.0D, 2.5D, 0.25D, 1.0E-5D, 1.0E-7D};
        for (int i = 0; i < dInitValue.length; i++) {
            try {
                double d = FinancialUtil.Rate(NPer, Pmt, PV, FV, isBeginOfPeriod ? DueDate.BegOfPeriod : DueDate.EndOfPeriod, dInitValue[i]);
                if (!Double.isNaN(d)) {
                    return d;
                }
            } catch (Exception ex) {
            }
        }
        for (int i = 0; i < dInitValue.length; i++) {
            Double dResult = Rate(NPer, Pmt, PV, FV, isBeginOfPeriod, dInitValue[i]);
            if (!Double.isNaN(dResult)) {
                return dResult;
            }
        }
        return Double.NaN;
    }

    public static double Rate(Double NPer, Double Pmt, Double PV, Double FV, boolean isBeginOfPeriod, Double Guess) {

        // A zero guess would make a zero step, so 10 is used instead.
        if (Guess == 0) {
            Guess = 10.0d;
        }

        int maxtries = 500;
        Double tir = Guess;
        Double toler1 = 1.0E-07D;
        Double toler2 = 1.0E-07D;
        Double val = 0.0D;
        Double oldval = 0.0D;
        Double delta = 0.0D;
        Double olddelta = 0.0D;

        // With no PV and no FV, the sign of Pmt alone picks plus or minus 1 percent, returned as
        // plus or minus 0.01.
        if (FV == 0.0D && PV == 0.0D) {
            tir = Pmt < 0.0D ? -1.0D : 1.0D;
        } else {
            boolean solved = false;
            int i = 0;
            do {
                // The second pass starts from -Guess. Guess 10 gives a first step of 5, so 15 is
                // the first rate tried.
                Double tmpIR = i == 0 ? Guess : -Guess;
                Double gd = tmpIR * 0.5D;
                if (gd == 0.0D) {
                    gd = 1.0D;
                }
                int j = 0;
                int k = 0;
                // Step the rate, halving and reversing the step whenever the error grows
                do {
                    tmpIR += gd;
                    // At a rate of exactly zero FV would divide by zero, so val and delta keep the
                    // previous step's values.
                    if (tmpIR != 0.0D) {
                        val = FV(tmpIR, NPer, Pmt, PV, isBeginOfPeriod);

                        delta = Math.abs(val - FV);
                    }

                    if (k > 0) {
                        j++;

                        // Three steps in a row with FV steady and within 1e-7 of the target end
                        // the search.
                        if ((Math.abs(val - oldval) > toler1) || (delta > toler2)) {
                            j = 0;
                        }

                        if (delta > olddelta) {
                            gd *= -0.5D;
                        }
                    }

                    oldval = val;
                    olddelta = delta;
                } while ((k++ < maxtries) && (j < 3));

                // Hitting the step limit counts as failure; if both passes fail the answer is NaN.
                if (k < maxtries) {
                    tir = tmpIR;
                    solved = true;
                }

                i++;
            } while ((i < 2) && (!solved));

            if (!solved) {
                return Double.NaN;
            }
        }
        return tir / 100.0D;
    }

    /**
     * Rate is a percent per period. Example: Rate 10, NPer 2, Pmt -100, PV 0 at period end gives q
     * 1.21 and fv 210.
     */
    public static double FV(Double Rate, Double NPer, Double Pmt, Double PV, boolean isBeginOfPeriod) {

        int flag = isBeginOfPeriod ? 1 : 0;
        Rate = Rate / 100;
        Double fv;
        if (Rate == 0.0) {
            fv = (-1 * NPer) * Pmt - PV;                  // If rate equals zero, return - (PV + (PMT * NPER))
        } else {
            Double q = Math.pow(1 + Rate, NPer);
            fv = -q * PV - (-1 + q) * Pmt * (1 + flag * Rate) / Rate;
        }
        return fv;
    }

    public static Double IRR(Double[] ValueArray, Double Guess) {
        NewtonRaphsonIRRCalculator aCalculator = new NewtonRaphsonIRRCalculator();
        // The calculator keeps this very array and negates its entries in place when the first
        // flow is positive.
        aCalculator.setCashFlows(ValueArray);

        return aCalculator.Execute(Guess);
    }
}
