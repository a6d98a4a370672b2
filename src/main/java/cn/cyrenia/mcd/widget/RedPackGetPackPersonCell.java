package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.vo.redpack.RedPackGetPacketListVo;

/**
 * One receiver of a red pack in the detail header's row: round avatar over the name.
 */
public class RedPackGetPackPersonCell extends LinearLayout {
	public RedPackGetPackPersonCell(Context context, RedPackGetPacketListVo person) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// Pixel size for 36 dp, for example 108 at density 3, used for both width and height.
		int size = PublicUtil.dip2px(context, 36);
		RemoteImageView head = new RemoteImageView(context);
		head.setRound(true);
		head.setImageUrl(person.getUserHeadUrl());
		addView(head, new LayoutParams(size, size));
		TextView name = new TextView(context);
		name.setSingleLine(true);
		name.setTextSize(11);
		name.setText(person.getUserName());
		addView(name);
	}
}
