/*
 * Connects a comment-row ViewHolder to the views of one inflated row and later releases them. The
 * constructor looks up each view id under the given source view, casts it to the field's type and
 * stores it straight into the holder's package-private fields. unbind clears those same fields and
 * then its own target reference, so each instance can be unbound only once.
 */
package cn.cyrenia.vertify.activity.redPackage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.ckj11271333.R;
import cn.cyrenia.mcd.widget.IconFontTextview;
import cn.cyrenia.mcd.widget.RemoteImageView;

public class RedPackDetailCommentActAdapter$ViewHolder_ViewBinding<T extends RedPackDetailCommentActAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RedPackDetailCommentActAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view found has
    // another type; the quoted field name is used only in that error message.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.redpack_detail_img_head, "field 'img_head'", RemoteImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.redpack_detail_tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.redpack_detail_tv_time, "field 'tv_time'", TextView.class);
    target.tv_clickGood = Utils.findRequiredViewAsType(source, R.id.redpack_detail_tv_clickGood, "field 'tv_clickGood'", IconFontTextview.class);
    target.tv_goodCount = Utils.findRequiredViewAsType(source, R.id.redpack_detail_tv_goodCount, "field 'tv_goodCount'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.redpack_detail_tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_repply = Utils.findRequiredViewAsType(source, R.id.redpack_detail_tv_repply, "field 'tv_repply'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.redpack_detail_tv_more, "field 'tv_more'", IconFontTextview.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.redpack_detail_img_head_cover, "field 'img_cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_head = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_clickGood = null;
    target.tv_goodCount = null;
    target.tv_comment = null;
    target.tv_repply = null;
    target.tv_more = null;
    target.img_cover = null;

    // Cleared last so that a repeated call is caught by the null check above.
    this.target = null;
  }
}
