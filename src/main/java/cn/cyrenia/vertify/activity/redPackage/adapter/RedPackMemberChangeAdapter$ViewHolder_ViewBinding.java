/*
 * Binds a balance-change row holder to its title, amount and time views and later clears them. The
 * holder field names differ from the view ids: the money view fills item_tv_price and the title
 * view fills item_tv_name. This mapping is where the two meet.
 */
package cn.cyrenia.vertify.activity.redPackage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.ckj11271333.R;

public class RedPackMemberChangeAdapter$ViewHolder_ViewBinding<T extends RedPackMemberChangeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RedPackMemberChangeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.item_tv_name = Utils.findRequiredViewAsType(source, R.id.redpack_member_change_item_tv_title, "field 'item_tv_name'", TextView.class);
    target.item_tv_price = Utils.findRequiredViewAsType(source, R.id.redpack_member_change_item_tv_money, "field 'item_tv_price'", TextView.class);
    target.item_tv_time = Utils.findRequiredViewAsType(source, R.id.redpack_member_change_item_tv_time, "field 'item_tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_tv_name = null;
    target.item_tv_price = null;
    target.item_tv_time = null;

    // After this the binding is spent, and calling unbind again throws.
    this.target = null;
  }
}
