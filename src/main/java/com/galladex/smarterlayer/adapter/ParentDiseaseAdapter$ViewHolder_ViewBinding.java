/*
 * Looks up the four views of one parent disease row inside the given source view and stores them
 * into the matching ViewHolder fields. unbind later sets those same fields to null and drops the
 * target, so the binding can be cleared only once.
 */
package com.galladex.smarterlayer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

public class ParentDiseaseAdapter$ViewHolder_ViewBinding<T extends ParentDiseaseAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ParentDiseaseAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error if the id is absent from the row. The quoted field name in
    // that error points at the field that could not be bound.
    target.mSelectSymbol = Utils.findRequiredView(source, R.id.select_symbol, "field 'mSelectSymbol'");
    target.mParentDiseaseName = Utils.findRequiredViewAsType(source, R.id.parent_disease_name, "field 'mParentDiseaseName'", TextView.class);
    target.mSelectedCount = Utils.findRequiredViewAsType(source, R.id.selected_count, "field 'mSelectedCount'", TextView.class);
    target.mParentDiseaseLayout = Utils.findRequiredViewAsType(source, R.id.parent_disease_layout, "field 'mParentDiseaseLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call sets the target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSelectSymbol = null;
    target.mParentDiseaseName = null;
    target.mSelectedCount = null;
    target.mParentDiseaseLayout = null;

    this.target = null;
  }
}
