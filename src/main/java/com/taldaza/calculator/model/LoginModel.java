package com.taldaza.calculator.model;

/**
 * Plain holder for login request fields. All start null, and every setter stores its argument
 * unchanged.
 */
public class LoginModel {
	private String email;
	private String password;
	private String sysindex;
	private String mechineBoards;
	private String checkMechineBoard;
	private String clientId;
	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}
	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		// The password is kept as given. No hashing or clearing happens in this class.
		this.password = password;
	}
	/**
	 * @return the sysindex
	 */
	public String getSysindex() {
		return sysindex;
	}
	/**
	 * @param sysindex the sysindex to set
	 */
	public void setSysindex(String sysindex) {
		this.sysindex = sysindex;
	}
	/**
	 * @return the mechineBoards
	 */
	public String getMechineBoards() {
		return mechineBoards;
	}
	/**
	 * @param mechineBoards the mechineBoards to set
	 */
	public void setMechineBoards(String mechineBoards) {
		this.mechineBoards = mechineBoards;
	}
	/**
	 * @return the checkMechineBoard
	 */
	public String getCheckMechineBoard() {
		return checkMechineBoard;
	}
	/**
	 * @param checkMechineBoard the checkMechineBoard to set
	 */
	public void setCheckMechineBoard(String checkMechineBoard) {
		this.checkMechineBoard = checkMechineBoard;
	}
	/**
	 * @return the clientId
	 */
	public String getClientId() {
		return clientId;
	}
	/**
	 * @param clientId the clientId to set
	 */
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
}
