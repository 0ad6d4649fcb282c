/*
 * Binds the row holder of AllFunctionAdapter to its views. The constructor looks up the title text
 * and the function grid by id and stores them in the holder's fields. unbind clears those fields
 * and the held target so the row views can be released.
 */
package com.galladex.smarterlayer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lidroid.mutils.views.MyGridView;
import com.galladex.smarterlayer.R;

public class AllFunctionAdapter$ViewHolder_ViewBinding<T extends AllFunctionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AllFunctionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvFuncTitle = Utils.findRequiredViewAsType(source, R.id.tv_func_title, "field 'mTvFuncTitle'", TextView.class);
    target.mGvFunction = Utils.findRequiredViewAsType(source, R.id.gv_function, "field 'mGvFunction'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvFuncTitle = null;
    target.mGvFunction = null;

    this.target = null;
  }
}
