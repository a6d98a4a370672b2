/*
 * A plain TextView subclass with only the constructor that layout inflation uses, so layouts can
 * name it; it draws as an ordinary TextView.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows an icon glyph. No font file ships with the app, so it keeps the default typeface.
 */
public class IconFontTextview extends TextView {
	public IconFontTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
