/*
 * Binds RedPackDetailAct's view fields. The constructor looks up each id under source and stores
 * the view, cast to the field's type, in the target's field. unbind nulls the same seventeen
 * fields and then the target, so bind and unbind pair one to one.
 */
package cn.cyrenia.vertify.activity.redPackage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.ckj11271333.R;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView4;
import cn.cyrenia.mcd.widget.RemoteImageView;

/**
 * Fills the seventeen bound view fields of the detail screen from the given source view. unbind
 * clears the same fields again.
 */
public class RedPackDetailAct_ViewBinding<T extends RedPackDetailAct> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Runs on the main thread, where view lookups must happen.
   */
  @UiThread
  public RedPackDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view has another
    // type; the quoted field name goes into that error message.
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    target.cardView_topUserInfo = Utils.findRequiredViewAsType(source, R.id.redpack_detail_cardView_topUserInfo, "field 'cardView_topUserInfo'", CardView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.redpack_detail_tv_comment, "field 'tv_comment'", TextView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.redpack_detail_et_comment, "field 'et_comment'", EditText.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.redpack_detail_ll_root, "field 'll_root'", LinearLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.redpack_detail_ll_comment, "field 'll_comment'", LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.redpack_detail_list, "field 'list'", PullDownListView4.class);
    target.ll_comment_tip = Utils.findRequiredViewAsType(source, R.id.redpack_detail_ll_commenttip, "field 'll_comment_tip'", LinearLayout.class);
    target.tv_comment_cancel = Utils.findRequiredViewAsType(source, R.id.redpack_tv_comment_cancel, "field 'tv_comment_cancel'", TextView.class);
    // Kept as a plain View, so no cast is done.
    target.view_comment_bg = Utils.findRequiredView(source, R.id.redpack_detail_view_bg, "field 'view_comment_bg'");
    target.t_topmenu_btn_left = Utils.findRequiredViewAsType(source, R.id.t_topmenu_btn_left, "field 't_topmenu_btn_left'", Button.class);
    target.t_topmenu_tv_title = Utils.findRequiredViewAsType(source, R.id.t_topmenu_tv_title, "field 't_topmenu_tv_title'", TextView.class);
    // The field named for time is bound to the id t_topmenu_tv_left.
    target.t_topmenu_tv_time = Utils.findRequiredViewAsType(source, R.id.t_topmenu_tv_left, "field 't_topmenu_tv_time'", TextView.class);
    target.t_topmenu_rel = Utils.findRequiredViewAsType(source, R.id.t_topmenu_rel, "field 't_topmenu_rel'", RelativeLayout.class);
    target.redpack_detal_img_head = Utils.findRequiredViewAsType(source, R.id.redpack_detal_img_head, "field 'redpack_detal_img_head'", RemoteImageView.class);
    target.redpack_tv_name = Utils.findRequiredViewAsType(source, R.id.redpack_tv_name, "field 'redpack_tv_name'", TextView.class);
    target.redpack_tv_sign = Utils.findRequiredViewAsType(source, R.id.redpack_tv_sign, "field 'redpack_tv_sign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so a field added there must be added
    // here too.
    target.load = null;
    target.cardView_topUserInfo = null;
    target.tv_comment = null;
    target.et_comment = null;
    target.ll_root = null;
    target.ll_comment = null;
    target.list = null;
    target.ll_comment_tip = null;
    target.tv_comment_cancel = null;
    target.view_comment_bg = null;
    target.t_topmenu_btn_left = null;
    target.t_topmenu_tv_title = null;
    target.t_topmenu_tv_time = null;
    target.t_topmenu_rel = null;
    target.redpack_detal_img_head = null;
    target.redpack_tv_name = null;
    target.redpack_tv_sign = null;

    // Dropping the activity reference last lets it be collected even if this binder is kept.
    this.target = null;
  }
}
