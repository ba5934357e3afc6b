/*
 * Runs the calculator's financial computations: annual rate conversion, time value of money, loan
 * amortization, date arithmetic, cash-flow NPV and IRR, bond yield and price, and two-variable
 * linear regression. Each public static method takes a model object, picks the unknown by the
 * ordinal of its calc enum, writes results back into that same object and returns it. Most
 * failures are caught inside the method and turned into an error flag plus message on the model
 * rather than thrown to the caller. The numeric and date work is delegated to FinancialUtil,
 * FinancialFormulaUtil, OtherCalculateUtil and DateTools, and only the log tag and a lazily
 * created instance are shared.
 */
package com.taldaza.calculator.calcutils;

import android.util.Log;

import com.taldaza.calculator.calcutils.DebtUtil.PeriodlyPayment;
import com.taldaza.calculator.calcutils.DebtUtil.RepayResult;
import com.taldaza.calculator.model.DueDate;
import com.taldaza.calculator.model.InItem;
import com.taldaza.calculator.model.MAeCol;
import com.taldaza.calculator.model.MBondCol;
import com.taldaza.calculator.model.MDateCol;
import com.taldaza.calculator.model.MInCol;
import com.taldaza.calculator.model.MMortgageCol;
import com.taldaza.calculator.model.MStatisticsCol;
import com.taldaza.calculator.model.MTvmCol;
import com.taldaza.calculator.utils.DateTools;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 金融计算核心类
 */
public class FinancialCalcUtils {
	
	/**
	 * Tag passed to every Log.v call in the methods below.
	 */
	private static final String TAG = "FinancialCalcUtils";

	/**
	 * Creates the instance on the first call and returns that same one afterwards; every
	 * calculation method is static, so the instance holds no calculation state.
	 */
	public static FinancialCalcUtils getInstance() {
		if(mFinancialCalcUtils==null){
			mFinancialCalcUtils = new FinancialCalcUtils();
		}
		return mFinancialCalcUtils;
	}

	/**
	 * Private so that getInstance is the only way to obtain an instance.
	 */
	private FinancialCalcUtils(){
		
	}
	
	//单例对象
    private static FinancialCalcUtils mFinancialCalcUtils = null;

	/**
	 * Converts between a nominal annual rate (apr) and an effective annual rate (ear), both as
	 * decimal fractions, either for continuous compounding or for a given number of compounding
	 * periods per year; results are rounded to 8 decimals.
	 */
	public static MAeCol  CalcAe(MAeCol mCol)
	{
		
		
		double apr = mCol.getApr();
		double ear = mCol.getEar();
		
		
		
		Log.v(TAG, "APR=="+apr+"  ear=="+ear);

		// Only ordinals 5 (apr from ear) and 6 (ear from apr) do any work; any other ordinal
		// returns the model unchanged.
		int index = mCol.getCalcEnum().ordinal();
		
		switch (index) {
		//计算 名义利率
		case  5:
			
			try {
				// Continuous case: apr = ln(1 + ear), computed as a ratio of base-10 logs; ear 0.1
				// gives 0.09531018.
				if(mCol.isContinuousCompounding())
				{
					//计算连续复利
					mCol.setApr(OtherCalculateUtil.reserveDecimals(Math.log10(1+ear)/Math.log10(Math.E) ,8));
				}
				else
				{
					double phases = mCol.getCompoundingPeriod();
					// Takes the m-th root of (1 + ear) to get the per-period rate and scales it by
					// m; ear 0.1 with m = 4 gives (1.1^0.25 - 1) * 4 = 0.09645476.
					mCol.setApr( OtherCalculateUtil.reserveDecimals((Math.pow(1+ear, 1/phases) -1 )*phases ,8)) ;
				}
				
			} catch (Exception e) {
				// An exception only marks the model as failed; the rate fields keep their input
				// values.
				mCol.setError(true);
				mCol.setErrorDesc( "无法计算出结果！");
			}
			
			
			break;
		case  6:
			try {
				
				if(mCol.isContinuousCompounding())
				{
					//计算连续复利
					mCol.setEar(OtherCalculateUtil.reserveDecimals(Math.exp( apr ) - 1 , 8));
				}
				else
				{
						
					double phases2 = mCol.getCompoundingPeriod();
				
					// Compounds apr/m over m periods: apr 0.12 with m = 12 gives 1.01^12 - 1 =
					// 0.12682503.
					mCol.setEar(OtherCalculateUtil.reserveDecimals(Math.pow(1+apr/phases2, phases2) - 1 , 8));
					
				}
				
			} catch (Exception e) {
				mCol.setError(true);
				mCol.setErrorDesc("无法计算出结果！");
			}
			
			break;
		default:
			break;
		}
		
		return mCol;
	}

	
	/**
	 * Solves one of N, I, PV, PMT or FV (ordinals 0 to 4) from the other four, with payments at
	 * the start or end of each period and an optional per-period growth rate g for a growing
	 * annuity.
	 */
	public static MTvmCol  CalcTvm(MTvmCol mCol)
	{
		DueDate dateEd = DueDate.EndOfPeriod;
		// Cleared on every call so a flag left by an earlier failed rate solve does not carry
		// over.
		mCol.setRateErrorPrompt(false);
		if (mCol.isEndOfPeriod())
		{
			dateEd = DueDate.EndOfPeriod;
		}
		else
		{
			dateEd = DueDate.BegOfPeriod;
		}
		
		int index = mCol.getCalcEnum().ordinal();
		double tempI = 0;
		
		try {
			
			
			
			if (mCol.getPy() == 1 && mCol.getCy() == 1)
			{
				tempI = mCol.getI();
			}
			else
			{
				// Converts the annual nominal rate I, compounded Cy times a year, into the rate
				// per payment period when there are Py payments a year: (1 + I/Cy)^(Cy/Py) - 1; I
				// = 0.12, Cy = 12, Py = 4 gives 1.01^3 - 1 = 0.030301.
				tempI = Math.exp(1.0 * mCol.getCy() / mCol.getPy() * Math.log(1 + mCol.getI() / mCol.getCy())) - 1;
			}
			
			switch (index) {
			case  0:
				double resultN ;
				
				// Solving N needs no growth and cannot proceed when both the rate and the payment
				// are zero.
				if(mCol.getG()>0){
					mCol.setError(true);
					mCol.setErrorDesc( "无法计算出结果,g必须为0 ！");	
				}else if(mCol.getI()==0 && mCol.getPmt()==0){
					mCol.setError(true);
					mCol.setErrorDesc( "无法计算出结果");	
				}else{
					resultN = FinancialUtil.NPer(tempI, mCol.getPmt(), mCol.getPv(),mCol.getFv(),dateEd); 
					
					mCol.setN(OtherCalculateUtil.reserveDecimals(resultN,8));	
				}
				
				
				break;
			case  1:	
				
				if(mCol.getG()>0){
					mCol.setError(true);
					mCol.setErrorDesc( "无法计算出结果,g必须为0 ！");	
				}else{
					// A rate exists only if the cash flows change sign, so PV, FV and PMT all
					// non-positive or all non-negative, including all zero, are rejected.
					if (((mCol.getPv() <=0 && mCol.getFv() <=0 && mCol.getPmt() <=0)
							||(mCol.getPv() >=0 && mCol.getFv() >=0 && mCol.getPmt() >=0))){
						mCol.setError(true);
						mCol.setErrorDesc( "现金流符号相同，无法计算出结果");	
						
					}else if(mCol.getN()==0 && mCol.getPmt()==0){
						mCol.setError(true);
						mCol.setErrorDesc( "无法计算出结果");	
					}else{
						try{
							
							double c ;
							
							// Returns the rate per payment period; the last argument is true for
							// payments at the start of a period.
							c = FinancialFormulaUtil.Rate(mCol.getN(), mCol.getPmt(),
									mCol.getPv(), mCol.getFv(),dateEd==DueDate.BegOfPeriod );
							
							
							if (mCol.getPy() == 1 && mCol.getCy() == 1)
							{
								mCol.setI(c);
							}
							else
							{
								// Inverse of the conversion at the top: Cy * ((1 + c)^(Py/Cy) - 1)
								// turns the per-period rate back into an annual nominal rate; c =
								// 0.030301 with Py = 4 and Cy = 12 gives 12 * 0.01 = 0.12.
								tempI = mCol.getCy() * (Math.exp(1.0 * mCol.getPy() / mCol.getCy() * Math.log(1 + c)) - 1);
								mCol.setI(tempI);  
							}
						}catch(Exception exception){
							// A solver failure also sets the rate-specific prompt flag on top of
							// the general error.
							mCol.setRateErrorPrompt(true);
							mCol.setError(true);
							mCol.setErrorDesc( "无法计算出结果");
						}
					}
				}	
				break;
			case  2:
				// FV is zeroed first, so the PV calls in the growth branch below receive 0 as
				// their future value.
				mCol.setFv(0 );
				if(mCol.getG()>0){
					
					double tmp_pv = 0;
					double tmp_fv = 0;
					
					double d = Math.pow(1+mCol.getI(), (mCol.getN())-1);
					
					if(mCol.getG() ==mCol.getI()){
						if(mCol.isEndOfPeriod()){
							tmp_fv = -1*mCol.getN()*mCol.getPmt()*d;
						}else{
							tmp_fv = -1*mCol.getN()*mCol.getPmt()*d*(1+mCol.getI());
						}
					}else {						
						// Growth-adjusted rate (1+I)/(1+g) - 1: values the growing payments as a
						// level annuity-due at this rate, then moves that value to the end of
						// period N.
						double tI = (1+mCol.getI())/(1+mCol.getG()) - 1;

						if(mCol.isEndOfPeriod()){
							tmp_fv = FinancialUtil.PV(tI, mCol.getN(), mCol.getPmt(), mCol.getFv(), DueDate.BegOfPeriod)*d;
						}
						else{
							Double dd = Math.pow(1+mCol.getI(), mCol.getN());
							tmp_fv = FinancialUtil.PV(tI, mCol.getN(), mCol.getPmt(), mCol.getFv(), dateEd)*dd;
						}						
					}
					
					// An existing PV is compounded forward on its own, with no payments, and added
					// to the annuity part.
					if(mCol.getPv()!=0){
						tmp_pv = FinancialUtil.FV(mCol.getI(), mCol.getN(), 0, mCol.getPv(), dateEd);	
					}
					
					double tempResultFv = (tmp_pv + tmp_fv);
				
					mCol.setFv(OtherCalculateUtil.reserveDecimals(tempResultFv,8));
				
					
				}else{
					// Level annuity at the per-payment-period rate.
					double tempResultFv =FinancialUtil.FV(tempI, mCol.getN(), mCol.getPmt(),mCol.getPv(), dateEd) ;
					mCol.setFv(OtherCalculateUtil.reserveDecimals(tempResultFv,8));
				}
				
				break;
			case 3:
				// PV is zeroed before solving, mirroring the FV case.
				mCol.setPv(0);
				
				if(mCol.getG()>0){
					
					double tmp_fv = 0;
					double tmp_pv = 0;
					
					
					if(mCol.getG() ==mCol.getI()){
						if(mCol.isEndOfPeriod()){
							// Closed form when g equals I: N = 3, pmt = 100, I = 0.05 gives -300 /
							// 1.05 = -285.71 at period end, multiplied by (1+g) at period start.
							tmp_pv = -1*(mCol.getN()*mCol.getPmt()) / (1+mCol.getI());
						}else{
							tmp_pv = -1*(mCol.getN()*mCol.getPmt() / (1+mCol.getI()) ) * (1+mCol.getG());
						}
					}else {						
						double tI = (1+mCol.getI())/(1+mCol.getG()) - 1;

						if(mCol.isEndOfPeriod()){
							// At period end the annuity-due value at the adjusted rate is
							// discounted one more period by (1+I).
							tmp_pv = FinancialUtil.PV(tI, mCol.getN(), mCol.getPmt(), 0, DueDate.BegOfPeriod) / (1 + mCol.getI());
						}
						else{
							tmp_pv = FinancialUtil.PV(tI, mCol.getN(), mCol.getPmt(), 0, dateEd);
						
						}						
					}
					
					if(mCol.getFv()!=0){
						// An existing FV is discounted back on its own, with no payments, and
						// added.
						tmp_fv = FinancialUtil.PV(mCol.getI(), mCol.getN(), 0, mCol.getFv(), dateEd);
							
					}
					
					double tempResultPv = (tmp_fv + tmp_pv);
					
					mCol.setPv(OtherCalculateUtil.reserveDecimals(tempResultPv,8));
				
								
				}else{
					double tempResultPv = FinancialUtil.PV(tempI, mCol.getN(), mCol.getPmt(), mCol.getFv(),dateEd);
					mCol.setPv(OtherCalculateUtil.reserveDecimals(tempResultPv,8));
				}
				
				break;
			case 4:
				mCol.setPmt(0);
				
				
				if(mCol.getN() == 0 && mCol.getI() ==0){
					mCol.setError(true);
					mCol.setErrorDesc( "无法计算出结果");
				}else{
					
					if(mCol.getG()>0){
						// The growing-payment formulas here use only one of PV or FV, so both
						// nonzero is rejected.
						if(mCol.getPv()!=0 && mCol.getFv()!=0){
							mCol.setError(true);
							mCol.setErrorDesc( "无法计算出结果，PV和FV之一必须为0 ！");
						}else if(mCol.getG() ==mCol.getI()){
							if(mCol.isEndOfPeriod()){
								// Closed form when g equals I: PV = 300, I = 0.05, N = 3 gives 105
								// at period end, and at period start the extra (1+I) cancels,
								// giving 100.
								mCol.setPmt(OtherCalculateUtil.reserveDecimals( (mCol.getPv()*(1+mCol.getI()) / mCol.getN()),8) );
							}else{
								mCol.setPmt(OtherCalculateUtil.reserveDecimals( (mCol.getPv()*(1+mCol.getI()) / mCol.getN() / (1+mCol.getI())),8) );
							}
						}else{
							// In this branch the adjusted rate is (1+g)/(1+I) - 1.
							double tI = (1+mCol.getG())/(1+mCol.getI()) - 1;
							
							if(mCol.getPv()!=0){
								// With PV given, the first payment comes from Pmt at the adjusted
								// rate in end-of-period form and, for end-of-period timing, is
								// scaled up by (1+I).
								mCol.setPmt(OtherCalculateUtil.reserveDecimals (FinancialUtil.Pmt(tI, mCol.getN(), mCol.getFv(),mCol.getPv(), DueDate.EndOfPeriod),8));
								
								if(mCol.isEndOfPeriod()){
									mCol.setPmt(OtherCalculateUtil.reserveDecimals( mCol.getPmt()*(1+mCol.getI()),8));
								}
							}else{
								// With PV zero, the payment is solved from FV and then divided by
								// (1+I)^(N-1) at period end or by (1+I)^N at period start.
								mCol.setPmt(OtherCalculateUtil.reserveDecimals ( FinancialUtil.Pmt(tI, mCol.getN(), mCol.getPv(),mCol.getFv(), DueDate.EndOfPeriod),8));
								
								if(mCol.isEndOfPeriod()){
									Double d =Math.pow(1+mCol.getI(), (mCol.getN())-1);
									mCol.setPmt(OtherCalculateUtil.reserveDecimals( mCol.getPmt()/Double.parseDouble(d.toString()),8));
								}else{
									Double d =Math.pow(1+mCol.getI(), mCol.getN());
									mCol.setPmt(OtherCalculateUtil.reserveDecimals( mCol.getPmt()/Double.parseDouble(d.toString()),8));
								}
							}								
						}
					}else{
						double tempResultPmt = FinancialUtil.Pmt(tempI, mCol.getN(), mCol.getPv(),mCol.getFv(),dateEd);
						
						
						
						mCol.setPmt(OtherCalculateUtil.reserveDecimals(tempResultPmt , 8));
					}	
				}
	
				break;
			default:
				break;
			}
			
		}catch ( StackOverflowError e) {
			mCol.setError(true);
			mCol.setErrorDesc( "计算结果太大！");
		}		catch (Exception e) {
			mCol.setError(true);
			mCol.setErrorDesc( "无法计算出结果！");
		}
		
			
		return mCol;
	}
	
	
	
	/**
	 * Builds a full amortization schedule of N periods and then reports the payment per period,
	 * the balance after EndPhases, and the principal and interest paid over periods StartPhases
	 * through EndPhases, both 1-based and inclusive.
	 */
	public static MMortgageCol  CalcMortgage(MMortgageCol mCol)
	{
		
		try {
			
			// Rejects an inverted range before any computation.
			if(mCol.getEndPhases()<mCol.getStartPhases()){
				mCol.setError(true);
				mCol.setErrorDesc( "结束期数必须大于等于开始期数");
				
				return mCol;
			}
			
			// N is rounded up to whole periods, so 359.2 becomes 360, before being cast to int for
			// the schedule.
			mCol.setN(Math.ceil(mCol.getN()));
			
			// RepayResult is an inner class, so it is created through an outer DebtUtil instance.
			RepayResult repayResult = new DebtUtil().new RepayResult() ;
			
			double tempI ;
			
			if (mCol.getPy() == 1 && mCol.getCy() == 1)
			{
				tempI = mCol.getI();
			}
			else
			{
				// Same annual-to-per-payment-period rate conversion as in CalcTvm.
				tempI = Math.exp(1.0 * mCol.getCy() / mCol.getPy() * Math.log(1 + mCol.getI() / mCol.getCy())) - 1;
			}
			
			
			// Chooses a level payment schedule or an equal principal schedule.
			if(mCol.isMatchingInterest()){
				
				repayResult =CalcMatchingInterest(mCol.getPv(),(int) mCol.getN(), tempI,mCol.getFv(),repayResult,mCol.getDecimalCounts());
			}else{
				
				repayResult =CalcMatchingPrincipal(mCol.getPv(),(int) mCol.getN(), tempI,repayResult,mCol.getDecimalCounts());
			}
			
			mCol.setInterestPeriodAmount(repayResult.getPeriodlyAvgAmount());
			// The schedule list is 0-based, so entry EndPhases - 1 holds the balance after period
			// EndPhases; an EndPhases beyond N throws and is reported through the generic handler.
			mCol.setInterestBalanceAmount(repayResult.getListPeriodPayments().get( mCol.getEndPhases() - 1 ).get_balanceAmount());
			double tempBalanceAmount = 0;
			if(mCol.getStartPhases()==1){
			
				tempBalanceAmount = mCol.getPv();
			}else{
				
				tempBalanceAmount = repayResult.getListPeriodPayments().get( mCol.getStartPhases()-1-1 ).get_balanceAmount();
			}
			
			double tempRepayInterest = 0;
			double tempPrincipal = 0;
			//获取摊销明细表
			if( repayResult!=null && repayResult.getListPeriodPayments()!=null ){
				// Sums interest and principal over the inclusive period range, again shifting by
				// one into the 0-based list.
				for (int j = mCol.getStartPhases(); j <= mCol.getEndPhases(); j ++) {
					
					tempRepayInterest += repayResult.getListPeriodPayments().get(j -1 ).get_interestAmount();
				
					tempPrincipal += repayResult.getListPeriodPayments().get(j -1 ).get_principalAmount();
				
				}
			}
			
			// The amount repaid over the range is the principal part only; the interest is stored
			// separately.
			mCol.setRepayAmount( tempPrincipal);
			mCol.setRepayInterest(tempRepayInterest);
			
		} catch (StackOverflowError e) {
			mCol.setError(true);
			mCol.setErrorDesc( "计算结果太大！");
		}	catch (Exception e) {
			mCol.setError(true);
			mCol.setErrorDesc( "无法计算出结果！");
		}
		
		return mCol ;
	}
	

	/**
	 * Level payment schedule: the payment is the negated Pmt result, and each period's interest is
	 * the rounded balance times the rate, with principal being the rounded payment minus that
	 * interest. PV = 1000, n = 2, i = 0.1 gives 576.19 per period: period 1 has 100 interest,
	 * 476.19 principal and a 523.81 balance; period 2 has 52.38 interest, 523.81 principal and a 0
	 * balance.
	 */
	private static RepayResult CalcMatchingInterest(double _pv,int _n,double _i,double _fv,RepayResult repayResult,int decimalCounts){
		double balPrincipal = _pv ;//本金
		//每期月还款额
		double periodlyAvgAmount = -FinancialUtil.Pmt( _i, _n, _pv, _fv, DueDate.EndOfPeriod);
		double balInterestAmount = balPrincipal * _i;
		repayResult.setPeriodlyAvgAmount(periodlyAvgAmount);
		//还款总额
		repayResult.setRepayAmount(_n * periodlyAvgAmount);
		//还款总利息
		repayResult.setInterestAmount(OtherCalculateUtil.round( repayResult.getRepayAmount(),decimalCounts) - OtherCalculateUtil.round( _pv,decimalCounts));
		List<PeriodlyPayment> periodPayments = new ArrayList<PeriodlyPayment>();
		for (int i = 1; i <=_n; i++) {
			PeriodlyPayment periodPayment = new DebtUtil(). new PeriodlyPayment();
			periodPayment.set_repayCount(i);
			periodPayment.set_percentAmount(periodlyAvgAmount);
			periodPayment.set_interestAmount(OtherCalculateUtil.round( (balPrincipal * _i), decimalCounts ));
			
			//第i期还款本金=第i期还款额-还款利息
			OtherCalculateUtil.round( periodlyAvgAmount,decimalCounts ) ;
			OtherCalculateUtil.round( periodPayment.get_interestAmount(),decimalCounts) ;
			
			
			// Principal comes from rounded amounts, so the schedule adds up to the displayed
			// figures.
			periodPayment.set_principalAmount(OtherCalculateUtil.round( periodlyAvgAmount,decimalCounts ) 
					- OtherCalculateUtil.round( periodPayment.get_interestAmount(),decimalCounts) );
			
			//余额
			balPrincipal = OtherCalculateUtil.round( balPrincipal,decimalCounts ) - OtherCalculateUtil.round( periodPayment.get_principalAmount(),decimalCounts) ; 
			periodPayment.set_balanceAmount(balPrincipal);
			periodPayments.add(periodPayment);
		}

		repayResult.setListPeriodPayments(periodPayments);
		
		return repayResult ;
	}
	
	/**
	 * Equal principal schedule: each period repays loanAmount / loanCount, plus interest on the
	 * balance left before that period. The total interest is the arithmetic series loanAmount *
	 * rate * (n+1) / 2; 1200 over 3 periods at 0.01 gives 400 principal each period with interest
	 * of 12, 8 and 4, for a total of 24. No rounding is applied here.
	 */
	private static RepayResult CalcMatchingPrincipal(double loanAmount,int loanCount,double periodRate,RepayResult repayResult,int decimalCounts){
		
		//所有期间的利息和
		double sumInterestAmount = ( loanAmount *  periodRate * ( loanCount + 1 ) ) / 2;
		repayResult.setInterestAmount(sumInterestAmount);
		repayResult.setRepayAmount(loanAmount + sumInterestAmount);
		
		List<PeriodlyPayment> periodPayments = new ArrayList<PeriodlyPayment>();

		for ( int i = 1; i <= loanCount; i++ )
		{
			PeriodlyPayment periodPayment = new DebtUtil(). new PeriodlyPayment();
			periodPayment.set_repayCount(i);
			double sPrincipalAmount = loanAmount /( double )loanCount;
			double sInterestAmount = ( loanAmount - ( ( loanAmount / ( double )loanCount ) * ( i - 1 ) ) ) * periodRate;
			periodPayment.set_percentAmount(sInterestAmount + sPrincipalAmount);
			periodPayment.set_interestAmount(sInterestAmount);
			periodPayment.set_principalAmount(sPrincipalAmount);
			periodPayment.set_balanceAmount(loanAmount - ( i * sPrincipalAmount));
			periodPayments.add(periodPayment);
		}
		
		repayResult.setListPeriodPayments(periodPayments);
		
		return repayResult;
	}
	
	/**
	 * Ordinal 7 finds the start date by stepping back from the end date, 8 finds the end date by
	 * stepping forward from the start date, and 9 counts the days between the two; isActualDays
	 * chooses actual calendar days or the 360-day basis.
	 */
	public static MDateCol CalcDate(MDateCol mCol)
	{
		
		try {
			
			// The interval is converted to int before use.
			int _intervalDays = OtherCalculateUtil.doubleTransitionInt(mCol.getIntervalDays());
			
			
			int index = mCol.getCalcEnum().ordinal();
			switch (index) {
			case  7:
				
				if(mCol.isActualDays()){
					mCol.setStartDate(DateTools.GetActualAfterDays(mCol.getEndDate(), - _intervalDays ));	
				}else{
					mCol.setStartDate(DateTools.Get360AfterDays(mCol.getEndDate(), - _intervalDays ));
				}
				
				
				break;
			case  8:
				
				
				if(mCol.isActualDays()){
					mCol.setEndDate(DateTools.GetActualAfterDays(mCol.getStartDate(), _intervalDays ));	
				}else{
					mCol.setEndDate(DateTools.Get360AfterDays(mCol.getStartDate(), _intervalDays ));	
				}
				
				break;
			case  9:
				
				if(mCol.isActualDays()){

					mCol.setIntervalDays(DateTools.GetActualDays(mCol.getStartDate(), mCol.getEndDate()));	
					
				}else{
		
					mCol.setIntervalDays(DateTools.Get360Days(mCol.getStartDate(), mCol.getEndDate()));	
				}
				break;
			default:
				break;
			} 
		}  catch ( StackOverflowError e) {
			mCol.setError(true);
			mCol.setErrorDesc( "无法计算出结果！");
		}			catch (Exception e) {
			mCol.setError(true);
			mCol.setErrorDesc("无法计算出结果！");
		}

		return mCol;

	}
	
	
	/**
	 * Expands the grouped cash flows into one series: CF0 first, then each CFj repeated Nj times.
	 * CF0 = -1000 with groups (300, 2) and (500, 1) gives [-1000, 300, 300, 500]. From that series
	 * it computes NPV at the discount rate and the IRR.
	 */
	public static MInCol CalcIn(MInCol mCol){
		for(int i=0;i<mCol.getInItems().size();i++){
			InItem InItemRef =mCol.getInItems().get(i);
			Log.v(TAG, "CalcIn cfj==="+InItemRef.getCFJ()+"  CalcIn nj==="+InItemRef.getNJ());
		}
		
		Double[] initCF = new Double[0];
		Double[] cf = new Double[0];

		
		try {
			
			List<Double> cfTempList = new ArrayList<Double>();
			int n = 0;
			cfTempList.add(mCol.getCf0());
			
			
			for(InItem itmp : mCol.getInItems()){
				
				for(int k =0;k<itmp.getNJ();k++){
					n++;
					cfTempList.add(itmp.getCFJ());
					
				}
			}
			
			cf = cfTempList.toArray(new Double[cfTempList.size()]);
			
			int nonNegativeCount = 0;
			int nonPositiveCount = 0;
			
			if(cfTempList!=null){
				for(Double  dtemp : cfTempList ){
					if(dtemp>=0){
						nonNegativeCount++;
					}
					if(dtemp<=0){
						nonPositiveCount++;
					}
				}
		
			}
			
			// initCF is declared outside the try so the StackOverflowError handler can retry the
			// IRR solve with it.
			initCF = new Double[cf.length];
			
			for(int h=0;h<cf.length;h++){
				initCF[h] = cf[h] ;
			}
			
			double d = FinancialUtil.NPV(mCol.getDiscountRate(), cf);
			
			// The helper's NPV is multiplied by (1 + discount rate), moving its value forward by
			// one period.
			mCol.setNpv( d*(1+mCol.getDiscountRate()) );
			
			double temp_irr = FinancialFormulaUtil.IRR(initCF, mCol.getGuess());
			// NaN means no start value converged, so the second solver is tried, as after a
			// StackOverflowError.
			if (Double.isNaN(temp_irr)) {
				temp_irr = FinancialUtil.IRR(initCF, mCol.getGuess());
			}
			
			Log.v(TAG, "temp_irr=="+temp_irr);
			
			mCol.setIrr(temp_irr);
			

			// On success the IRR is shown and the no-IRR indicator is hidden.
			mCol.setShowIrr(true);
			mCol.setShowIrrNo(false);
			
			
		} catch (StackOverflowError e) {
			
			try {
				// Retries with the second solver; if that fails too, the IRR is set to 0 and
				// hidden.
				mCol.setIrr(FinancialUtil.IRR(initCF, mCol.getGuess()));
				mCol.setShowIrr(true);
				mCol.setShowIrrNo(false);
			} catch (Exception e2) {
				mCol.setError(true);
				mCol.setErrorDesc( "无法计算结果");
				mCol.setIrr(0);
				mCol.setShowIrr(false);
				mCol.setShowIrrNo(true);
			}
			
		} catch (Exception e1) {
			mCol.setError(true);
			// Other exceptions are reported as an iteration-limit problem, and the display flags
			// are left as they were.
			mCol.setErrorDesc("超出迭代限制，请输入猜想值重新计算！");
		}
	
		
		return mCol;
	}
	
	
	/**
	 * Solves a bond's yield from its price (ordinal 10) or its price from its yield (ordinal 11),
	 * with prices per 100 of face, and in both cases stores the accrued interest. The coupon dates
	 * around the start date are found by stepping from the end date in steps of 12 / (payments per
	 * year) months.
	 */
	public static MBondCol CalcBond(MBondCol mCol){	
	
		Log.v(TAG, "赎回价格=="+mCol.getParValueBonds()+" 票面利率=="+mCol.getCouponRate()+"  日期模式==isActualDays=="+mCol.isActualDays()+"  日期模式==isIs360=="+mCol.isIs360()+"  买入日=="+
				mCol.getBuyDate()+"  卖出日=="+mCol.getEndDate()+"  年付息次数=="+mCol.getAnnualInterestCount()+"    到期收益率=="+mCol.getYieldMaturity()+"  债券价格=="+mCol.getBondPrices());
		
		try {
			int month = 0 ;
			//年付息次数转月
			switch (mCol.getAnnualInterestCount()) {
			case 12:
				month = 1;
				break;
			case 4:
				month = 3;
				break;
			case 2:
				month = 6;
				break;
			case 1:
				month = 12;
				break;


			default:
				// Any other count has no coupon interval here, and a step of 0 months would
				// never end the date loops below.
				mCol.setError(true);
				mCol.setErrorDesc("无法计算出结果！");
				return mCol;
			}
			
			// The end date must come strictly after the start date, otherwise the date loops have
			// no meaning.
			if(mCol.getStartDate().compareTo(mCol.getEndDate())<0){
				//起算日当天或之前的最近付息日
				Date AfterInterestDate =  mCol.getEndDate();
				
				while(true){
					
					if(AfterInterestDate.compareTo( mCol.getStartDate())>0){
						// Maturity 2030-06-15 with semiannual coupons and start 2025-03-01 steps
						// back to 2024-12-15.
						AfterInterestDate = DateTools.getDateAddMonths(AfterInterestDate, -month);	
					}else{
						break;
					}
				}
				//起算日之后的下一付息日
				Date BeforeInterestDate = AfterInterestDate ;
				while(true){
					if(BeforeInterestDate.compareTo( mCol.getStartDate())>0){
						break;
					}
					// Steps forward to the first coupon date after the start, 2025-06-15 in the
					// example above.
					BeforeInterestDate = DateTools.getDateAddMonths(BeforeInterestDate, month);
				}
			
				
				if(mCol.getStartDate()!=mCol.getEndDate()){
					// E is the number of days in the current coupon period, DCS the days from the
					// previous coupon to the start, DSC the days from the start to the next
					// coupon, and DSM the days from the start to the end date, all on the chosen
					// day basis.
					double E = GetDays(AfterInterestDate,BeforeInterestDate,mCol.isActualDays());
					double RDV = mCol.getParValueBonds();
					int N = 0;
					double DCS = GetDays(AfterInterestDate,mCol.getStartDate(),mCol.isActualDays());
					double DSC = E - DCS;
					// CPN is the coupon per 100 of face, so a rate of 0.05 gives 5.
					double CPN = mCol.getCouponRate()*100;
					double DSM = GetDays(mCol.getStartDate(),mCol.getEndDate(),mCol.isActualDays());
					
					int index = mCol.getCalcEnum().ordinal();
					
					 switch (index) {
					case 10:
						
						//判断债券价格是否小于等于0
						if(mCol.getBondPrices()<=0){
							mCol.setError(true);
							mCol.setErrorDesc("债券价格必须大于0");
							return mCol;
						}
						
						// More than one coupon period to the end date requires an iterative
						// search; otherwise a closed form is used.
						int tempDateDiffer = DateTools.getDateAddMonths(mCol.getStartDate(),month)
								.compareTo(mCol.getEndDate());
						
						if(tempDateDiffer<0){
							Date te = AfterInterestDate;
							// N counts the coupon dates after the previous coupon up to and
							// including the end date; the example above gives 11.
							while(DateTools.getDateAddMonths(te,month).compareTo( mCol.getEndDate())<=0  ){
								N++;
								te = DateTools.getDateAddMonths(te,month);
							}
							
							// Searches for the per-period yield whose computed price matches the
							// input price, starting at 1 with a step of 1. When the computed price
							// is too high the yield is raised, and when it is too low the yield is
							// lowered. The step shrinks tenfold on each reversal of direction and
							// on the first upward move. The search runs for at most 8000 rounds
							// and stops early on an exact match.
							double change = 1;
							double tem_change = change;
							boolean isReductions = false;
							
							for(int k=1;k<=8000;k++){
								double temp_BondPricesFour = CalculdarYield(E, RDV, N, DCS, DSC, CPN, tem_change,mCol.getAnnualInterestCount());
								if(mCol.getBondPrices() > temp_BondPricesFour){
									if(isReductions){
										change /=10;
									}
									
									tem_change -= change;
									isReductions = false;
								}else if(mCol.getBondPrices() < temp_BondPricesFour){
									if(isReductions){
										}else{
											change /=10;
										}
										tem_change +=  change; 
										isReductions = true;
								}else{
									mCol.setBondPrices(temp_BondPricesFour);
									break ;
								}
								
								
							}
							// The per-period yield is turned into an annual yield by multiplying
							// by the number of payments per year.
							mCol.setYieldMaturity(mCol.getAnnualInterestCount() * tem_change);
							
							
						}else{
							// Single-period case: the redemption plus the last coupon, minus the
							// price plus the accrued coupon, divided by the price plus the accrued
							// coupon, all per 1 of face and annualized by payments per year * E /
							// DSM.
							double temp_return = RDV/100 + mCol.getCouponRate()/mCol.getAnnualInterestCount() - (mCol.getBondPrices()/100 + DCS /E *( mCol.getCouponRate()/mCol.getAnnualInterestCount() ));
							
							temp_return = temp_return * (mCol.getAnnualInterestCount()*E/DSM);
							
							mCol.setYieldMaturity(temp_return/(mCol.getBondPrices()/100 + DCS /E * ( mCol.getCouponRate()/mCol.getAnnualInterestCount())));
							
							
							
							
						}
						
						
						break;
					case 11:
						
						double temp_yieldMaturity = mCol.getYieldMaturity()/mCol.getAnnualInterestCount();

						
						tempDateDiffer = DateTools.getDateAddMonths(mCol.getStartDate(),month)
								.compareTo(mCol.getEndDate());
						
						if(tempDateDiffer>=0){
							
							// Single-period price: the final coupon plus redemption is discounted
							// at simple interest over DSM/E of a period, and the accrued coupon is
							// subtracted; the factors of 100 cancel.
							double temp_boodprices = 100*(CPN / mCol.getAnnualInterestCount() + RDV) / (100+ DSM/E*temp_yieldMaturity *100)
									- DCS / E * CPN / mCol.getAnnualInterestCount();
							
							mCol.setBondPrices(temp_boodprices);
						
						}else{
							
							Date te = AfterInterestDate;
							while(DateTools.getDateAddMonths(te,month).compareTo( mCol.getEndDate())<=0  ){
								N++;
								te = DateTools.getDateAddMonths(te,month);
							}
							
							double BondPricesOne;
							double BondPricesTwo;
							double BondPricesThree;
							double temp_BondPrices;
							
							 // Same price sum as CalculdarYield: the redemption is discounted over
							 // N - 1 + DSC/E periods and coupon k over k - 1 + DSC/E periods, then
							 // the accrued coupon is subtracted.
							 BondPricesOne = RDV/Math.pow( (1+temp_yieldMaturity) , ((double)(N-1)+DSC/E));
							 BondPricesTwo = 0;
							
							for(int k=1;k<=N;k++){
								BondPricesTwo = BondPricesTwo + (CPN / mCol.getAnnualInterestCount()/Math.pow( (1+temp_yieldMaturity) , (k-1)+DSC/E)); 
							}
							BondPricesThree = CPN / mCol.getAnnualInterestCount()* DCS/E;
							temp_BondPrices = BondPricesOne + BondPricesTwo - BondPricesThree;
							mCol.setBondPrices(temp_BondPrices);
							
						}
			
						break;
					default:
						break;
					}
					
					double DSL = GetDays(AfterInterestDate,mCol.getStartDate(),mCol.isActualDays());
					double ACI = GetDays(AfterInterestDate,BeforeInterestDate,mCol.isActualDays());
					// Accrued interest is one period's coupon on the par value times the fraction
					// of the coupon period elapsed by the start date.
					mCol.setAccruedInterest( (mCol.getCouponRate()*mCol.getParValueBonds()/mCol.getAnnualInterestCount()) * (DSL/ACI));
					
					
				}				
			}else{
				mCol.setError(true);
				mCol.setErrorDesc("卖出日必须大于买入日！");
			}
			
		} catch (StackOverflowError e) {
			mCol.setError(true);
			mCol.setErrorDesc( "计算结果太大！");
		}	catch (Exception e) {
			mCol.setError(true);
			mCol.setErrorDesc( "无法计算出结果！");
		}	
		
		return mCol;
		
	}
	
	/**
	 * Counts the days from startTime to endTime on the actual basis or on the 360-day basis; the
	 * ParseException it declares is caught by the callers' generic handlers.
	 */
	private static int GetDays(Date startTime,Date endTime,boolean isActualDays) throws ParseException{
		if(isActualDays){
			return DateTools.GetActualDays(startTime, endTime);
		}else{
			return DateTools.Get360Days(startTime, endTime);
		}
		
	}
	
	/**
	 * Bond price per 100 of face for a given per-period yield, using the same discounting as the
	 * price branch of CalcBond; a yield of -1 is rejected because 1 + yield would be zero.
	 */
	private static double CalculdarYield(double E,double RDV,int N,double DCS,double DSC,double CPN,double tem_yieldMaturity,int annualInterestCount){
		double BondPricesOne;
		double BondPricesTwo;
		double BondPricesThree;
		double BondPricesFour;
		if (tem_yieldMaturity == -1) {
			throw new IllegalArgumentException("除数不能为0");
		}
		 BondPricesOne = RDV/Math.pow( (1+tem_yieldMaturity) , ((double)(N-1)+DSC/E));
		 BondPricesTwo = 0;
		
		for(int k=1;k<=N;k++){
			BondPricesTwo = BondPricesTwo + (CPN / annualInterestCount/Math.pow( (1+tem_yieldMaturity) , (k-1)+DSC/E)); 
		}
		BondPricesThree = CPN / annualInterestCount* DCS/E;
		BondPricesFour = BondPricesOne + BondPricesTwo - BondPricesThree ;
		return BondPricesFour;
	}
	
	
	/**
	 * Ordinal 12 fits y = A + B x by least squares and computes the means, the sample and
	 * population standard deviations, and the correlation; ordinal 13 solves X from EquationY, and
	 * ordinal 14 solves EquationY from X, both using the stored A and B.
	 */
	public static MStatisticsCol CalcStatistics(MStatisticsCol mCol)
	{
			
		try {
			/// 计算内容
			int index = mCol.getCalcEnum().ordinal();
			switch (index) {
			case 12:
				
				double sumX = 0;
				double sumY = 0;
				double sumSX = 0;
				double sumSY = 0;
				double sumXY = 0;
				
				//计算总数长度
				double xyCount = mCol.getxYItems().size();
				
				for(int i=0;i< xyCount;i++	){
					sumX += mCol.getxYItems().get(i).getX();
					sumY += mCol.getxYItems().get(i).getY();
					sumSX += (mCol.getxYItems().get(i).getX() * mCol.getxYItems().get(i).getX());
					sumSY += (mCol.getxYItems().get(i).getY() * mCol.getxYItems().get(i).getY());
					sumXY += mCol.getxYItems().get(i).getX() * mCol.getxYItems().get(i).getY();
				}
				
				
				if( (sumSX - (sumX * sumX) /xyCount) != 0 ){
					// B = Sxy / Sxx with Sxx = sumSX - sumX²/n; when every x is equal, Sxx is 0
					// and B is set to 0. The points (1,2), (2,4), (3,6) give B = (28 - 24) / (14 -
					// 12) = 2.
					mCol.setB((sumXY - ( sumX * sumY)/xyCount) / (sumSX - (sumX * sumX)/xyCount));
				}
				else{
					mCol.setB(0);
				}
				
				if( xyCount> 1 ){
					// Sample standard deviation with n - 1 in the denominator, so at least two
					// points are needed; the x values 1, 2, 3 give sqrt((42 - 36) / 6) = 1.
					mCol.setSx(Math.sqrt(((xyCount * sumSX) - (sumX * sumX))/((xyCount-1) *xyCount )));
					mCol.setSy(Math.sqrt(((xyCount * sumSY) - (sumY * sumY))/((xyCount-1) * xyCount)));
				}else{
					mCol.setSx(0);
					mCol.setSy(0);
				}
				
				
				double t = (sumSX - (sumX * sumX)/xyCount ) * (sumSY - (sumY * sumY)/xyCount);
				
				if( t != 0 ){
					// Correlation is Sxy / sqrt(Sxx * Syy), set to 0 when either spread is zero.
					mCol.setCoefficient((sumXY - (sumX * sumY)/xyCount ) / Math.sqrt(t) );
				}else{
					mCol.setCoefficient(0);
				}
				
				if( xyCount != 0 ){
					mCol.setX(sumX/xyCount);
					mCol.setY(sumY/xyCount);
				}else{
					mCol.setX(0);
					mCol.setY(0);
				}
				
				// The intercept passes the line through the means: 4 - 2 * 2 = 0 for the example
				// points.
				mCol.setA(mCol.getY() - mCol.getB() * mCol.getX());
				
				// Adding the mean as an extra point leaves the squared deviations unchanged but
				// raises the count by one, so Ox and Oy come out as population standard
				// deviations; the x values 1, 2, 3 give sqrt(8 / 12) = 0.8165.
				sumSX = sumSX + mCol.getX() * mCol.getX();
				sumSY = sumSY + mCol.getY() * mCol.getY();
				sumX = sumX + mCol.getX();
				sumY = sumY + mCol.getY();
				
				xyCount = xyCount +1;
				
				if( xyCount> 1 ){
					mCol.setOx(Math.sqrt(((xyCount * sumSX) - (sumX * sumX))/((xyCount-1) *xyCount )));
					mCol.setOy(Math.sqrt(((xyCount * sumSY) - (sumY * sumY))/((xyCount-1) * xyCount)));
				}else{
					mCol.setOx(0);
					mCol.setOy(0);
				}
				
				
				break;
			case 13:
				
				if (mCol.getB() != 0 ) {
					// X is solved by inverting the fitted line, falling back to 0 when the slope
					// is zero.
					mCol.setEquationX ( (mCol.getEquationY() - mCol.getA()) / mCol.getB());
				}else{
					mCol.setEquationX (0);
				}
				
				break;
			case 14:
				
				mCol.setEquationY( mCol.getA() + mCol.getB() * mCol.getEquationX());
				
				break;
			default:
				break;
			}

		
			
		} catch (StackOverflowError e) {
			mCol.setError(true);
			mCol.setErrorDesc( "计算结果太大！");
		}	catch (Exception e) {
			mCol.setError(true);
			mCol.setErrorDesc( "无法计算出结果！");
		}
		
		return mCol;
	}

}
