/*
 * Returns the MD5 of the text's bytes in the given charset as hex; %032x pads leading zeros, and
 * any failure, including null text, becomes IllegalArgumentException.
 */
package com.taldaza.calculator.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Utils {

	/** 按指定编码取字节后求MD5，返回32位小写十六进制 */
	public static String md5(String text, String charsetName) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charsetName));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
