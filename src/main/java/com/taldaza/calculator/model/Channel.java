/*
 * Mutable holder for one channel's version and update details: every field is private with a
 * getter and setter that assign without checks, and toString joins all seven fields into one line.
 */
package com.taldaza.calculator.model;

import java.util.ArrayList;

public class Channel{

	private String channelName;
	private String versioncode;
	/**
	 * The field name is capitalised, so its setter assigns it without this; like versioncode it is
	 * a string that nothing here parses or compares.
	 */
	private String SupportVersionCode;
	private String name;//最新版本文件名
	private String url;
	private String updateName;
	/**
	 * Starts null; the getter returns and the setter keeps the caller's list object itself, so
	 * edits made through either side are shared.
	 */
	private ArrayList<String> updateItem;
	
	
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public String getVersioncode() {
		return versioncode;
	}
	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}
	public String getSupportVersionCode() {
		return SupportVersionCode;
	}
	public void setSupportVersionCode(String supportVersionCode) {
		SupportVersionCode = supportVersionCode;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUpdateName() {
		return updateName;
	}
	public void setUpdateName(String updateName) {
		this.updateName = updateName;
	}
	public ArrayList<String> getUpdateItem() {
		return updateItem;
	}
	public void setUpdateItem(ArrayList<String> updateItem) {
		this.updateItem = updateItem;
	}
	@Override
	public String toString() {
		// Null fields print as null, and the list uses ArrayList's own format, for example [a, b].
		return "Channel [channelName=" + channelName + ", versioncode=" + versioncode + ", SupportVersionCode="
				+ SupportVersionCode + ", name=" + name + ", url=" + url + ", updateName=" + updateName
				+ ", updateItem=" + updateItem + "]";
	}
	
	
	
	
}
