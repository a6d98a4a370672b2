/*
 * Turns JSON text into an instance of the given class with Gson; the caller must cast the result.
 */
package cn.cyrenia.mcd.util.jsonparse;

import com.google.gson.Gson;

public class JsonParserUtil {
	public static Object parseJson2Vo(String json, Class<?> cls) {
		return new Gson().fromJson(json, cls);
	}
}
