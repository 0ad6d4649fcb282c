/*
 * Looks up the WebView with id wv_shop in the source view and stores it in ShopWebActivity's
 * mWvShop. unbind sets that field back to null and then drops its own target reference.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Wires the web view of ShopWebActivity; unbind reverses this and may run only once.
 */
public class ShopWebActivity_ViewBinding<T extends ShopWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShopWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mWvShop = Utils.findRequiredViewAsType(source, R.id.wv_shop, "field 'mWvShop'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, since its last step clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWvShop = null;

    this.target = null;
  }
}
