/*
 * Binds a rule row holder to its title and content text views and clears them on unbind. Both
 * lookups throw if an id is missing or not a TextView, and unbind throws on a second call because
 * it nulls its target.
 */
package cn.cyrenia.vertify.activity.redPackage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.ckj11271333.R;

public class RedPackInviRuleAdapter$ViewHolder_ViewBinding<T extends RedPackInviRuleAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RedPackInviRuleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.redpack_map_invifriend_dialog_item_tv_title, "field 'tv_title'", TextView.class);
    target.tv_conent = Utils.findRequiredViewAsType(source, R.id.redpack_map_invifriend_dialog_item_tv_content, "field 'tv_conent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_conent = null;

    // Cleared last so a repeated unbind is caught by the check above.
    this.target = null;
  }
}
