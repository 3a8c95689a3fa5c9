/*
 * Two small string checks.
 */
package com.dorrivo.pcms.nissan.utils;

public class StringHelper {

	/**
	 * null或空串都视为空
	 */
	public static boolean isEmpty(String str) {
		// A string of spaces does not count as empty.
		return str == null || str.length() == 0;
	}

	/**
	 * 保证字符串以end结尾，已经是则原样返回
	 */
	public static String setStrEndWith(String str, String end) {
		// str must not be null; "a" with "/" gives "a/", and "a/" stays "a/".
		if (str.endsWith(end)) {
			return str;
		}
		return str + end;
	}
}
