/*
 * Binds a received-packet row holder to its five views and releases them again. The constructor
 * resolves each id under source and writes the cast view into the holder; unbind nulls the same
 * fields and then the target, so a second call throws.
 */
package cn.cyrenia.vertify.activity.redPackage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.ckj11271333.R;
import cn.cyrenia.mcd.widget.RemoteImageView;

public class RedPackGetPackListActAdapter$ViewHolder_ViewBinding<T extends RedPackGetPackListActAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RedPackGetPackListActAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.item_img = Utils.findRequiredViewAsType(source, R.id.redpack_getredpacklist_item_img, "field 'item_img'", RemoteImageView.class);
    target.item_tv_name = Utils.findRequiredViewAsType(source, R.id.redpack_getredpacklist_item_tv_name, "field 'item_tv_name'", TextView.class);
    target.item_tv_price = Utils.findRequiredViewAsType(source, R.id.redpack_getredpacklist_item_tv_price, "field 'item_tv_price'", TextView.class);
    target.item_tv_time = Utils.findRequiredViewAsType(source, R.id.redpack_getredpacklist_item_tv_time, "field 'item_tv_time'", TextView.class);
    // The tip card is looked up as a CardView, so a layout that uses another view type for this id
    // fails here with an IllegalStateException rather than later in getView.
    target.item_card_best = Utils.findRequiredViewAsType(source, R.id.redpack_getredpacklist_item_cardview_tip, "field 'item_card_best'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_img = null;
    target.item_tv_name = null;
    target.item_tv_price = null;
    target.item_tv_time = null;
    target.item_card_best = null;

    // Clearing the target last lets the null check above catch repeated calls.
    this.target = null;
  }
}
