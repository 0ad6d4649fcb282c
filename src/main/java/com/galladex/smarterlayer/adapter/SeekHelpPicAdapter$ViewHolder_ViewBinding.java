/*
 * Binds the three widgets of one picture-grid cell to its holder's fields and clears them again.
 * The constructor finds each view by id in the cell and stores it. unbind nulls the fields and the
 * holder, and a repeated unbind throws.
 */
package com.galladex.smarterlayer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

public class SeekHelpPicAdapter$ViewHolder_ViewBinding<T extends SeekHelpPicAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SeekHelpPicAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the cell layout has no view with that id or the view is not of the
    // named type.
    target.mChildIv = Utils.findRequiredViewAsType(source, R.id.child_iv, "field 'mChildIv'", ImageView.class);
    target.mSelectIv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'mSelectIv'", ImageView.class);
    target.mChildDelete = Utils.findRequiredViewAsType(source, R.id.child_delete, "field 'mChildDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChildIv = null;
    target.mSelectIv = null;
    target.mChildDelete = null;

    this.target = null;
  }
}
