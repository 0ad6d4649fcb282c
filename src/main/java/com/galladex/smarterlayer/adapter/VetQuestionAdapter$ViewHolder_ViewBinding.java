/*
 * Binds the four views of a question-list row (avatar, name, time and disease text) to the
 * holder's fields by id, and clears them on unbind. The constructor runs when the holder is built.
 * unbind nulls the fields and the target, so a second unbind throws IllegalStateException.
 */
package com.galladex.smarterlayer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VetQuestionAdapter$ViewHolder_ViewBinding<T extends VetQuestionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VetQuestionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has a different type, naming the field
    // from the quoted string.
    target.mTvUserHead = Utils.findRequiredViewAsType(source, R.id.tv_user_head, "field 'mTvUserHead'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mDiseaseTime = Utils.findRequiredViewAsType(source, R.id.disease_time, "field 'mDiseaseTime'", TextView.class);
    target.mTvDisease = Utils.findRequiredViewAsType(source, R.id.tv_disease, "field 'mTvDisease'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvUserHead = null;
    target.mTvUserName = null;
    target.mDiseaseTime = null;
    target.mTvDisease = null;

    this.target = null;
  }
}
