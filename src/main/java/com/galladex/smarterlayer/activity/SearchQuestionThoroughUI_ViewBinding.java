/*
 * Assigns SearchQuestionThoroughUI's four view fields by id and sends clicks on the back icon and
 * the search label to its mOnClick. Both clickable views are also kept in their own fields so
 * unbind can detach their listeners after the target fields are nulled. The constructor must run
 * before the fields are used. unbind nulls the fields, removes both listeners and clears target,
 * so a second call throws.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

public class SearchQuestionThoroughUI_ViewBinding<T extends SearchQuestionThoroughUI> implements Unbinder {
  protected T target;

  /**
   * Holds the back view so unbind can still reach it after target.mIvBack is set to null.
   */
  private View view2131755291;

  private View view2131755303;

  @UiThread
  public SearchQuestionThoroughUI_ViewBinding(final T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'mListView'", ListView.class);
    View view;
    // Looked up as a plain View first so the same reference can be cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mIvBack' and method 'mOnClick'");
    target.mIvBack = Utils.castView(view, R.id.back, "field 'mIvBack'", ImageView.class);
    view2131755291 = view;
    // The debouncing listener lets a quick double tap reach mOnClick only once, so two back or
    // search calls are not fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mOnClick(p0);
      }
    });
    target.et_search_title = Utils.findRequiredViewAsType(source, R.id.et_search_title, "field 'et_search_title'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'mOnClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    view2131755303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mIvBack = null;
    target.et_search_title = null;
    target.tv_search = null;

    // The listeners are removed so the views no longer reference target after unbinding.
    view2131755291.setOnClickListener(null);
    view2131755291 = null;
    view2131755303.setOnClickListener(null);
    view2131755303 = null;

    this.target = null;
  }
}
