/*
 * Builds its own spinner and text, centred vertically on white, and switches between states. show
 * puts up the loading spinner and turns tap-to-reload off; showError sets a message, the spinner's
 * visibility and the background opacity, and may turn reload on; hidden removes the cover. A tap
 * reloads only when the last showError allowed it and a reloader is set. The tap calls show first,
 * so a second tap before the result does nothing.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cyrenia.ckj11271333.R;

/**
 * Covers a screen while it loads: a spinner, or an error text that can be tapped to load again.
 */
public class LoadDataProgress extends LinearLayout {
	private ProgressBar progressBar;
	private TextView textView;
	private IReloadDataProgress reloadRef;
	private boolean clickToReload;

	public LoadDataProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.WHITE);
		progressBar = new ProgressBar(context);
		textView = new TextView(context);
		addView(progressBar);
		addView(textView);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickToReload && reloadRef != null) {
					show();
					reloadRef.reloadData();
				}
			}
		});
	}

	public void setInterfaceRef(IReloadDataProgress reloadRef) {
		this.reloadRef = reloadRef;
	}

	public void show() {
		clickToReload = false;
		setVisibility(VISIBLE);
		progressBar.setVisibility(VISIBLE);
		textView.setText(R.string.loaddata);
	}

	public void hidden() {
		setVisibility(GONE);
	}

	/** backgroundAlpha is 0 to 255; "255" hides the screen behind. */
	public void showError(int textRes, boolean clickToReload, boolean showProgress, String backgroundAlpha) {
		this.clickToReload = clickToReload;
		setVisibility(VISIBLE);
		progressBar.setVisibility(showProgress ? VISIBLE : GONE);
		textView.setText(textRes);
		// The alpha goes on the background drawable set in the constructor, and show does not
		// reset it; a string that is not a number throws NumberFormatException.
		getBackground().setAlpha(Integer.parseInt(backgroundAlpha));
	}
}
