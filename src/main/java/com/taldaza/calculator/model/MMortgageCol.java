/*
 * Holds the loan calculator's inputs and results: the term, annual rate, principal, balance left
 * after the term, py and cy counts, a choice between two repayment methods, per-period output
 * amounts, and a start and end period. The setters store values without range checks or
 * recomputation.
 */
package com.taldaza.calculator.model;

public class MMortgageCol extends CalcBase{
	/**还款期数，年期*（年/期）*/
	private double n = 1d;

	/**年利率，0.02为2%*/
	private double i = 0.0;

	/**贷款本金*/
	private double pv = 0.0;

	/**贷款期数之后的欠款*/
	private double fv = 0.0;
	
	/**(年/期)*/
	private int py = 1;

	/**(年/期)*/
	private int cy = 1;

	/**是否显示PY、CY*/
	private boolean isShowPyCy = false;

	/**true-等额本金，false-等额本息*/
	private boolean isMatchingPrincipal = false;

	/**true-等额本息，false-等额本金*/
	private boolean isMatchingInterest = true;

	/**利息余额*/
	private double interestBalanceAmount;

	/**期利息*/
	private double interestPeriodAmount;

	/**偿还本金*/
	private double repayAmount;

	/**偿还利息*/
	private double repayInterest;

	
	/**结束阶段*/
	private int endPhases = 1;

	/**起始阶段*/
	private int startPhases = 1;
	
	public double getN() {
		return n;
	}

	/**
	 * The inequality test has no practical effect, since an equal value would only be rewritten as
	 * itself. It does mean NaN is always stored, because NaN != NaN, and that -0.0 is not stored
	 * over 0.0, because the two compare equal. setI, setPv and setFv behave the same way.
	 */
	public void setN(double n) {
		if(this.n != n){
			this.n = n;
		}
	}

	public double getI() {
		return i;
	}

	public void setI(double i) {
		if(this.i != i){
			this.i = i;
		}
	}

	public double getPv() {
		return pv;
	}

	public void setPv(double pv) {
		if(this.pv != pv){
			this.pv = pv;
		}
	}

	public double getFv() {
		return fv;
	}

	public void setFv(double fv) {
		if(this.fv != fv){
			this.fv = fv;
		}
	}

	public int getPy() {
		return py;
	}

	/**
	 * py and cy both default to 1 and accept zero or negative values unchanged.
	 */
	public void setPy(int py) {
		this.py = py;
	}

	public int getCy() {
		return cy;
	}

	public void setCy(int cy) {
		this.cy = cy;
	}

	public boolean isShowPyCy() {
		return isShowPyCy;
	}

	public void setShowPyCy(boolean isShowPyCy) {
		this.isShowPyCy = isShowPyCy;
	}

	public boolean isMatchingPrincipal() {
		return isMatchingPrincipal;
	}

	/**
	 * The two method flags start opposite; each setter writes only its own field, so switching
	 * methods requires setting both.
	 */
	public void setMatchingPrincipal(boolean isMatchingPrincipal) {
		this.isMatchingPrincipal = isMatchingPrincipal;
	}

	public boolean isMatchingInterest() {
		return isMatchingInterest;
	}

	public void setMatchingInterest(boolean isMatchingInterest) {
		this.isMatchingInterest = isMatchingInterest;
	}

	public double getInterestBalanceAmount() {
		return interestBalanceAmount;
	}

	/**
	 * The four amount fields start at 0 and are written only through their setters.
	 */
	public void setInterestBalanceAmount(double interestBalanceAmount) {
		this.interestBalanceAmount = interestBalanceAmount;
	}

	public double getInterestPeriodAmount() {
		return interestPeriodAmount;
	}

	public void setInterestPeriodAmount(double interestPeriodAmount) {
		this.interestPeriodAmount = interestPeriodAmount;
	}

	public double getRepayAmount() {
		return repayAmount;
	}

	public void setRepayAmount(double repayAmount) {
		this.repayAmount = repayAmount;
	}

	public double getRepayInterest() {
		return repayInterest;
	}

	public void setRepayInterest(double repayInterest) {
		this.repayInterest = repayInterest;
	}

	public int getEndPhases() {
		return endPhases;
	}

	/**
	 * Both phase bounds default to 1; nothing here keeps startPhases at or below endPhases.
	 */
	public void setEndPhases(int endPhases) {
		this.endPhases = endPhases;
	}

	public int getStartPhases() {
		return startPhases;
	}

	public void setStartPhases(int startPhases) {
		this.startPhases = startPhases;
	}
	
}
