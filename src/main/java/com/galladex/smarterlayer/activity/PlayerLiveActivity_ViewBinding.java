/*
 * Only fields are bound here, with no tap listeners, so unbind has just the activity's four view
 * fields and target to clear.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.media.NEVideoView;

/**
 * Binds PlayerLiveActivity's views by id; unbind clears them again and may run only once.
 */
public class PlayerLiveActivity_ViewBinding<T extends PlayerLiveActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlayerLiveActivity_ViewBinding(T target, View source) {
    this.target = target;

    // video_view must be an NEVideoView; a missing or differently typed view makes
    // findRequiredViewAsType throw IllegalStateException naming mVideoView.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", NEVideoView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    // buffering_prompt is checked as a LinearLayout like root, while original_layout below must be
    // a FrameLayout.
    target.mBufferingPrompt = Utils.findRequiredViewAsType(source, R.id.buffering_prompt, "field 'mBufferingPrompt'", LinearLayout.class);
    target.mOriginalLayout = Utils.findRequiredViewAsType(source, R.id.original_layout, "field 'mOriginalLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.mRoot = null;
    target.mBufferingPrompt = null;
    target.mOriginalLayout = null;

    this.target = null;
  }
}
