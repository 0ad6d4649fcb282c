/*
 * Binds the ten view fields of a LiveVideoAdapter.ViewHolder to child views of one inflated row,
 * and clears them again. The constructor looks up each id in the source view and stores the typed
 * view on the target. unbind nulls every field and then drops the target reference. Construction
 * must come before unbind, and only one unbind may follow, because a second call finds no target
 * and throws.
 */
package com.galladex.smarterlayer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

public class LiveVideoAdapter$ViewHolder_ViewBinding<T extends LiveVideoAdapter.ViewHolder> implements Unbinder {
    /**
     * Holds the holder whose fields are filled; it is nulled at the end of unbind, which is how a
     * second unbind is detected.
     */
    protected T target;

    @UiThread
    public LiveVideoAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted field name is used in that error message.
        target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvLive = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'mIvLive'", ImageView.class);
        target.mIvLiveCenter = Utils.findRequiredViewAsType(source, R.id.iv_live_center, "field 'mIvLiveCenter'", ImageView.class);
        target.mTvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'mTvTeacher'", TextView.class);
        target.mTvTimeOrNumber = Utils.findRequiredViewAsType(source, R.id.tv_time_or_number, "field 'mTvTimeOrNumber'", TextView.class);
        target.mRlHint = Utils.findRequiredViewAsType(source, R.id.rl_live_hint, "field 'mRlHint'", RelativeLayout.class);
        target.mTvYm = Utils.findRequiredViewAsType(source, R.id.tv_ym, "field 'mTvYm'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mIvAdvance = Utils.findRequiredViewAsType(source, R.id.iv_advance, "field 'mIvAdvance'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind fails at
        // once instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvStatus = null;
        target.mTvTitle = null;
        target.mIvLive = null;
        target.mIvLiveCenter = null;
        target.mTvTeacher = null;
        target.mTvTimeOrNumber = null;
        target.mRlHint = null;
        target.mTvYm = null;
        target.mTvTime = null;
        target.mIvAdvance = null;

        this.target = null;
    }
}
