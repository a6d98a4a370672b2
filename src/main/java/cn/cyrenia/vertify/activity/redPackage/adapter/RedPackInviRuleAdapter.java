/*
 * Supplies rows of rule title and content text from the list given at construction. Views are
 * inflated once per row and reused through the holder stored in the tag. Each getView call
 * overwrites both texts, so a recycled row never shows an earlier rule.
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
import cn.cyrenia.mcd.vo.redpack.RedPackInviRuleVo;

import java.util.ArrayList;

public class RedPackInviRuleAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RedPackInviRuleVo> rules;
	LayoutInflater inflater;

	public RedPackInviRuleAdapter(Context context, ArrayList<RedPackInviRuleVo> rules) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.rules = rules;
	}

	@Override
	public int getCount() {
		// A null list means zero rows; getItem and getView are only asked for positions below this
		// count.
		return rules == null ? 0 : rules.size();
	}

	@Override
	public Object getItem(int i) {
		return rules.get(i);
	}

	@Override
	public long getItemId(int i) {
		// All rows share id 0, so ids carry no meaning here.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			// No parent is passed to inflate, so the row is returned unattached for the list to
			// add.
			view = inflater.inflate(R.layout.redpack_map_invifriend_dialog_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.tv_title.setText(rules.get(i).getTitle());
		holder.tv_conent.setText(rules.get(i).getContent());

		return view;
	}

	static class ViewHolder {
		@BindView(R.id.redpack_map_invifriend_dialog_item_tv_title)
		TextView tv_title;
		@BindView(R.id.redpack_map_invifriend_dialog_item_tv_content)
		TextView tv_conent;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
