/*
 * Attaches an invited-member row holder to its avatar, name and time views, and detaches them on
 * unbind. Each lookup fails fast if the id is missing or has a different type. After unbind the
 * holder fields and the target are null, and a further unbind throws.
 */
package cn.cyrenia.vertify.activity.redPackage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.ckj11271333.R;
import cn.cyrenia.mcd.widget.RemoteImageView;

public class RedPackInviMemberListAdapter$ViewHolder_ViewBinding<T extends RedPackInviMemberListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RedPackInviMemberListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.item_img = Utils.findRequiredViewAsType(source, R.id.redpack_invi_memberlist_item_img, "field 'item_img'", RemoteImageView.class);
    target.item_tv_name = Utils.findRequiredViewAsType(source, R.id.redpack_invi_memberlist_item_tv_name, "field 'item_tv_name'", TextView.class);
    target.item_tv_time = Utils.findRequiredViewAsType(source, R.id.redpack_invi_memberlist_item_tv_time, "field 'item_tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_img = null;
    target.item_tv_name = null;
    target.item_tv_time = null;

    // Nulled after the fields so the check at the top detects a repeated call.
    this.target = null;
  }
}
