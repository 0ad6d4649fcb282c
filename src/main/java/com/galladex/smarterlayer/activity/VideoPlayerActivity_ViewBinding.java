/*
 * Binds the views of VideoPlayerActivity's layout into the activity's fields and wires its
 * clickable views to the activity's single onClick handler. The constructor runs once against an
 * inflated view tree, resolving each id, casting it to the field's type and assigning it into the
 * target. For the eight clickable views it also keeps its own reference and installs a debouncing
 * listener. unbind reverses all of this once: it nulls the target's fields, detaches those
 * listeners and clears the target, so a second call fails.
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
import com.galladex.smarterlayer.utils.MultipleTextViewGroup;
import com.galladex.smarterlayer.views.CustomJCVideoPlayerStandard;
import com.galladex.smarterlayer.views.ListenerBottomScrollView;
import com.galladex.smarterlayer.views.ScrollDisabledListView;

public class VideoPlayerActivity_ViewBinding<T extends VideoPlayerActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its "already unbound"
   * marker.
   */
  protected T target;

  /**
   * The clickable views are kept privately only so unbind can detach their listeners; the target
   * gets its own typed references through its fields.
   */
  private View layoutPraiseView;
  private View tvCollectView;
  private View tvShareWeichatView;
  private View tvShareQuanView;
  private View tvShareQqView;
  private View layoutSupportView;
  private View layoutCommentView;
  private View tvCommentCountView;

  /**
   * Every lookup is required, so an id missing from the source tree or of an unexpected type fails
   * the whole bind with an exception instead of leaving a null field.
   */
  @UiThread
  public VideoPlayerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.jcVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'jcVideoPlayerStandard'", CustomJCVideoPlayerStandard.class);
    target.mTvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'mTvVideoTitle'", TextView.class);
    target.mTvVideoContent = Utils.findRequiredViewAsType(source, R.id.tv_video_content, "field 'mTvVideoContent'", TextView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    View view;
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this view.
    view = Utils.findRequiredView(source, R.id.layout_praise, "field 'mLayoutPraise' and method 'onClick'");
    target.mLayoutPraise = Utils.castView(view, R.id.layout_praise, "field 'mLayoutPraise'", FrameLayout.class);
    layoutPraiseView = view;
    // The debouncing base class filters rapid repeat taps before they reach doClick, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same target.onClick receives clicks from all eight views, so the activity must tell
        // them apart by the id of the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect' and method 'onClick'");
    target.mTvCollect = Utils.castView(view, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_weichat, "field 'mTvShareWeichat' and method 'onClick'");
    target.mTvShareWeichat = Utils.castView(view, R.id.tv_share_weichat, "field 'mTvShareWeichat'", TextView.class);
    tvShareWeichatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_quan, "field 'mTvShareQuan' and method 'onClick'");
    target.mTvShareQuan = Utils.castView(view, R.id.tv_share_quan, "field 'mTvShareQuan'", TextView.class);
    tvShareQuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq, "field 'mTvShareQq' and method 'onClick'");
    target.mTvShareQq = Utils.castView(view, R.id.tv_share_qq, "field 'mTvShareQq'", TextView.class);
    tvShareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are assigned straight to the target and need no local reference,
    // since unbind only has to null their fields.
    target.mLvWonderfulComment = Utils.findRequiredViewAsType(source, R.id.lv_wonderful_comment, "field 'mLvWonderfulComment'", ScrollDisabledListView.class);
    target.mLayoutWonderfulComment = Utils.findRequiredViewAsType(source, R.id.layout_wonderful_comment, "field 'mLayoutWonderfulComment'", LinearLayout.class);
    target.mLvAllComment = Utils.findRequiredViewAsType(source, R.id.lv_all_comment, "field 'mLvAllComment'", ScrollDisabledListView.class);
    target.mTvNoComment = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'mTvNoComment'", TextView.class);
    target.mLayoutAllComment = Utils.findRequiredViewAsType(source, R.id.layout_all_comment, "field 'mLayoutAllComment'", LinearLayout.class);
    target.mTvInputComment = Utils.findRequiredViewAsType(source, R.id.tv_input_comment, "field 'mTvInputComment'", TextView.class);
    target.mIvSupport = Utils.findRequiredViewAsType(source, R.id.iv_support, "field 'mIvSupport'", ImageView.class);
    target.mTvSupportCount = Utils.findRequiredViewAsType(source, R.id.tv_support_count, "field 'mTvSupportCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_support, "field 'mLayoutSupport' and method 'onClick'");
    target.mLayoutSupport = Utils.castView(view, R.id.layout_support, "field 'mLayoutSupport'", LinearLayout.class);
    layoutSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment, "field 'mLayoutComment' and method 'onClick'");
    target.mLayoutComment = Utils.castView(view, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
    layoutCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSimpleLoadingLayout = Utils.findRequiredViewAsType(source, R.id.simple_loading_layout, "field 'mSimpleLoadingLayout'", FrameLayout.class);
    target.mIvPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount' and method 'onClick'");
    target.mTvCommentCount = Utils.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    tvCommentCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ListenerBottomScrollView.class);
    target.mMtvgroupTag = Utils.findRequiredViewAsType(source, R.id.mtvgroup_tag, "field 'mMtvgroupTag'", MultipleTextViewGroup.class);
  }

  /**
   * Must be called at most once, after which the activity's bound fields are null and must not be
   * used.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind is rejected because this.target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views, so they can be collected
    // with the old layout.
    target.jcVideoPlayerStandard = null;
    target.mTvVideoTitle = null;
    target.mTvVideoContent = null;
    target.mTvPraise = null;
    target.mLayoutPraise = null;
    target.mTvCollect = null;
    target.mTvShareWeichat = null;
    target.mTvShareQuan = null;
    target.mTvShareQq = null;
    target.mLvWonderfulComment = null;
    target.mLayoutWonderfulComment = null;
    target.mLvAllComment = null;
    target.mTvNoComment = null;
    target.mLayoutAllComment = null;
    target.mTvInputComment = null;
    target.mIvSupport = null;
    target.mTvSupportCount = null;
    target.mLayoutSupport = null;
    target.mLayoutComment = null;
    target.mSimpleLoadingLayout = null;
    target.mIvPraise = null;
    target.mTvCommentCount = null;
    target.mScrollView = null;
    target.mMtvgroupTag = null;

    // The anonymous listeners capture the target, so each view's listener is cleared before the
    // local reference is dropped; otherwise a view that outlives the activity would keep it
    // reachable.
    layoutPraiseView.setOnClickListener(null);
    layoutPraiseView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvShareWeichatView.setOnClickListener(null);
    tvShareWeichatView = null;
    tvShareQuanView.setOnClickListener(null);
    tvShareQuanView = null;
    tvShareQqView.setOnClickListener(null);
    tvShareQqView = null;
    layoutSupportView.setOnClickListener(null);
    layoutSupportView = null;
    layoutCommentView.setOnClickListener(null);
    layoutCommentView = null;
    tvCommentCountView.setOnClickListener(null);
    tvCommentCountView = null;

    // Cleared last, so the guard above only trips once every field and listener has been released.
    this.target = null;
  }
}
