/*
 * Holds the date calculator's state: a start date, an end date, the interval between them in days,
 * two day-count flags, and a tag string and an editable flag for each of the three values. It only
 * stores values; nothing here derives the interval from the dates or a date from the interval, so
 * callers must keep the three consistent.
 */
package com.taldaza.calculator.model;

import java.util.Date;

/**
 * the Model of Date Calc
 *
 */
public class MDateCol extends CalcBase{

	/**是否是实际天数，CheckBox*/
	private boolean isActualDays=true;


	/**是否是一年360天，CheckBox*/
	private boolean is360=false;

	/**起始日*/
	private Date startDate=new Date();

	/**到期日*/
	private Date endDate=new Date();
	
	/**间隔天数*/
	private double intervalDays;
	

	/**起始日是否可计算标志*/
	private String startDateTag;

	/**到期日是否可计算标志*/
	private String endDateTag;
	
	/**间隔天数是否可计算标志*/
	private String intervalDaysTag;
	
	/**起始日是否可编辑*/
	private boolean startDateEnable=true;
	/**到期日是否可编辑*/
	private boolean endDateEnable=true;
	/**间隔天数是否可编辑*/
	private boolean intervalDaysEnable=true;
	public boolean isActualDays() {
		return isActualDays;
	}
	/**
	 * isActualDays starts true and is360 starts false; each setter writes only its own flag, so
	 * any switch must set both.
	 */
	public void setActualDays(boolean isActualDays) {
		this.isActualDays = isActualDays;
	}
	public boolean isIs360() {
		return is360;
	}
	public void setIs360(boolean is360) {
		this.is360 = is360;
	}
	public Date getStartDate() {
		return startDate;
	}
	/**
	 * Both dates start as the creation instant, and the setters keep the caller's Date object
	 * itself, so mutating that object later changes this model.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public double getIntervalDays() {
		return intervalDays;
	}
	/**
	 * Held as a double, so fractional or negative day counts pass through unchanged.
	 */
	public void setIntervalDays(double intervalDays) {
		this.intervalDays = intervalDays;
	}
	public String getStartDateTag() {
		return startDateTag;
	}
	/**
	 * All three tags start null; all three editable flags start true.
	 */
	public void setStartDateTag(String startDateTag) {
		this.startDateTag = startDateTag;
	}
	public String getEndDateTag() {
		return endDateTag;
	}
	public void setEndDateTag(String endDateTag) {
		this.endDateTag = endDateTag;
	}
	public String getIntervalDaysTag() {
		return intervalDaysTag;
	}
	public void setIntervalDaysTag(String intervalDaysTag) {
		this.intervalDaysTag = intervalDaysTag;
	}
	public boolean isStartDateEnable() {
		return startDateEnable;
	}
	public void setStartDateEnable(boolean startDateEnable) {
		this.startDateEnable = startDateEnable;
	}
	public boolean isEndDateEnable() {
		return endDateEnable;
	}
	public void setEndDateEnable(boolean endDateEnable) {
		this.endDateEnable = endDateEnable;
	}
	public boolean isIntervalDaysEnable() {
		return intervalDaysEnable;
	}
	public void setIntervalDaysEnable(boolean intervalDaysEnable) {
		this.intervalDaysEnable = intervalDaysEnable;
	}
	
}
