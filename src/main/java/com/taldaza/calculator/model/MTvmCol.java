/*
 * Holds the time-value-of-money calculator's state: the six quantities N, i, G, PV, PMT and FV,
 * the py and cy counts, payment-timing and display flags, a tag string for each of the six
 * quantities, editable flags for five of them (none for G), a rate-error flag and an optional
 * chart object. Every method is a plain getter or setter, so setting one quantity never recomputes
 * another.
 */
package com.taldaza.calculator.model;

/**
 * the Model of TVM Calc
 *
 */
public class MTvmCol extends CalcBase{

	
	/**还款期数，年期*（年/期）*/
	private double n=0;

	/**年利率，0.02为2%*/
	private double i;

	/**Gradient-梯度y*/
	private double g;

	/**貸款本金*/
	private double pv;

	/**還款額(負數)*/
	private double pmt;

	/**貸款期數之後的欠款*/
	private double fv;

	/**PaymentYear-每年還款次數*/
	private int py=1;

	/**Coupon*/
	private int cy=1;

	/**是否期末利息*/
	private boolean isEndOfPeriod=true;

	/**是否期頭利息*/
	private boolean isBeginOfPeriod=false;

	/**是否顯示PY,CY*/
	private boolean isShowPyCy=false;

	/**N是否可計算标志*/
	private String nTag;

	/**i是否可計算标志*/
	private String iTag;

	/**G是否可計算标志GradientY*/
	private String gTag;

	/**PV是否可計算标志*/
	private String pvTag;

	/**PMT是否可計算标志*/
	private String pmtTag;

	/**FV是否可計算标志*/
	private String fvTag;

	/**N是否可編輯标志*/
	private boolean nEnable=true;

	/**i是否可編輯标志*/
	private boolean iEnable=true;

	/**PV是否可編輯标志*/
	private boolean pvEnable=true;

	/**PMT是否可編輯标志*/
	private boolean pmtEnable=true;

	/**FV是否可編輯标志*/
	private boolean fvEnable=true;
	
	/**Rate error*/
	private boolean rateErrorPrompt=false;
	
	/**TVM chart*/
	private TvmChart tvmChart;

	public double getN() {
		return n;
	}

	/**
	 * Defaults to 0 and is stored as a double, so a fractional count such as 12.5 is kept as
	 * given.
	 */
	public void setN(double n) {
		this.n = n;
	}

	public double getI() {
		return i;
	}

	public void setI(double i) {
		this.i = i;
	}

	public double getG() {
		return g;
	}

	public void setG(double g) {
		this.g = g;
	}

	public double getPv() {
		return pv;
	}

	public void setPv(double pv) {
		this.pv = pv;
	}

	public double getPmt() {
		return pmt;
	}

	/**
	 * The sign is not enforced here: a positive value is stored as passed.
	 */
	public void setPmt(double pmt) {
		this.pmt = pmt;
	}

	public double getFv() {
		return fv;
	}

	public void setFv(double fv) {
		this.fv = fv;
	}

	public int getPy() {
		return py;
	}

	/**
	 * py and cy both default to 1; zero or negative values are stored unchanged.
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

	public boolean isEndOfPeriod() {
		return isEndOfPeriod;
	}

	/**
	 * End-of-period starts true and begin-of-period starts false; each setter writes only its own
	 * flag, so switching the timing means setting both.
	 */
	public void setEndOfPeriod(boolean isEndOfPeriod) {
		this.isEndOfPeriod = isEndOfPeriod;
	}

	public boolean isBeginOfPeriod() {
		return isBeginOfPeriod;
	}

	public void setBeginOfPeriod(boolean isBeginOfPeriod) {
		this.isBeginOfPeriod = isBeginOfPeriod;
	}

	public boolean isShowPyCy() {
		return isShowPyCy;
	}

	public void setShowPyCy(boolean isShowPyCy) {
		this.isShowPyCy = isShowPyCy;
	}

	public String getnTag() {
		return nTag;
	}

	/**
	 * All six tags start null and are stored as given.
	 */
	public void setnTag(String nTag) {
		this.nTag = nTag;
	}

	public String getiTag() {
		return iTag;
	}

	public void setiTag(String iTag) {
		this.iTag = iTag;
	}

	public String getgTag() {
		return gTag;
	}

	public void setgTag(String gTag) {
		this.gTag = gTag;
	}

	public String getPvTag() {
		return pvTag;
	}

	public void setPvTag(String pvTag) {
		this.pvTag = pvTag;
	}

	public String getPmtTag() {
		return pmtTag;
	}

	public void setPmtTag(String pmtTag) {
		this.pmtTag = pmtTag;
	}

	public String getFvTag() {
		return fvTag;
	}

	public void setFvTag(String fvTag) {
		this.fvTag = fvTag;
	}

	public boolean isnEnable() {
		return nEnable;
	}

	/**
	 * The five editable flags start true; G has a tag but no editable flag.
	 */
	public void setnEnable(boolean nEnable) {
		this.nEnable = nEnable;
	}

	public boolean isiEnable() {
		return iEnable;
	}

	public void setiEnable(boolean iEnable) {
		this.iEnable = iEnable;
	}

	public boolean isPvEnable() {
		return pvEnable;
	}

	public void setPvEnable(boolean pvEnable) {
		this.pvEnable = pvEnable;
	}

	public boolean isPmtEnable() {
		return pmtEnable;
	}

	public void setPmtEnable(boolean pmtEnable) {
		this.pmtEnable = pmtEnable;
	}

	public boolean isFvEnable() {
		return fvEnable;
	}

	public void setFvEnable(boolean fvEnable) {
		this.fvEnable = fvEnable;
	}

	public boolean isRateErrorPrompt() {
		return rateErrorPrompt;
	}

	/**
	 * Starts false and changes only through this setter.
	 */
	public void setRateErrorPrompt(boolean rateErrorPrompt) {
		this.rateErrorPrompt = rateErrorPrompt;
	}

	public TvmChart getTvmChart() {
		return tvmChart;
	}

	/**
	 * Null until set; the getter returns the stored object itself.
	 */
	public void setTvmChart(TvmChart tvmChart) {
		this.tvmChart = tvmChart;
	}

}
