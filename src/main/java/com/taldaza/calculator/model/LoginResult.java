package com.taldaza.calculator.model;

/**
 * Holder for a login reply. Every field starts null until set.
 */
public class LoginResult {
	private String Token;
	private String Permission;
	private String ClientId;
	private String Planner;
	private String Reason;
	/**
	 * isUsed is a String, not a boolean, so callers must compare the text.
	 */
	private String isUsed;
	private Planner plannerEntity;
	
	/**
	 * @return the isUsed
	 */
	public String getIsUsed() {
		return isUsed;
	}
	/**
	 * @param isUsed the isUsed to set
	 */
	public void setIsUsed(String isUsed) {
		this.isUsed = isUsed;
	}
	/**
	 * @return the token
	 */
	public String getToken() {
		return Token;
	}
	/**
	 * @param token the token to set
	 */
	public void setToken(String token) {
		Token = token;
	}
	/**
	 * @return the permission
	 */
	public String getPermission() {
		return Permission;
	}
	/**
	 * @param permission the permission to set
	 */
	public void setPermission(String permission) {
		Permission = permission;
	}
	/**
	 * @return the clientId
	 */
	public String getClientId() {
		return ClientId;
	}
	/**
	 * @param clientId the clientId to set
	 */
	public void setClientId(String clientId) {
		ClientId = clientId;
	}
	/**
	 * @return the planner
	 */
	public String getPlanner() {
		// Planner is a String, while plannerEntity holds a Planner object. They are set
		// separately, and nothing here keeps them in step.
		return Planner;
	}
	/**
	 * @param planner the planner to set
	 */
	public void setPlanner(String planner) {
		Planner = planner;
	}
	/**
	 * @return the reason
	 */
	public String getReason() {
		return Reason;
	}
	/**
	 * @param reason the reason to set
	 */
	public void setReason(String reason) {
		Reason = reason;
	}
	/**
	 * @return the plannerEntity
	 */
	public Planner getPlannerEntity() {
		return plannerEntity;
	}
	/**
	 * @param plannerEntity the plannerEntity to set
	 */
	public void setPlannerEntity(Planner plannerEntity) {
		this.plannerEntity = plannerEntity;
	}
}
