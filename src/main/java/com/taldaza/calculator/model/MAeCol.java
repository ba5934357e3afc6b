/*
 * Holds the inputs and results for converting between the APR and EAR values: both rates,
 * compounding periods per year, continuous-compounding flags, and a tag and an editable flag for
 * each rate. It has getters and setters but does no calculation of its own.
 */
package com.taldaza.calculator.model;

/**
 * the Model of ActualRateEffectiveRate Calc
 *
 */
public class MAeCol extends CalcBase{
	/**实际年利率,0.02为2%*/
	private double apr=0;

	/**有效年利率,0.02为2%*/
	private double ear=0;

	/**1年计息期数*/
	private int compoundingPeriod=1;

	/**是否连续复利*/
	private boolean isContinuousCompounding=false;

	/**是否连续复利，CheckBox反向使用*/
	private boolean noContinuousCompounding=true;

	/**APR是否可计算标志*/
	private String aprTag;

	/**EAR是否可计算标志*/
	private String earTag;

	/**APR是否可编辑*/
	private boolean aprEnable=true;

	/**EAR是否可编辑*/
	private boolean earEnable=true;

	public double getApr() {
		return apr;
	}

	public void setApr(double apr) {
		this.apr = apr;
	}

	public double getEar() {
		return ear;
	}

	public void setEar(double ear) {
		this.ear = ear;
	}

	public int getCompoundingPeriod() {
		return compoundingPeriod;
	}

	/**
	 * Stored as given, so zero or negative counts are not rejected here; the default is one period
	 * a year.
	 */
	public void setCompoundingPeriod(int compoundingPeriod) {
		this.compoundingPeriod = compoundingPeriod;
	}

	public boolean isContinuousCompounding() {
		return isContinuousCompounding;
	}

	/**
	 * The two continuous-compounding flags start as opposites, but each setter changes only its
	 * own field, so code that flips one must also set the other.
	 */
	public void setContinuousCompounding(boolean isContinuousCompounding) {
		this.isContinuousCompounding = isContinuousCompounding;
	}

	public boolean isNoContinuousCompounding() {
		return noContinuousCompounding;
	}

	public void setNoContinuousCompounding(boolean noContinuousCompounding) {
		this.noContinuousCompounding = noContinuousCompounding;
	}

	public String getAprTag() {
		return aprTag;
	}

	/**
	 * Both tags start null and are stored as given; nothing here reads their text.
	 */
	public void setAprTag(String aprTag) {
		this.aprTag = aprTag;
	}

	public String getEarTag() {
		return earTag;
	}

	public void setEarTag(String earTag) {
		this.earTag = earTag;
	}

	public boolean isAprEnable() {
		return aprEnable;
	}

	public void setAprEnable(boolean aprEnable) {
		this.aprEnable = aprEnable;
	}

	public boolean isEarEnable() {
		return earEnable;
	}

	public void setEarEnable(boolean earEnable) {
		this.earEnable = earEnable;
	}

	
	
}
