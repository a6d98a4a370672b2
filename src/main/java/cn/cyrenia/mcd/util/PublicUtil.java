/*
 * Static helpers that convert dp to pixels and serialise a request map to JSON, using a new Gson
 * on each call.
 */
package cn.cyrenia.mcd.util;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Map;

public class PublicUtil {
	/** dp to pixels at the screen's density, rounded: 30 dp at density 3 is 90 px. */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** The JSON text of the map. */
	public static String map2Json(Map<String, Object> map) {
		return new Gson().toJson(map);
	}
}
