package com.taldaza.calculator.model;

import java.util.Date;

/**
 * the Model of Date Calc
 *
 */
public class MDateCol extends CalcBase{

	/**<span class="comment">是否是实际天数，CheckBox</span>*/
	private boolean isActualDays=true;


	/**<span class="comment">是否是一年360天，CheckBox</span>*/
	private boolean is360=false;

	/**<span class="comment">起始日</span>*/
	private Date startDate=new Date();

	/**<span class="comment">到期日</span>*/
	private Date endDate=new Date();
	
	/**<span class="comment">间隔天数</span>*/
	private double intervalDays;
	

	/**<span class="comment">起始日是否可计算标志</span>*/
	private String startDateTag;

	/**<span class="comment">到期日是否可计算标志</span>*/
	private String endDateTag;
	
	/**<span class="comment">间隔天数是否可计算标志</span>*/
	private String intervalDaysTag;
	
	/**<span class="comment">起始日是否可编辑</span>*/
	private boolean startDateEnable=true;
	/**<span class="comment">到期日是否可编辑</span>*/
	private boolean endDateEnable=true;
	/**<span class="comment">间隔天数是否可编辑</span>*/
	private boolean intervalDaysEnable=true;
	/**
	 * isActualDays and is360 start opposite, but each setter changes only its own flag. Callers
	 * must keep them consistent.
	 */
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
	/**
	 * Start and end dates default to the moment this object is created. The getters hand back the
	 * same mutable Date objects.
	 */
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
	/**
	 * intervalDays is a double that starts at 0, not a value derived from the two dates. Nothing
	 * here recomputes it when a date changes.
	 */
	public double getIntervalDays() {
		return intervalDays;
	}
	public void setIntervalDays(double intervalDays) {
		this.intervalDays = intervalDays;
	}
	/**
	 * Tag strings start null until a caller sets them.
	 */
	public String getStartDateTag() {
		return startDateTag;
	}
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
