package cn.cyrenia.ckj11271333;

/**
 * App-wide values.
 */
public class YYGYContants {
	/** Screen width in pixels, stored by HQCHApplication on start. */
	public static int screenWidth;
	/** Address of the web services; a service name is appended to it. */
	public static String webServiceUrl = "http://127.0.0.1:8089/";
}
