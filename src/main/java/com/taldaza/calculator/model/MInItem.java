package com.taldaza.calculator.model;

/**
 * cfj starts at 0 and nj at 1. These setters accept any value; InItem.setNJ is what turns 0 into
 * 1.
 */
public class MInItem {
	/**现金流入 cash inflow*/
	private double cfj = 0.0;

	/**重复次数*/
	private double nj = 1.0;

	/**
	 * @return the cfj
	 */
	public double getCfj() {
		return cfj;
	}

	/**
	 * @param cfj the cfj to set
	 */
	public void setCfj(double cfj) {
		this.cfj = cfj;
	}

	/**
	 * @return the nj
	 */
	public double getNj() {
		return nj;
	}

	/**
	 * @param nj the nj to set
	 */
	public void setNj(double nj) {
		this.nj = nj;
	}
}
