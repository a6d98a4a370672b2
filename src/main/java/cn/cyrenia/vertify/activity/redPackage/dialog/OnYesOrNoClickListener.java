/*
 * Callback pair for a dialog's yes and no buttons.
 */
package cn.cyrenia.vertify.activity.redPackage.dialog;

public interface OnYesOrNoClickListener {
	void onYesClick();

	void onNoClick();
}
