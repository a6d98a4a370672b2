/*
 * Chooses top-bar text and button colours from the bar's configured background colour. isDarkBar
 * measures that colour's brightness, setTextColorFromRootView walks a view tree and recolours
 * every TextView in it, and setButtonBg picks one of two drawables.
 */
package cn.cyrenia.mcd.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.cyrenia.ckj11271333.R;

/**
 * Paints the top bar's text and back button after its colour setting (R.color.t_topmenu_bg):
 * light ones on a dark bar, black ones on a light bar.
 */
public class FunctionPublic {
	private static boolean isDarkBar(Context context) {
		int color = context.getResources().getColor(R.color.t_topmenu_bg);
		// Weighted brightness scaled by 1000, since the weights sum to 1000, so 128000 is the
		// midpoint 128 on the 0 to 255 scale; grey 128,128,128 gives exactly 128000 and so counts
		// as light.
		return Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 < 128000;
	}

	public static void setTextColorFromRootView(View root) {
		if (root instanceof TextView) {
			((TextView) root).setTextColor(isDarkBar(root.getContext()) ? Color.WHITE : Color.BLACK);
		} else if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				setTextColorFromRootView(group.getChildAt(i));
			}
		}
	}

	/** resLight is the background for a dark bar, resDark the one for a light bar. */
	public static void setButtonBg(Context context, Button button, int resLight, int resDark) {
		button.setBackgroundResource(isDarkBar(context) ? resLight : resDark);
	}
}
