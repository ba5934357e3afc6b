/*
 * Maps login error codes to the user-facing prompt text. The ES codes come from the server, and
 * EC000001 is the one client-side code. getEroorCodePrompt checks them in order and returns the
 * first exact match.
 */
package com.taldaza.calculator;

public class LoginEroorCode {

	/** 登录不合法 */
	private final static String ERROR_SERVER_NO_ONE = "ES000001";
	/** 当前理财师已在其他机器登录 */
	private final static String ERROR_SERVER_NO_TWO = "ES000002";
	/** 账号没有激活 */
	private final static String ERROR_SERVER_NO_THREE = "ES000003";
	/** 账户已过期 */
	private final static String ERROR_SERVER_NO_FOUR = "ES000004";
	/** 账户已停用 */
	private final static String ERROR_SERVER_NO_FIVE = "ES000005";
	/** 账户已在其他机器绑定 */
	private final static String ERROR_SERVER_NO_SIX = "ES000006";
	/** 账户没有绑定机器码 */
	private final static String ERROR_SERVER_NO_SEVEN = "ES000007";
	/** 登录邮箱或者密码不正确 */
	private final static String ERROR_SERVER_NO_EIGHT = "ES000008";
	/** 账户过期，使用金融计算器 */
	private final static String ERROR_SERVER_NO_NINE = "ES000009";
	/** 本地没有数据 */
	private final static String ERROR_CLIENT_NO_DATA = "EC000001";

	/**
	 * Matching is exact and case-sensitive because it uses errorCode.equals. A null code throws
	 * NullPointerException. For example, "ES000009" returns the
	 * expired-but-calculator-still-usable prompt, while "es000009" falls through.
	 */
	public static String getEroorCodePrompt(String errorCode) {

		if (errorCode.equals(ERROR_SERVER_NO_ONE)) {

			return "登录不合法";
		} else if (errorCode.equals(ERROR_SERVER_NO_TWO)) {

			return "当前理财师已在其他机器登录！";
		} else if (errorCode.equals(ERROR_SERVER_NO_THREE)) {

			return "账号未激活，请登录邮箱进行激活。";
		} else if (errorCode.equals(ERROR_SERVER_NO_FOUR)) {

			return "您的帐号已过期，请联系我们400-000-0000。";
		} else if (errorCode.equals(ERROR_SERVER_NO_FIVE)) {

			return "您的帐号已停用，请联系我们400-000-0000。";
		} else if (errorCode.equals(ERROR_SERVER_NO_SIX)) {

			return "您的账户已在其他机器绑定，若变更，请拨打客服400-000-0000。";
		} else if (errorCode.equals(ERROR_SERVER_NO_SEVEN)) {

			return "您未绑定机器，请重新登录进行绑定。";
		} else if (errorCode.equals(ERROR_SERVER_NO_EIGHT)) {

			return "登录邮箱或者密码不正确，请重新输入。";
		} else if (errorCode.equals(ERROR_SERVER_NO_NINE)) {

			return "您的帐号已过期，可以继续使用金融计算器，如有问题请拨打客服400-000-0000。";
		} else if (errorCode.equals(ERROR_CLIENT_NO_DATA)) {

			return "本地数据不存在，请确保联机到网络。";
		}

		// An unknown code returns null, so callers must handle a missing prompt.
		return null;
	}

}
