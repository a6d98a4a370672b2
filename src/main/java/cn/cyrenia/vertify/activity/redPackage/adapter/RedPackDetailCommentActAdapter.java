/*
 * Feeds a ListView with red-packet detail comments, one row per entry of the list given at
 * construction. getView inflates a row once and keeps its views in a tagged ViewHolder. On every
 * call it rewrites all text, images, colours and click handlers, because recycled rows still show
 * the previous entry. Taps on the like icon, reply text and more icon are not handled here: they
 * go with the row position to whatever OnRedPackCommentAdapterClick was last set, and are ignored
 * while none is set.
 */
package cn.cyrenia.vertify.activity.redPackage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.ckj11271333.R;
import cn.cyrenia.mcd.vo.redpack.RedPackDetialCommentVo;
import cn.cyrenia.mcd.widget.IconFontTextview;
import cn.cyrenia.mcd.widget.RemoteImageView;

import java.util.ArrayList;

public class RedPackDetailCommentActAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied, so changes the caller makes to this list appear once the
	 * adapter is told the data changed; a null list yields zero rows.
	 */
	private ArrayList<RedPackDetialCommentVo> comments;
	LayoutInflater inflater;
	/**
	 * May be null; each click handler checks it at click time, so a listener set after rows are
	 * drawn still takes effect.
	 */
	private OnRedPackCommentAdapterClick clickListener;

	public RedPackDetailCommentActAdapter(Context context,
										  ArrayList<RedPackDetialCommentVo> comments) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0; BaseAdapter's hasStableIds default is false, so the list
		// does not depend on these ids.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so one is inflated and its holder
		// stored as the tag; later reuse then skips the view lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.redpack_detail_list_item,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RedPackDetialCommentVo comment = comments.get(position);
		// Listeners are replaced on each bind so a recycled row reports its current position, not
		// the one it was first built for.
		holder.tv_clickGood.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener != null){
					clickListener.onClickGoodClick(position);
				}
			}
		});
		holder.tv_repply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener != null){
					clickListener.onReplyClick(position);
				}
			}
		});
		
		holder.tv_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener != null){
					clickListener.onMoreClick(position);
				}
			}
		});
		
		holder.tv_name.setText(comment.getUserName());
		holder.tv_time.setText(comment.getCommentTime());
		holder.tv_comment.setText(comment.getCommentContent());
		
		holder.img_head.setRound(true);
		holder.img_head.setImageUrl(comment.getUserHeadUrl());

		// Both branches set the overlay so a row recycled from a member entry does not keep the
		// member frame; any value other than "1", including null, counts as non-member.
		if("1".equals(comment.getIsRedPackVip())){//会员
			holder.img_cover.setImageResource(R.drawable.redpack_avatar_vip);
		}else{
			holder.img_cover.setImageResource(R.drawable.redpack_headbg);
		}

		// Zero or a negative count shows the fixed label instead of a number, while a count of 3
		// shows "3". The empty-string concatenation selects setText(CharSequence), since a bare
		// int would be taken as a string resource id.
		if(comment.getClickGoodCount() > 0){
			holder.tv_goodCount.setText(comment.getClickGoodCount()+"");
		}else{
			holder.tv_goodCount.setText("赞");
		}
		
		// Only "1" marks the comment as liked; the icon and the count are coloured together so
		// they always match.
		if("1".equals(comment.getIsClickGood())){
			holder.tv_clickGood.setTextColor(context.getResources().getColor(R.color.redpack_FF5620));
			holder.tv_goodCount.setTextColor(context.getResources().getColor(R.color.redpack_FF5620));
		}else{
			holder.tv_clickGood.setTextColor(context.getResources().getColor(R.color.redpack_666666));
			holder.tv_goodCount.setTextColor(context.getResources().getColor(R.color.redpack_666666));
		}
		
		return convertView;
	}

	public OnRedPackCommentAdapterClick getOnRedPackCommentAdapterClick() {
		return clickListener;
	}

	public void setOnRedPackCommentAdapterClick(OnRedPackCommentAdapterClick click) {
		this.clickListener = click;
	}

	static class ViewHolder {
		@BindView(R.id.redpack_detail_img_head)
		RemoteImageView img_head;
		@BindView(R.id.redpack_detail_tv_name)
		TextView tv_name;
		@BindView(R.id.redpack_detail_tv_time)
		TextView tv_time;
		@BindView(R.id.redpack_detail_tv_clickGood)
		IconFontTextview tv_clickGood;
		@BindView(R.id.redpack_detail_tv_goodCount)
		TextView tv_goodCount;
		@BindView(R.id.redpack_detail_tv_comment)
		TextView tv_comment;
		@BindView(R.id.redpack_detail_tv_repply)
		TextView tv_repply;
		@BindView(R.id.redpack_detail_tv_more)
		IconFontTextview tv_more;
		@BindView(R.id.redpack_detail_img_head_cover)
		ImageView img_cover;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Each callback receives the adapter position captured when the row was last bound.
	 */
	public interface OnRedPackCommentAdapterClick{
		public void onClickGoodClick(int index);
		public void onReplyClick(int index);
		public void onMoreClick(int index);
	}
	
}
