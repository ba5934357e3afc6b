/*
 * Holds the service addresses, the package name and the date pattern. The login and update
 * addresses can be overridden by system properties, which are read once when the class loads.
 */
package com.taldaza.calculator;

public class Constants {

	/**
	 * 登录服务地址
	 */
	public static final String SERVER_URL = System.getProperty("calculator.server_url",
			"http://login.example/Service/Planner/PlannerLogonMobileService.svc/Login");

	/**
	 * 上传日志服务地址
	 */
	public static final String UPLOADLOGSERVER_URL = "http://192.168.1.48:12345/CFileUploadService/UploadFile/crashFileUrl";

	/**
	 * 当前程序的包名
	 */
	public static final String PACKAGE_NAME = "com.taldaza.calculator";

	/**
	 * 更新检查路径
	 */
	public static final String UPDATE_CHECK_PATH = System.getProperty("calculator.update_check_path", "http://update.example/version.xml");
	
	/**
	 * 日期格式
	 */
	public static final String DATEFORMAT = "yyyy-MM-dd";

}
