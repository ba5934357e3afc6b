package com.taldaza.calculator.model;

import com.taldaza.calculator.R;

public class InItem {

	private double CFJ;
	private double NJ;
	private R.string orderStr;
	private MInItem mInItem=new MInItem();
	/**
	 * @return the mInItem
	 */
	public MInItem getmInItem() {
		return mInItem;
	}
	/**
	 * @param mInItem the mInItem to set
	 */
	public void setmInItem(MInItem mInItem) {
		this.mInItem = mInItem;
	}
	/**
	 * @return the orderStr
	 */
	public R.string getOrderStr() {
		return orderStr;
	}
	/**
	 * @param orderStr the orderStr to set
	 */
	public void setOrderStr(R.string orderStr) {
		this.orderStr = orderStr;
	}
	/**
	 * @return the cFJ
	 */
	public double getCFJ() {
		// Reads through mInItem, so replacing it with setmInItem changes what both getters return.
		return mInItem.getCfj();
	}
	/**
	 * @param cFJ the cFJ to set
	 */
	public void setCFJ(double cFJ) {
		// Writes only when the value differs, which ends the same as a plain set.
		if(mInItem.getCfj()!=cFJ){
			mInItem.setCfj(cFJ);
		}
		
	}
	/**
	 * @return the nJ
	 */
	public double getNJ() {
		return mInItem.getNj();
	}
	/**
	 * @param nJ the nJ to set
	 */
	public void setNJ(double nJ) {
		if(mInItem.getNj()!=nJ){
			// A repeat count of 0 is stored as 1, so each item counts at least once. The check
			// runs only after the change test, so passing 0 when nj is already 0 leaves it at 0.
			if(nJ ==0){
				nJ = 1;
			}
			mInItem.setNj(nJ);
		}
	}
}
