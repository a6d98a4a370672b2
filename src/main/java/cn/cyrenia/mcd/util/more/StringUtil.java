/*
 * Emptiness checks for strings; text made only of spaces counts as not null.
 */
package cn.cyrenia.mcd.util.more;

public class StringUtil {
	/** Null or empty counts as null. */
	public static boolean isNull(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotNull(String str) {
		return !isNull(str);
	}
}
