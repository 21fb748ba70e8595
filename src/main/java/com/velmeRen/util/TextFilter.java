/*
 * Shortens strings for length-limited text views, such as search rows: a string at or past the
 * limit keeps its first limit-1 characters plus a suffix.
 */
package com.velmeRen.util;

/**
 * Text过滤，主要使用在一些限定长度的TextView界面，如搜索栏等，提供一些公用的过滤方法
 */
public class TextFilter {

	public static final int CONTENT_TEXT_SIZE = 50;
	public static final String SEARCH_TEXT_FILTER = "...";

	public static final int SEARCH_TEXT_SIZE = 11;// 搜索列表字符限定大小
	public static final int SEARCH_TEXT_SIZE_1 = 14;// 搜索列表字符限定大小

	/**
	 * 当str的长度不小于lenght时，截取从一头开始lenght-1个长度的字符，并在结尾加入spliterStr
	 * 否则不操作，直接并返回str
	 * 
	 * @param str
	 * @param lenght
	 * @param spliterStr
	 * @return
	 */
	public static String subString(String str, int lenght, String spliterStr) {
		if (str != null) {
			if (str.length() >= lenght) {
				// Example: a 12-character string with limit 11 and "..." keeps 10 characters plus
				// "..."; a limit of 0 throws.
				return str.substring(0, lenght - 1) + spliterStr;
			}
		}
		return str;
	}
}
