/*
 * Connects the information tab fragment to its layout: the view pager, the tab strip, the toolbar,
 * a status-bar placeholder and a title area. The constructor fills the target's fields from source
 * and makes taps on the title area call the fragment's onClick. The title view is kept for unbind,
 * which first nulls the fields, then removes the listener, then drops the target.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Binds InformationFragment's views by id and routes taps on layout_title to onClick; unbind clears
 * them again and may run only once.
 */
public class InformationFragment_ViewBinding<T extends InformationFragment> implements Unbinder {
  protected T target;

  private View viewLayoutTitle;

  @UiThread
  public InformationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.informationViewPager = Utils.findRequiredViewAsType(source, R.id.information_view_pager, "field 'informationViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The placeholder is bound as a plain View, with no cast, so any view type in the layout under
    // fake_statusbar is accepted.
    target.mStatusbar = Utils.findRequiredView(source, R.id.fake_statusbar, "field 'mStatusbar'");
    view = Utils.findRequiredView(source, R.id.layout_title, "field 'mLayoutTitle' and method 'onClick'");
    target.mLayoutTitle = Utils.castView(view, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
    viewLayoutTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on; onClick takes no argument. Debouncing drops repeated
        // taps arriving before the previous one has been handled.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.informationViewPager = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.mStatusbar = null;
    target.mLayoutTitle = null;

    // Removing the listener releases the anonymous class's hold on the fragment, so the view no
    // longer keeps the fragment reachable once this binding is cleared.
    viewLayoutTitle.setOnClickListener(null);
    viewLayoutTitle = null;

    this.target = null;
  }
}
