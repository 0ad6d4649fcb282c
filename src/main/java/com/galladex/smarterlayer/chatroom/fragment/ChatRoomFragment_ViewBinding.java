/*
 * Binds the eight widget fields of a ChatRoomFragment to views found by resource id in a given
 * root view, and clears them again. The constructor fills every field from the source view and
 * stops with an error if a view is missing or has the wrong class. unbind nulls the same fields
 * and then drops its reference to the target, so a binding can be unbound only once.
 */
package com.galladex.smarterlayer.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.media.NEVideoView;

public class ChatRoomFragment_ViewBinding<T extends ChatRoomFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled here; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public ChatRoomFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description only ends up in the error message raised when the id is absent
    // or the view is not of the requested class.
    target.mIvNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'mIvNotice'", ImageView.class);
    target.mBtnOpenRemind = Utils.findRequiredViewAsType(source, R.id.btn_open_remind, "field 'mBtnOpenRemind'", Button.class);
    target.mLayoutNotice = Utils.findRequiredViewAsType(source, R.id.layout_notice, "field 'mLayoutNotice'", RelativeLayout.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", NEVideoView.class);
    target.mBufferingPrompt = Utils.findRequiredViewAsType(source, R.id.buffering_prompt, "field 'mBufferingPrompt'", LinearLayout.class);
    target.mOriginalLayout = Utils.findRequiredViewAsType(source, R.id.original_layout, "field 'mOriginalLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvNotice = null;
    target.mBtnOpenRemind = null;
    target.mLayoutNotice = null;
    target.mTvNotice = null;
    target.mIvShare = null;
    target.mVideoView = null;
    target.mBufferingPrompt = null;
    target.mOriginalLayout = null;

    // Cleared last, after every field, so the guard above rejects any later call.
    this.target = null;
  }
}
