/*
 * Holds the per-period rate rule and three data carriers for loan repayment results: a summary
 * plus lists of per-period and per-year rows. The carriers do no computing except
 * RepayResult.getRate, which derives its value from the stored annual rate and repayment frequency
 * through GetRate. They are non-static inner classes, so they can only be created through a
 * DebtUtil instance, as in new DebtUtil().new RepayResult().
 */
package com.taldaza.calculator.calcutils;

import com.taldaza.calculator.ficonstants.FinancialConstants;

import java.util.List;

public class DebtUtil {

	/**
	 * Monthly repayment divides the annual rate by 12, so 0.06 gives 0.005. Yearly and once return
	 * the rate unchanged, and any other frequency code falls through and yields 0.
	 */
	public static double GetRate(double yearRate, int repayFrequency){

		// 计算每期还款利率
		double nPeriodRate = 0;
		if (repayFrequency == FinancialConstants.FinancialRepayFrequency.MONTHLY){
			nPeriodRate = yearRate / 12;
		} else if (repayFrequency == FinancialConstants.FinancialRepayFrequency.YEARLY) {
			nPeriodRate = yearRate;
		} else if (repayFrequency == FinancialConstants.FinancialRepayFrequency.ONCE) {
			nPeriodRate = yearRate;
		}
		return nPeriodRate;
	}
	
	/**
	 * Summary of one loan's repayment, together with its schedule as per-period rows and two lists
	 * of per-year rows.
	 */
	public class RepayResult {

		private double LoanAmount;

		private double RepayAmount;

		private double AnnualRate;

		private double Rate;

		private double LoanType;

		/**
		 * Read by getRate to choose how AnnualRate becomes a per-period rate.
		 */
		private int RepayFrequency;

		private double InterestAmount;

		private double PeriodlyAvgAmount;

		private double LoanCount;

		private List<PeriodlyPayment> ListPeriodPayments;

		private List<YearlyPayment> ListYearPayments;

		private List<YearlyPayment> ListYearMonthDetails;

		public double getLoanAmount() {
			return LoanAmount;
		}

		public void setLoanAmount(double _loanAmount) {
			this.LoanAmount = _loanAmount;
		}

		public double getRepayAmount() {
			return RepayAmount;
		}

		public void setRepayAmount(double repayAmount) {
			RepayAmount = repayAmount;
		}

		public double getAnnualRate() {
			return AnnualRate;
		}

		public void setAnnualRate(double annualRate) {
			AnnualRate = annualRate;
		}

		/**
		 * Computed on each call from AnnualRate and RepayFrequency through GetRate, so it follows
		 * later calls to either setter.
		 */
		public double getRate() {
			return GetRate(AnnualRate, RepayFrequency);
		}

		public void setRate(double rate) {
			Rate = rate;
		}

		public double getLoanType() {
			return LoanType;
		}

		public void setLoanType(double loanType) {
			LoanType = loanType;
		}

		public int getRepayFrequency() {
			return RepayFrequency;
		}

		public void setRepayFrequency(int repayFrequency) {
			RepayFrequency = repayFrequency;
		}

		public double getInterestAmount() {
			return InterestAmount;
		}

		public void setInterestAmount(double interestAmount) {
			InterestAmount = interestAmount;
		}

		public double getPeriodlyAvgAmount() {
			return PeriodlyAvgAmount;
		}

		public void setPeriodlyAvgAmount(double avgAmount) {
			this.PeriodlyAvgAmount = avgAmount;
		}

		public double getLoanCount() {
			return LoanCount;
		}

		public void setLoanCount(double count) {
			this.LoanCount = count;
		}

		public List<PeriodlyPayment> getListPeriodPayments() {
			return this.ListPeriodPayments;
		}

		/**
		 * Stores the caller's list itself, and the getter hands back that same reference, so
		 * changes on either side are shared. The same holds for the two yearly lists.
		 */
		public void setListPeriodPayments(List<PeriodlyPayment> payments) {
			this.ListPeriodPayments = payments;
		}

		public List<YearlyPayment> getListYearPayments() {
			return ListYearPayments;
		}

		public void setListYearPayments(List<YearlyPayment> listYearPayments) {
			ListYearPayments = listYearPayments;
		}

		public List<YearlyPayment> getListYearMonthDetails() {
			return ListYearMonthDetails;
		}

		public void setListYearMonthDetails(List<YearlyPayment> listYearMonths) {
			ListYearMonthDetails = listYearMonths;
		}

	}

	/**
	 * One row of the repayment schedule. Every field, _repayDate included, is a double with a
	 * plain getter and setter.
	 */
	public class PeriodlyPayment {

		private double _repayCount;

		private double _percentAmount;

		private double _principalAmount;

		private double _interestAmount;

		private double _balanceAmount;

		private double _repayDate;

		public double get_repayCount() {
			return _repayCount;
		}

		public void set_repayCount(double count) {
			this._repayCount = count;
		}

		public double get_percentAmount() {
			return _percentAmount;
		}

		public void set_percentAmount(double _percentAmount) {
			this._percentAmount = _percentAmount;
		}

		public double get_principalAmount() {
			return _principalAmount;
		}

		public void set_principalAmount(double amount) {
			this._principalAmount = amount;
		}

		public double get_interestAmount() {
			return _interestAmount;
		}

		public void set_interestAmount(double amount) {
			this._interestAmount = amount;
		}

		public double get_balanceAmount() {
			return _balanceAmount;
		}

		public void set_balanceAmount(double _balanceAmount) {
			this._balanceAmount = _balanceAmount;
		}

		public double get_repayDate() {
			return _repayDate;
		}

		public void set_repayDate(double _repayDate) {
			this._repayDate = _repayDate;
		}
	}

	/**
	 * One per-year row of the schedule. Apart from _repayYear, which is an int, every field is a
	 * double with plain accessors. RepayResult holds both of its yearly lists as lists of this
	 * type.
	 */
	public class YearlyPayment {

		private int _repayYear;

		private double _repayCount;

		private double _yearAmount;

		private double _principalAmount;

		private double _interestAmount;

		private double _balanceAmount;

		public double get_repayCount() {
			return _repayCount;
		}

		public void set_repayCount(double count) {
			this._repayCount = count;
		}

		public double get_yearAmount() {
			return _yearAmount;
		}

		public void set_yearAmount(double amount) {
			this._yearAmount = amount;
		}

		public double get_principalAmount() {
			return _principalAmount;
		}

		public void set_principalAmount(double amount) {
			this._principalAmount = amount;
		}

		public double get_interestAmount() {
			return _interestAmount;
		}

		public void set_interestAmount(double amount) {
			this._interestAmount = amount;
		}

		public double get_balanceAmount() {
			return _balanceAmount;
		}

		public void set_balanceAmount(double _balanceAmount) {
			this._balanceAmount = _balanceAmount;
		}

		public int get_repayYear() {
			return _repayYear;
		}

		public void set_repayYear(int repayYear) {
			this._repayYear = repayYear;
		}
	}

}
