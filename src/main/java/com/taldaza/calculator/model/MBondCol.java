/*
 * Holds the inputs and results of the bond calculator: face value, coupon rate, day-count flags,
 * three dates, payments a year, yield, price and accrued interest. Every member is a getter or
 * setter that assigns without checks or recomputation, so filling in the yield or the price does
 * not update the other.
 */
package com.taldaza.calculator.model;

import java.util.Date;

/**
 * the Model of Bond Calc
 *
 */
public class MBondCol extends CalcBase{

	/**
	 * Defaults to 100; the coupon rate, yield, price and accrued interest all start at 0.
	 */
	private double parValueBonds=100;//债券面值

	private double couponRate;//票面利率

	/**
	 * Starts true while is360 starts false; each setter changes only its own flag, so the caller
	 * must keep the two opposite.
	 */
	private boolean isActualDays=true;//是否是实际天数，CheckBox

	private boolean is360=false;//是否是一年360天，CheckBox
	
	/**
	 * All three dates start as the instant the object is built, and their setters keep the
	 * caller's Date object itself, so later edits to that object show here.
	 */
	private Date buyDate=new Date();//购买日期

	private Date startDate=new Date();//起始日

	private Date endDate=new Date();//到期日
	
	/**
	 * Defaults to two; zero or negative values are stored unchanged.
	 */
	private int annualInterestCount=2;//年利息计算次数
	
	private double yieldMaturity;//债券到期收益率

	private double bondPrices;//债券报价
	
	private double accruedInterest;//累计利息
	
	public double getParValueBonds() {
		return parValueBonds;
	}

	public void setParValueBonds(double parValueBonds) {
		this.parValueBonds = parValueBonds;
	}

	public double getCouponRate() {
		return couponRate;
	}

	public void setCouponRate(double couponRate) {
		this.couponRate = couponRate;
	}

	public boolean isActualDays() {
		return isActualDays;
	}

	public void setActualDays(boolean isActualDays) {
		this.isActualDays = isActualDays;
	}

	public boolean isIs360() {
		return is360;
	}

	public void setIs360(boolean is360) {
		this.is360 = is360;
	}

	public Date getBuyDate() {
		return buyDate;
	}

	public void setBuyDate(Date buyDate) {
		this.buyDate = buyDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public int getAnnualInterestCount() {
		return annualInterestCount;
	}

	public void setAnnualInterestCount(int annualInterestCount) {
		this.annualInterestCount = annualInterestCount;
	}

	public double getYieldMaturity() {
		return yieldMaturity;
	}

	public void setYieldMaturity(double yieldMaturity) {
		this.yieldMaturity = yieldMaturity;
	}

	public double getBondPrices() {
		return bondPrices;
	}

	public void setBondPrices(double bondPrices) {
		this.bondPrices = bondPrices;
	}

	public double getAccruedInterest() {
		return accruedInterest;
	}

	public void setAccruedInterest(double accruedInterest) {
		this.accruedInterest = accruedInterest;
	}


	
}
