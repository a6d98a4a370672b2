/*
 * Shows invited members as rows of round avatar, name and time, reading each value straight from
 * the list entry at the row's position. Row views are created once, with their holder stored as
 * the tag, and refilled on every getView call. As a result all three views always reflect the
 * current entry.
 */
package cn.cyrenia.vertify.activity.redPackage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.ckj11271333.R;
import cn.cyrenia.mcd.vo.redpack.RedPackInviDetailListVo;
import cn.cyrenia.mcd.widget.RemoteImageView;

import java.util.ArrayList;

public class RedPackInviMemberListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RedPackInviDetailListVo> members;
	LayoutInflater inflater;

	public RedPackInviMemberListAdapter(Context context, ArrayList<RedPackInviDetailListVo> members) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.members = members;
	}

	@Override
	public int getCount() {
		// A null member list is treated as empty, so the list shows no rows.
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int i) {
		return members.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Only a fresh view gets a new holder; a recycled one must carry the holder set by an
		// earlier call, or the cast below fails.
		if (view == null) {
			view = inflater.inflate(R.layout.redpack_invi_memberlist_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.item_img.setRound(true);
		holder.item_img.setImageUrl(members.get(i).getUserHeadUrl());
		holder.item_tv_name.setText(members.get(i).getUserName());
		holder.item_tv_time.setText(members.get(i).getTime());

		return view;
	}

	static class ViewHolder {
		@BindView(R.id.redpack_invi_memberlist_item_img)
		RemoteImageView item_img;
		@BindView(R.id.redpack_invi_memberlist_item_tv_name)
		TextView item_tv_name;
		@BindView(R.id.redpack_invi_memberlist_item_tv_time)
		TextView item_tv_time;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
