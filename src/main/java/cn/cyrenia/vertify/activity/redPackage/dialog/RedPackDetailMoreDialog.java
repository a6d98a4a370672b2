/*
 * Shows a menu dialog whose report, pin and delete rows the caller switches on or off, and
 * forwards taps on those rows to one OnButtonClickListener, while cancel only closes the dialog.
 * The rows are found and bound in onCreate, which Android runs on the first show() or create().
 * showView therefore needs the content view to be set already, or findViewById returns null.
 */
package cn.cyrenia.vertify.activity.redPackage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.cyrenia.ckj11271333.R;

/**
 * The "more" choices: report, pin and delete, each shown only when asked for, and cancel.
 */
public class RedPackDetailMoreDialog extends Dialog implements View.OnClickListener {
	private OnButtonClickListener listener;

	public RedPackDetailMoreDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redpack_detail_more_dialog);
		findViewById(R.id.redpack_more_dialog_tv_report).setOnClickListener(this);
		findViewById(R.id.redpack_more_dialog_tv_top).setOnClickListener(this);
		findViewById(R.id.redpack_more_dialog_tv_delete).setOnClickListener(this);
		findViewById(R.id.redpack_more_dialog_tv_cancel).setOnClickListener(this);
	}

	/**
	 * Each flag maps to VISIBLE or GONE, so a hidden row takes no space in the menu. The cancel
	 * row is left as the layout has it.
	 */
	public void showView(boolean report, boolean top, boolean delete) {
		findViewById(R.id.redpack_more_dialog_tv_report).setVisibility(report ? View.VISIBLE : View.GONE);
		findViewById(R.id.redpack_more_dialog_tv_top).setVisibility(top ? View.VISIBLE : View.GONE);
		findViewById(R.id.redpack_more_dialog_tv_delete).setVisibility(delete ? View.VISIBLE : View.GONE);
	}

	public void setOnButtonClickListener(OnButtonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Cancel is checked before the listener, so it closes the dialog even when no listener is
		// set. The other rows do not dismiss the dialog here.
		if (v.getId() == R.id.redpack_more_dialog_tv_cancel) {
			dismiss();
		} else if (listener != null) {
			if (v.getId() == R.id.redpack_more_dialog_tv_report) {
				listener.onReportClick();
			} else if (v.getId() == R.id.redpack_more_dialog_tv_top) {
				listener.onTopClick();
			} else {
				// Any other id reaches this branch, and among the four rows bound in onCreate that
				// can only be the delete row.
				listener.onDeleteClick();
			}
		}
	}

	public interface OnButtonClickListener {
		void onReportClick();

		void onTopClick();

		void onDeleteClick();
	}
}
