/*
 * A ListView that is its own scroll listener. Each onScroll records the heights of the visible
 * rows and reports an estimated scroll offset to OnListViewScroll. When the last row, counting the
 * footer, is in view, it calls footRefresh. The footer text also works as a load-more button.
 * After each page, onFootNodata must say whether more exists, because footRefresh clears hasMore
 * to stop repeat requests until then.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyrenia.ckj11271333.R;
import cn.cyrenia.mcd.util.PublicUtil;

/**
 * A list that reports how far it has scrolled and asks for the next page when its footer is
 * reached or tapped.
 */
public class PullDownListView4 extends ListView implements AbsListView.OnScrollListener {
	private OnListViewScroll onListViewScroll;
	private OnFootRefreshListener4 onFootRefreshListener;
	private TextView footView;
	private boolean hasMore;
	/** Heights of the rows seen so far, by position, to measure the scroll above the first shown. */
	private SparseIntArray rowHeights = new SparseIntArray();

	public PullDownListView4(Context context, AttributeSet attrs) {
		super(context, attrs);
		footView = new TextView(context);
		footView.setGravity(Gravity.CENTER);
		footView.setMinHeight(PublicUtil.dip2px(context, 44));
		footView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				footRefresh();
			}
		});
		// The footer is not selectable and counts in totalItemCount, so the end check in onScroll
		// fires once the footer shows.
		addFooterView(footView, null, false);
		setOnScrollListener(this);
	}

	public void setOnListViewScroll(OnListViewScroll onListViewScroll) {
		this.onListViewScroll = onListViewScroll;
	}

	public void setonFootRefreshListener(OnFootRefreshListener4 onFootRefreshListener) {
		this.onFootRefreshListener = onFootRefreshListener;
	}

	/** "Load more" while loaded is below total; else nothing more, or nothing at all for none. */
	public void onFootNodata(int total, int loaded) {
		// Example: total 25 and loaded 20 gives more; 20 and 20 gives no more; 0 and 0 gives none.
		hasMore = loaded < total;
		footView.setText(hasMore ? R.string.foot_more : total == 0 ? R.string.foot_none : R.string.foot_nomore);
	}

	private void footRefresh() {
		if (hasMore && onFootRefreshListener != null) {
			// Cleared before calling out, so scroll events during the request do not ask for the
			// same page again.
			hasMore = false;
			footView.setText(R.string.loaddata);
			onFootRefreshListener.onFootRefresh();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (getChildCount() == 0) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			rowHeights.put(firstVisibleItem + i, getChildAt(i).getHeight());
		}
		if (onListViewScroll != null) {
			// Pixels of the first visible row already scrolled past; rows above it add their
			// recorded heights, and a row never seen counts as 0.
			int scrollY = -getChildAt(0).getTop();
			for (int i = 0; i < firstVisibleItem; i++) {
				scrollY += rowHeights.get(i);
			}
			onListViewScroll.onSrollChange(scrollY);
		}
		// Also true whenever every row fits on screen, so a short list asks for more as soon as
		// hasMore is set.
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			footRefresh();
		}
	}

	public interface OnListViewScroll {
		void onSrollChange(int scrollY);
	}

	public interface OnFootRefreshListener4 {
		void onFootRefresh();
	}
}
