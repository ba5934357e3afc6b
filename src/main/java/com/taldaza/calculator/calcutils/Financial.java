/*
 * Spreadsheet-style time-value-of-money functions on doubles. NPer, Rate, PV, FV and Pmt each
 * solve one annuity equation for one unknown, while NPV and IRR work on a cash-flow array. Money
 * paid out is negative and money received is positive, so a loan is a positive PV against negative
 * payments. EndOfPeriod means payments fall at period end; any other DueDate scales payments by 1
 * + Rate. Rate and IRR iterate with the secant method and throw IllegalArgumentException when they
 * fail to converge.
 */
package com.taldaza.calculator.calcutils;

import com.taldaza.calculator.model.DueDate;

public final class Financial {

	private final double cnL_IT_EPSILON = 1.0E-7D;
	private final double cnL_IT_STEP = 1.0E-5D;
	
	/**
	 * Shifts both ends by the annuity value Pmt/Rate (times 1 + Rate when not EndOfPeriod), then
	 * takes the log of their ratio. Example: Rate 0.1, Pmt -100, PV 173.55, FV 0, end of period
	 * gives -1000 and -826.45. These are flipped to positive, and ln(1000/826.45)/ln(1.1) = 2
	 * periods.
	 */
	public static double NPer(double Rate, double Pmt, double PV, double FV, DueDate Due){
		double dTemp;
		double dRtn;

		/*
		 * Cell ErrorChecking
		 */
		if ((Rate <= -1.0D))
			throw new IllegalArgumentException("Argument_InvalidValue1");

		if (Rate == 0.0D) {
			if (Pmt == 0.0D)
				throw new IllegalArgumentException("Argument_InvalidValue1");
			dRtn = -(PV + FV) / Pmt;
		} else {
			if (Due != DueDate.EndOfPeriod)
				dTemp = Pmt * (1.0D + Rate) / Rate;
			else
				dTemp = Pmt / Rate;
			FV = dTemp - FV;
			PV += dTemp;
			// The log ratio needs both terms to share a sign. If both are negative they are
			// negated; mixed or zero signs mean no period count exists.
			if ((FV < 0.0D) && (PV < 0.0D)) {
				FV *= -1.0D;
				PV *= -1.0D;
			}
			else if ((FV <= 0.0D) || (PV <= 0.0D))
				throw new IllegalArgumentException("Financial_CannotCalculateNPer");
			dRtn = (Math.log(FV) - Math.log(PV)) / Math.log(1.0D + Rate);
		}
		return dRtn;
	}
	
	/**
	 * Residual of PV*(1+r)^n + Pmt*d*((1+r)^n-1)/r + FV, which is zero at the rate that Rate
	 * searches for. Here d is 1 + Rate when payments are not EndOfPeriod.
	 */
	private static double LEvalRate(double Rate, double NPer, double Pmt, double PV, double dFv, DueDate Due)
	{
	    double power;

	    // Check for boundary condition where rate = 0
	    if (Rate == 0)
	    {
	        return Pmt * NPer + PV + dFv;
	    }

	    power = Math.pow(1 + Rate, NPer);
	    
	    double d1 = 0.0D;
	    if (Due != DueDate.EndOfPeriod)
	    {
	    	d1 =  1.0D + Rate;	
	    }else
	    {
	    	d1 =  1;
	    }
	    return PV * power + Pmt * d1 * (power - 1) / Rate + dFv;
	}
	
	public static double Rate(double NPer, double Pmt, double PV, double FV, DueDate Due, double Guess)
    {
        //
        // Cell ErrorChecking
        //
        if (NPer <= 0)
            throw  new IllegalArgumentException("Rate_NPerMustBeGTZero");

        double dRate = Guess;

        // Secant search for a root of LEvalRate, starting from Guess and a second
        // probe derived from it; gives up after 40 tries.
        double dX1;
        double dX2; 
        double dTemp;
        double dF1;
        double dF2;
        // The second probe halves the guess when the residual is positive and doubles it
        // otherwise. With a Guess of 0 both probes are 0, so the first pass nudges dRate by 1e-5.
        dF1 = LEvalRate(dRate, NPer, Pmt, PV, FV, Due);
        if (dF1 > 0.0) {
            dX1 = dRate / 2;
        } else {
            dX1 = dRate * 2;
        }

        dF2 = LEvalRate(dX1, NPer, Pmt, PV, FV, Due);

        int count = 0;   // Counts our Iteration tries
        
        do
        {
            if (dF2 == dF1)
            {
                if (dX1 > dRate)
                {
                    dRate -= 1.0E-5D;  // To avoid DIV By 0
                }
                else
                {
                    dRate -= -1.0E-5D;  
                }  
        		dF1 = LEvalRate(dRate, NPer, Pmt, PV, FV, Due); 
                if (dF2 == dF1)
                {
                    throw  new IllegalArgumentException("Financial_CalcDivByZero");
                }
            }

            // Secant step through (dRate, dF1) and (dX1, dF2). Success needs an absolute residual
            // below 1e-7 in money terms, not scaled to the amounts involved.
            dX2 = dX1 - ((dF2) * (dX1 - dRate)) / (dF2 - dF1);

            dF1 = LEvalRate(dX2, NPer, Pmt, PV, FV, Due);
            
            if ((dF1 > 0 ? dF1 : -dF1) < 1.0E-7D)
            {
                return dX2;
            }

            dTemp = dF1;
            dF1 = dF2;
            dF2 = dTemp;

            dRate = dX1;
            dX1 = dX2;
            count++;
        } while (count <= 39);

        throw  new IllegalArgumentException("Financial_CannotCalculateRate");
    }
	
	/**
	 * Example: Rate 0.1, NPer 2, Pmt -100, FV 0, end of period: (1.21 - 1)/0.1 = 2.1, so PV =
	 * 210/1.21 ≈ 173.55.
	 */
	public static double PV(double Rate, double NPer, double Pmt, double FV, DueDate Due){
		double dRtn;

		if (Rate == 0.0D) {
			dRtn = -FV - Pmt * NPer;
		} else {
			double dTemp1 = 0.0D;
			if (Due != DueDate.EndOfPeriod)
				dTemp1 = 1.0D + Rate;
			else {
				dTemp1 = 1.0D;
			}
			double dDRate = 1.0D + Rate;
			double dTemp = Math.pow(dDRate, NPer);
			dRtn = -(Pmt * dTemp1 * ((dTemp - 1.0D) / Rate) + FV) / dTemp;
		}

		return dRtn;
	}
	
	public static double FV(double Rate, double NPer, double Pmt, double PV, DueDate Due) {
		return FV_Internal(Rate, NPer, Pmt, PV, Due);
	}

	/**
	 * Same example run forward: Rate 0.1, NPer 2, Pmt -100, PV 0 gives -(-100/0.1)*(1.21 - 1) =
	 * 210.
	 */
	private static double FV_Internal(double Rate, double NPer, double Pmt, double PV, DueDate Due){
		
		double dRtn;

		if (Rate == 0.0D) {
			dRtn = -PV - Pmt * NPer;
		} else {
			double dTemp1 = 0.0D;
			if (Due != DueDate.EndOfPeriod)
				dTemp1 = 1.0D + Rate;
			else {
				dTemp1 = 1.0D;
			}
			double dDRate = 1.0D + Rate;
			double dTemp = Math.pow(dDRate, NPer);
			dRtn = -PV * dTemp - Pmt / Rate * dTemp1
					* (dTemp - 1.0D);
		}

		return dRtn;
	}
	
	public static double Pmt(double Rate, double NPer, double PV, double FV, DueDate Due){
		return PMT_Internal(Rate, NPer, PV, FV, Due);
	}
	
	/**
	 * Inverse of PV: Rate 0.1, NPer 2, PV 173.55, FV 0 gives (-173.55*1.21)/0.21*0.1 = -1000*0.1 ≈
	 * -100. An NPer of 0 is rejected before any division.
	 */
	private static double PMT_Internal(double Rate, double NPer, double PV, double FV, DueDate Due){
		/*
		 * Cell ErrorChecking
		 */
		if (NPer == 0.0D)
			throw new IllegalArgumentException("Argument_InvalidValue1");
		double dRtn;
		if (Rate == 0.0D) {
			dRtn = (-FV - PV) / NPer;
		} else {
			double dTemp = 0.0D;
			if (Due != DueDate.EndOfPeriod)
				dTemp = 1.0D + Rate;
			else {
				dTemp = 1.0D;
			}
			double dTemp1 = 1.0D + Rate;
			double dTemp2 = Math.pow(dTemp1, NPer);
			dRtn = (-FV - PV * dTemp2) / ((dTemp2 - 1.0D) * dTemp) * Rate;
		}
		return dRtn;
	}
	
	/**
	 * Each element is unboxed, so a null element throws NullPointerException. NPV always passes
	 * type 0, which discounts every flow.
	 */
	public static double NPV(double Rate, Double[] ValueArray){
		if (ValueArray == null)
			throw new IllegalArgumentException("Argument_InvalidValue1");

		int nLB = 0;
		int nNum = ValueArray.length - 1 - nLB + 1;

		if (Rate == -1.0D)
			throw new IllegalArgumentException("Argument_InvalidValue1");

		if (nNum < 1)
			throw new IllegalArgumentException("Argument_InvalidValue1");
		return LDoNPV(Rate, ValueArray, 0);
	}

	// iWNType 小于 0 时只折现负现金流；大于 0 时只折现正现金流；等于 0 时全部折现
	private static double LDoNPV(double Rate, Double[] ValueArray, int iWNType) {
		boolean bNegNull = iWNType < 0;
		boolean bPosNull = iWNType > 0;
		int nLB = 0;
		int nUB = ValueArray.length - 1;
		double dNPV = 0.0D;
		double dDRate = 1.0D;

		for (int nI = nLB; nI <= nUB; nI++) {
			double d = ValueArray[nI];
			// dDRate grows before the first division, so the first value is already discounted one
			// full period. Rate 0.1 with [110, 121] gives 100 + 100 = 200.
			dDRate += dDRate * Rate;
			if ((bNegNull) && (d > 0.0D))
				continue;
			if ((bPosNull) && (d < 0.0D))
				continue;
			dNPV += d / dDRate;
		}

		return dNPV;
	}
	
	public static double IRR(Double[] ValueArray, double Guess){
		int flowCount;
		// A null array surfaces as IllegalArgumentException, while stack and memory errors are
		// rethrown unchanged.
		try{
			flowCount = ValueArray.length;
		}catch(StackOverflowError e){
			throw e;
		}catch(OutOfMemoryError e){
			throw e;
		}catch(Exception f){
			throw new IllegalArgumentException("Argument_InvalidValue1");
		}
		
		
		if(Guess <= -1)
			throw new IllegalArgumentException("Argument_InvalidValue1");
		if(flowCount <= 1)
			throw new IllegalArgumentException("Argument_InvalidValue1");
		
		
		double MaxValue = ValueArray[0] > 0 ? ValueArray[0] : -ValueArray[0];
		int cashFlow = 0;
		
		for(; cashFlow <= ValueArray.length - 1; ++cashFlow)
		{
			if(ValueArray[cashFlow] > MaxValue)
				MaxValue = ValueArray[cashFlow];
			else if(-ValueArray[cashFlow] > MaxValue)
				MaxValue = -ValueArray[cashFlow];
		}
		
		
		// The tolerance scales with the largest absolute flow: a largest flow of 1000 gives 1e-6.
		// Convergence also needs the step between the two estimates to be under 1e-7.
		double ACCURACY = 1.0E-7D * MaxValue * 0.01D;  
		double x1 = Guess;
		double f = OptPV2(ValueArray, x1);
		double x2;
		if(f > 0.0D)
			x2 = x1 + 1.0E-5D;
		else
			x2 = x1 - 1.0E-5D;
		
		if(x2 <= -1)
			throw new IllegalArgumentException("Argument_InvalidValue");
		
		double fMid = OptPV2(ValueArray, x2);
		
		
		cashFlow = 0;
		do
		{
		if (fMid == f) 
		{
		if (x2 > x1)
		x1 -= 1.0E-5D;
		else
		x1 += 1.0E-5D;

		      
		f = OptPV2(ValueArray, x1);

		if (fMid == f) {
		throw new IllegalArgumentException("Argument_InvalidValue");
		}

		      
		}

		x1 = x2 - (x2 - x1) * fMid / (fMid - f);
		// A step to -1 or below would leave 1 + rate at zero or less, so the estimate is pulled to
		// halfway between x2 and -1.
		if (x1 <= -1) x1 = 0.5D * (x2 - 1);

		f = OptPV2(ValueArray, x1);

		       
		double x1a = x1 > x2 ? x1 - x2 : x2 - x1;
		double fa = f > 0 ? f : -f;
		      
		if ((fa < ACCURACY) && (x1a < 1.0E-7D)) {
		      return x1;
		}

		 
		double d = f;
		f = fMid;
		fMid = d;

		d = x1;
		x1 = x2;
		x2 = d;

		    
		      
		++cashFlow;
		}
		while (cashFlow <= 39);

		throw new IllegalArgumentException("Argument_InvalidValue");
		
		
		
	}
	
	/**
	 * Horner evaluation from the last flow back to the first nonzero one, giving the flows' value
	 * at that first flow's time. For example, [-100, 110] at 0.1 gives 110/1.1 - 100 = 0. Leading
	 * zeros are skipped, so an all-zero array returns 0.
	 */
	private static double OptPV2(Double[] ValueArray, double Guess){
		int nLB = 0;
		int nUB = ValueArray.length - 1;
		double dIRR = 0.0D;
		double dDRate = 1.0D + Guess;
		int nI;
		

		// Skip leading zero cash flows
		for (nI = nLB; nI <= nUB; nI++) 
		{
	
		      
		  double d = ValueArray[nI];
		      
		  if (d != 0.0D) {
		        break;
		      }
		}

		int nStart = nI;

		for (nI = nUB; nI >= nStart; --nI) 
		{
		      
		  dIRR /= dDRate;
		      
		  dIRR += ValueArray[nI];
		}

		return dIRR;
	}
	

}
