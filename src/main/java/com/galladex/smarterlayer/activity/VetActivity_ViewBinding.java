/*
 * Connects VetActivity to its layout through ButterKnife. The constructor fills eight view fields
 * of the target. For the my-question and other-question texts, the hot-topic text and the
 * right-hand image, it also installs a listener that passes the tap to onClick. Back and title are
 * bound only as fields, so a tap on back does not reach onClick through this binding. unbind nulls
 * the eight fields, detaches the four listeners and drops the target.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Binds VetActivity's views by id and routes taps on its 4 clickable views to onClick; unbind
 * clears them again and may run only once.
 */
public class VetActivity_ViewBinding<T extends VetActivity> implements Unbinder {
  /**
   * Cleared last in unbind, and a null value marks the bindings as released.
   */
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewTvMyQuestion;
  /**
   * Kept in step with the target's fields for the tappable views, so unbind can reach each view
   * after those fields are nulled.
   */
  private View viewTvOtherQuestion;
  private View viewTvHotTopic;
  private View viewRightIv;

  @UiThread
  public VetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // findRequiredView returns the plain View, and castView then checks that it is a TextView
    // before it is stored. The same object gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_my_question, "field 'mTvMyQuestion' and method 'onClick'");
    target.mTvMyQuestion = Utils.castView(view, R.id.tv_my_question, "field 'mTvMyQuestion'", TextView.class);
    viewTvMyQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_question, "field 'mTvOtherQuestion' and method 'onClick'");
    target.mTvOtherQuestion = Utils.castView(view, R.id.tv_other_question, "field 'mTvOtherQuestion'", TextView.class);
    viewTvOtherQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The question and choose-question layouts get fields but no listener.
    target.mQuestionLayout = Utils.findRequiredViewAsType(source, R.id.question_layout, "field 'mQuestionLayout'", FrameLayout.class);
    target.mChooseQuestionLayout = Utils.findRequiredViewAsType(source, R.id.choose_question_layout, "field 'mChooseQuestionLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_hot_topic, "field 'mTvHotTopic' and method 'onClick'");
    target.mTvHotTopic = Utils.castView(view, R.id.tv_hot_topic, "field 'mTvHotTopic'", TextView.class);
    viewTvHotTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'mRightIv' and method 'onClick'");
    target.mRightIv = Utils.castView(view, R.id.right_iv, "field 'mRightIv'", ImageView.class);
    viewRightIv = view;
    // Like the others, this listener captures target and calls onClick only while the binding is
    // live, because unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mTvMyQuestion = null;
    target.mTvOtherQuestion = null;
    target.mQuestionLayout = null;
    target.mChooseQuestionLayout = null;
    target.mTvHotTopic = null;
    target.mRightIv = null;

    // Only the four views that got listeners are touched here, since back and title never had one.
    viewTvMyQuestion.setOnClickListener(null);
    viewTvMyQuestion = null;
    viewTvOtherQuestion.setOnClickListener(null);
    viewTvOtherQuestion = null;
    viewTvHotTopic.setOnClickListener(null);
    viewTvHotTopic = null;
    viewRightIv.setOnClickListener(null);
    viewRightIv = null;

    this.target = null;
  }
}
