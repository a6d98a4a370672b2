/*
 * Each public reader parses the whole JSON text again, takes one top-level member through node and
 * converts it. node returns null for both a missing member and a JSON null, and the callers turn
 * that into 0 or null.
 */
package cn.cyrenia.mcd.util.jsonparse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads one named node of a JSON object.
 */
public class JsonParserDyn {
	private static JsonElement node(String json, String nodeName) {
		// getAsJsonObject throws when the top level is not a JSON object, so an array or a plain
		// value fails here.
		JsonElement element = JsonParser.parseString(json).getAsJsonObject().get(nodeName);
		return element == null || element.isJsonNull() ? null : element;
	}

	/** 0 when the node is absent. */
	public static int parseJsonByNodeNameAsInt(String json, String nodeName) {
		JsonElement element = node(json, nodeName);
		return element == null ? 0 : element.getAsInt();
	}

	/** The named array as a list of the given type; null when the node is absent. */
	public static <T> ArrayList<T> parseJson2List(String json, Type type, String nodeName) {
		return new Gson().fromJson(node(json, nodeName), type);
	}

	/** null when the node is absent. */
	public static String getStringByNodeName(String json, String nodeName) {
		JsonElement element = node(json, nodeName);
		return element == null ? null : element.getAsString();
	}
}
