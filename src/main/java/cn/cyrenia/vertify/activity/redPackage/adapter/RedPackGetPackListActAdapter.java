/*
 * Lists who received a red packet, showing each receiver's round avatar, name, amount with a
 * currency suffix and time. A tip card appears on any entry flagged as best. Rows are inflated
 * once and reused through a tagged ViewHolder, and getView rewrites every bound view on each call.
 */
package cn.cyrenia.vertify.activity.redPackage.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.ckj11271333.R;
import cn.cyrenia.mcd.vo.redpack.RedPackGetPacketListVo;
import cn.cyrenia.mcd.widget.RemoteImageView;

import java.util.ArrayList;

public class RedPackGetPackListActAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Stored by reference, so later edits by the caller show once the list is refreshed; a null
	 * list counts as empty in getCount.
	 */
	private ArrayList<RedPackGetPacketListVo> packets;
	LayoutInflater inflater;
	public RedPackGetPackListActAdapter(Context context,
										ArrayList<RedPackGetPacketListVo> packets) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.packets = packets;
	}

	@Override
	public int getCount() {
		return packets == null ? 0 : packets.size();
	}

	@Override
	public Object getItem(int i) {
		return packets.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Constant id 0 for all rows; ids are not used to tell packets apart.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			// Inflated without a parent; the ListView attaches the returned view itself.
			view = inflater.inflate(R.layout.redpack_getredpacklist_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.item_tv_name.setText(packets.get(i).getUserName());
		// The amount is shown as getMoney's string form followed by a fixed suffix, with no
		// rounding or formatting done here.
		holder.item_tv_price.setText(packets.get(i).getMoney()+"元");
		holder.item_tv_time.setText(packets.get(i).getReceiveTime());

		holder.item_img.setRound(true);
		holder.item_img.setImageUrl(packets.get(i).getUserHeadUrl());
		// Exactly "1" shows the card, while null or any other value hides it with GONE, which also
		// frees its space. Setting both states matters because rows are reused.
		if("1".equals(packets.get(i).getIsBest())){
			holder.item_card_best.setVisibility(View.VISIBLE);
		}else{
			holder.item_card_best.setVisibility(View.GONE);
		}


		return view;
	}

	static class ViewHolder {
		@BindView(R.id.redpack_getredpacklist_item_img)
		RemoteImageView item_img;
		@BindView(R.id.redpack_getredpacklist_item_tv_name)
		TextView item_tv_name;
		@BindView(R.id.redpack_getredpacklist_item_tv_price)
		TextView item_tv_price;
		@BindView(R.id.redpack_getredpacklist_item_tv_time)
		TextView item_tv_time;
		@BindView(R.id.redpack_getredpacklist_item_cardview_tip)
		CardView item_card_best;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
