/*
 * Base activity that the screens extend. It builds a loading dialog that cannot be cancelled,
 * wires the shared top bar so its back button finishes the screen, reads the signed-in member id
 * from the userInfo preferences, and interprets service replies. checkResult turns a raw reply
 * into success or a toast, and it treats the NO_DATA and WEB_ERROR markers as failures before any
 * JSON parsing.
 */
package cn.cyrenia.vertify.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.ckj11271333.R;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.util.more.StringUtil;
import cn.cyrenia.vertify.network.request.WebServiceRequest;

/**
 * Base of every screen: loading dialog, toasts, the signed-in member and the service's answers.
 */
public class AppBaseAct extends Activity {
	protected Context mContext;
	/**
	 * Null until a subclass assigns it, for example with createLoadingDialog.
	 */
	protected Dialog loadDialog;

	/** A dialog with a spinner and the given text. */
	public Dialog createLoadingDialog(int textRes) {
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(new ProgressBar(this));
		TextView text = new TextView(this);
		text.setText(textRes);
		layout.addView(text);
		Dialog dialog = new Dialog(this, R.style.loading_dialog);
		// Back cannot close it, so the screen must dismiss it when the reply arrives.
		dialog.setCancelable(false);
		dialog.setContentView(layout);
		return dialog;
	}

	/** Screens that paint their top bar override this; the others keep the layout's colours. */
	public void setTopMenuViewColor() {
	}

	/** The top bar's title, and its back button finishes the screen. */
	protected void initTopMenu(int titleRes) {
		((TextView) findViewById(R.id.t_topmenu_tv_title)).setText(titleRes);
		findViewById(R.id.t_topmenu_btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The signed-in member's id as sign-in stored it, "" when none. Not getUserId: Context has one
	 * that returns an int.
	 */
	public String getUserId_2() {
		return getSharedPreferences("userInfo", MODE_PRIVATE).getString("userId", "");
	}

	public void initToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** True when the service's answer says success; else a toast of its message or failText. */
	public boolean checkResult(String result, String failText) {
		// Checked first, before the reply is parsed as JSON.
		if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
			initToast(failText);
			return false;
		}
		// Only a result member that reads as the text "1" counts as success; a JSON number 1 also
		// reads as "1" through getAsString, while a missing member gives null and fails.
		if ("1".equals(JsonParserDyn.getStringByNodeName(result, "result"))) {
			return true;
		}
		String message = JsonParserDyn.getStringByNodeName(result, "message");
		initToast(StringUtil.isNotNull(message) ? message : failText);
		return false;
	}
}
