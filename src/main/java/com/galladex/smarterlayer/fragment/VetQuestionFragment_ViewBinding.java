/*
 * Connects the vet question fragment to its question list, a pull-to-refresh container and a
 * layout for the empty state. The three required views go straight into the target's fields with
 * no listeners, so unbind only nulls them and the target.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Binds VetQuestionFragment's views by id; unbind clears them again and may run only once.
 */
public class VetQuestionFragment_ViewBinding<T extends VetQuestionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VetQuestionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListVetQuestion = Utils.findRequiredViewAsType(source, R.id.list_vet_question, "field 'mListVetQuestion'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // Bound as a LinearLayout; if the layout declares another type under empty_question_layout,
    // the lookup throws.
    target.mEmptyQuestionLayout = Utils.findRequiredViewAsType(source, R.id.empty_question_layout, "field 'mEmptyQuestionLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListVetQuestion = null;
    target.mRefreshLayout = null;
    target.mEmptyQuestionLayout = null;

    this.target = null;
  }
}
