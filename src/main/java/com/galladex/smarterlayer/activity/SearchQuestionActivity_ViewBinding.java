/*
 * Assigns SearchQuestionActivity's five view fields from views found by id under the given root,
 * and clears them again on unbind. The constructor must run before the activity uses those fields.
 * unbind works once: it nulls target, so a second call throws.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

public class SearchQuestionActivity_ViewBinding<T extends SearchQuestionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchQuestionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If a view is missing or has the wrong type, the lookup fails with an error naming the quoted
    // field.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mTvCancelSearch = Utils.findRequiredViewAsType(source, R.id.tv_cancel_search, "field 'mTvCancelSearch'", TextView.class);
    target.mLvQuestion = Utils.findRequiredViewAsType(source, R.id.lv_question, "field 'mLvQuestion'", ListView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
    target.mLvHistorySearch = Utils.findRequiredViewAsType(source, R.id.lv_history_search, "field 'mLvHistorySearch'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtSearch = null;
    target.mTvCancelSearch = null;
    target.mLvQuestion = null;
    target.mSearchLayout = null;
    target.mLvHistorySearch = null;

    // Dropping target marks the bindings as cleared for the check at the top of this method.
    this.target = null;
  }
}
