/*
 * Shows a dialog with a title, a message and two buttons, and reports taps on them to an
 * OnYesOrNoClickListener. The view fields are filled only in onCreate, which Android runs on the
 * first show() or create(). setTitle, setMessage and setSureTxt must come after that, or they
 * dereference null fields. Neither button dismisses the dialog here.
 */
package cn.cyrenia.vertify.activity.redPackage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.cyrenia.ckj11271333.R;

/**
 * A tip with a title, a message and a yes and a no button. Its views exist from the first show().
 */
public class RedPackTwoButtonTipDialog extends Dialog {
	private TextView tv_title;
	private TextView tv_message;
	private Button btn_sure;
	private OnYesOrNoClickListener listener;

	public RedPackTwoButtonTipDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redpack_two_button_tip_dialog);
		tv_title = findViewById(R.id.redpack_tip_dialog_tv_title);
		tv_message = findViewById(R.id.redpack_tip_dialog_tv_message);
		btn_sure = findViewById(R.id.redpack_tip_dialog_btn_sure);
		// Both handlers read the listener field at tap time, so a listener set after show() still
		// gets the clicks.
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onYesClick();
				}
			}
		});
		findViewById(R.id.redpack_tip_dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onNoClick();
				}
			}
		});
	}

	/**
	 * This overload takes a String, so calls with a String argument bind here and not to
	 * Dialog.setTitle(CharSequence). It writes to the layout's own title view, not the window
	 * title.
	 */
	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setMessage(String message) {
		tv_message.setText(message);
	}

	public void setSureTxt(String text) {
		btn_sure.setText(text);
	}

	public void setOnYesOrNoClickListener(OnYesOrNoClickListener listener) {
		this.listener = listener;
	}
}
