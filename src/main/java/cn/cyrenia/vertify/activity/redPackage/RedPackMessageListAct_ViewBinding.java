/*
 * Binds six views of an activity's layout to its fields when the binding is constructed, and
 * clears those fields and the held activity when unbind is called; a second unbind call fails.
 */
package cn.cyrenia.vertify.activity.redPackage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.ckj11271333.R;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView4;

/**
 * The type parameter lets the same binding serve the activity class or any subclass of it.
 */
public class RedPackMessageListAct_ViewBinding<T extends RedPackMessageListAct> implements Unbinder {
  protected T target;

  @UiThread
  public RedPackMessageListAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent from the
    // view tree or the view is of another type.
    target.t_topmenu_rel = Utils.findRequiredViewAsType(source, R.id.t_topmenu_rel, "field 't_topmenu_rel'", RelativeLayout.class);
    target.t_topmenu_tv_title = Utils.findRequiredViewAsType(source, R.id.t_topmenu_tv_title, "field 't_topmenu_tv_title'", TextView.class);
    target.t_topmenu_btn_left = Utils.findRequiredViewAsType(source, R.id.t_topmenu_btn_left, "field 't_topmenu_btn_left'", Button.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.redpack_message_listview, "field 'listview'", PullDownListView4.class);
    target.ll_null = Utils.findRequiredViewAsType(source, R.id.redpack_message_ll_null, "field 'll_null'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a repeated call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.t_topmenu_rel = null;
    target.t_topmenu_tv_title = null;
    target.t_topmenu_btn_left = null;
    target.load = null;
    target.listview = null;
    target.ll_null = null;

    // Dropping the reference releases the activity and marks the bindings as cleared.
    this.target = null;
  }
}
