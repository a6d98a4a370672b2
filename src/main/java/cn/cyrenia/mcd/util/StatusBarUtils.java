/*
 * Looks up the platform's status_bar_height dimension by name at run time; an id of 0 means it was
 * not found.
 */
package cn.cyrenia.mcd.util;

import android.app.Activity;

public class StatusBarUtils {
	/** The status bar's height in pixels, 0 when there is none. */
	public static int getStatusBarHeight(Activity activity) {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}
}
