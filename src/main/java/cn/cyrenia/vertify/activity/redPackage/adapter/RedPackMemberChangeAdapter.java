/*
 * Lists balance changes as rows of title, amount and time. The amount comes from either the money
 * or the coin value, depending on the type chosen at construction. One adapter instance shows a
 * single type for all rows, and since changeType has no setter, switching type means building a
 * new adapter.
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
import cn.cyrenia.mcd.vo.redpack.RedPackMyChangeListVo;

import java.util.ArrayList;

public class RedPackMemberChangeAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RedPackMyChangeListVo> changes;
	LayoutInflater inflater;
	/**
	 * Pass one of these two constants as changeType; they select which value of each entry fills
	 * the amount view.
	 */
	public static final int ADAPTER_TYPE_CHANGE = 1;//零钱
	public static final int ADAPTER_TYPE_COIN = 2;	//红包币
	private int changeType;
	public RedPackMemberChangeAdapter(Context context, ArrayList<RedPackMyChangeListVo> changes, int changeType) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.changes = changes;
		this.changeType = changeType;
	}

	@Override
	public int getCount() {
		// A null list is shown as empty.
		return changes == null ? 0 : changes.size();
	}

	@Override
	public Object getItem(int i) {
		return changes.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			// A row is inflated only when the list has none to recycle, and the holder goes into
			// the tag for later reuse.
			view = inflater.inflate(R.layout.redpack_member_change_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.item_tv_name.setText(changes.get(i).getTitle());
		holder.item_tv_time.setText(changes.get(i).getTime());
		// A type other than these two leaves the price text untouched, so a reused row keeps its
		// earlier amount.
		if(changeType == ADAPTER_TYPE_CHANGE){
			// Concatenating with an empty string forces the CharSequence overload of setText, so a
			// numeric amount is shown as text; a bare int would be read as a resource id.
			holder.item_tv_price.setText(changes.get(i).getMoney()+"");
		}else if(changeType == ADAPTER_TYPE_COIN){
			holder.item_tv_price.setText(changes.get(i).getCoin()+"");
		}

		return view;
	}

	static class ViewHolder {
		@BindView(R.id.redpack_member_change_item_tv_title)
		TextView item_tv_name;
		@BindView(R.id.redpack_member_change_item_tv_money)
		TextView item_tv_price;
		@BindView(R.id.redpack_member_change_item_tv_time)
		TextView item_tv_time;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
