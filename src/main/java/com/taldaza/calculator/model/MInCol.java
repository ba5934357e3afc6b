/*
 * Holds the cash-flow calculator's state: a discount rate, an IRR guess, the IRR and NPV results,
 * an initial flow, a list of follow-on items and two display flags. It only stores values, and it
 * creates the item list on demand.
 */
package com.taldaza.calculator.model;

import java.util.ArrayList;
import java.util.List;

public class MInCol extends CalcBase{
	/**折现率*/
	private double discountRate;

	/**猜测IRR,在求解IRR时使用的估计值*/
	private double guess = 0.1;
	
	/**内部收益率*/
	private double irr = 0.0;
	
	/**净现值*/
	private double npv = 0.0;
	
	/**初始现金流*/
	private double cf0 = 0.0;

	/**
	 * Starts null; setInItems may store null again, and the next getInItems then replaces it with
	 * a new empty list, so that getter never returns null.
	 */
	private List<InItem> inItems;

	/**
	 * The two display flags start as opposites, true and false, but each setter writes only its
	 * own flag.
	 */
	private boolean showIrr=true;

	private boolean showIrrNo=false;
	
	public double getDiscountRate() {
		return discountRate;
	}

	public void setDiscountRate(double discountRate) {
		this.discountRate = discountRate;
	}

	public double getGuess() {
		return guess;
	}

	public void setGuess(double guess) {
		this.guess = guess;
	}

	public double getIrr() {
		return irr;
	}

	public void setIrr(double irr) {
		this.irr = irr;
	}

	public double getNpv() {
		return npv;
	}

	public void setNpv(double npv) {
		this.npv = npv;
	}

	public double getCf0() {
		return cf0;
	}

	public void setCf0(double cf0) {
		this.cf0 = cf0;
	}

	public List<InItem> getInItems() {
		if(inItems==null){
			inItems=new ArrayList<InItem>();
		}
		return inItems;
	}

	public void setInItems(List<InItem> inItems) {
		this.inItems = inItems;
	}

	/**
	 * @return the showIrr
	 */
	public boolean isShowIrr() {
		return showIrr;
	}

	/**
	 * @param showIrr the showIrr to set
	 */
	public void setShowIrr(boolean showIrr) {
		this.showIrr = showIrr;
	}

	public boolean isShowIrrNo() {
		return showIrrNo;
	}

	public void setShowIrrNo(boolean showIrrNo) {
		this.showIrrNo = showIrrNo;
	}
	
	
}
