/*
 * Sets up the app process: on start it stores the display width in pixels in
 * YYGYContants.screenWidth, and it holds the appId that requests send.
 */
package cn.cyrenia.ckj11271333;

import android.app.Application;

/**
 * The app's Application: holds the app id and records the screen width on start.
 */
public class HQCHApplication extends Application {
	/** The app id that every request sends as appId. */
	public static final String CLIENT_FLAG = "ckj11271333";

	@Override
	public void onCreate() {
		super.onCreate();
		YYGYContants.screenWidth = getResources().getDisplayMetrics().widthPixels;
	}
}
