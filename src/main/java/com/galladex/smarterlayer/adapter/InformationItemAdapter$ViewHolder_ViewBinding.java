/*
 * Connects an information row's holder to seven views of one inflated row and releases them again.
 * The constructor looks up each view by id in the row and assigns it to the holder field. unbind
 * nulls those fields and the holder. unbind may run once; a second call throws.
 */
package com.galladex.smarterlayer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

public class InformationItemAdapter$ViewHolder_ViewBinding<T extends InformationItemAdapter.ViewHolder> implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public InformationItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another class, ends the lookup with an exception naming the
    // field.
    target.informationImg = Utils.findRequiredViewAsType(source, R.id.information_img, "field 'informationImg'", ImageView.class);
    target.informationTitle = Utils.findRequiredViewAsType(source, R.id.information_title, "field 'informationTitle'", TextView.class);
    target.informationTime = Utils.findRequiredViewAsType(source, R.id.information_time, "field 'informationTime'", TextView.class);
    target.informationCommentCount = Utils.findRequiredViewAsType(source, R.id.information_comment_count, "field 'informationCommentCount'", TextView.class);
    target.informationPraiseCount = Utils.findRequiredViewAsType(source, R.id.information_praise_count, "field 'informationPraiseCount'", TextView.class);
    target.informationLookCount = Utils.findRequiredViewAsType(source, R.id.information_look_count, "field 'informationLookCount'", TextView.class);
    // The hot-top marker's id is ll_hot_top, not one of the information_ ids.
    target.informationHotTop = Utils.findRequiredViewAsType(source, R.id.ll_hot_top, "field 'informationHotTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind is rejected here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.informationImg = null;
    target.informationTitle = null;
    target.informationTime = null;
    target.informationCommentCount = null;
    target.informationPraiseCount = null;
    target.informationLookCount = null;
    target.informationHotTop = null;

    this.target = null;
  }
}
