/*
 * Connects VetDetailActivity's annotated fields to views found in a source view, and sends clicks
 * on the back view to onViewClicked. unbind reverses this by nulling every field, removing the
 * listener and clearing the target. It may run only once.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VetDetailActivity_ViewBinding<T extends VetDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The back view is kept here so unbind can detach its click listener.
   */
  private View backView;

  @UiThread
  public VetDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is not in the layout. The quoted text names the field and
    // method that needed it, for the error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap calls onViewClicked, and
    // thus finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType combines the lookup with a checked cast to the field's type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mIvVetHead = Utils.findRequiredViewAsType(source, R.id.iv_vet_head, "field 'mIvVetHead'", CircleImageView.class);
    target.mTvVetName = Utils.findRequiredViewAsType(source, R.id.tv_vet_name, "field 'mTvVetName'", TextView.class);
    target.mTvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'mTvExperience'", TextView.class);
    target.mTvVetIntro = Utils.findRequiredViewAsType(source, R.id.tv_vet_intro, "field 'mTvVetIntro'", TextView.class);
    target.mViewLoading = Utils.findRequiredView(source, R.id.view_loading, "field 'mViewLoading'");
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", LinearLayout.class);
    target.mLayoutVetVertificate = Utils.findRequiredViewAsType(source, R.id.layout_vet_vertificate, "field 'mLayoutVetVertificate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mIvVetHead = null;
    target.mTvVetName = null;
    target.mTvExperience = null;
    target.mTvVetIntro = null;
    target.mViewLoading = null;
    target.mLayoutTitle = null;
    target.mLayoutVetVertificate = null;

    // Removing the listener drops the view's reference, through the anonymous listener, to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
