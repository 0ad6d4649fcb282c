/*
 * Shows one web page. onCreate inflates the layout and binds mWvShop, then init sets the title,
 * enables JavaScript, installs the client and loads the url from the intent. onDestroy tears the
 * WebView down.
 */
package com.galladex.smarterlayer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.BaseUI;

/**
 * Product page: shows the "url" extra under the "title" extra (商品详情).
 */
public class ShopWebActivity extends BaseUI {
    @BindView(R.id.wv_shop)
    WebView mWvShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_web);
        // Binding must come after setContentView, because it looks the views up in the inflated
        // content.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle(getIntent().getStringExtra("title"));
        mWvShop.getSettings().setJavaScriptEnabled(true);
        // Links of the shop open in this same WebView.
        mWvShop.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        // A null or empty url loads nothing, and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWvShop.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWvShop.destroy();
    }
}
