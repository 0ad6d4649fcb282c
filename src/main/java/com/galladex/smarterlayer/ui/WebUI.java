/*
 * Loads a web page into the injected WebView in prepareData. When a share title is given, it also
 * sets up a PopShare behind the title bar's right icon and registers itself as that popup's click
 * listener. onClick maps the five share ids to SHARE_MEDIA platforms and calls share. ShareUtils
 * then reports back through success, fail or cancel, and each result is shown as a long toast. The
 * WebView is destroyed after the base class's onDestroy.
 */
package com.galladex.smarterlayer.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.pop.PopShare;
import com.galladex.smarterlayer.utils.ShareUtils;

/**
 * 网页: shows the "url" extra under the "title" extra. With a "share_title" the title bar gets a
 * share icon that shares "url1" with "share_title", "share_description" (the title again when
 * absent) and "share_imageurl".
 */
@ContentView(R.layout.web_ui)
public class WebUI extends BaseUI implements View.OnClickListener, ShareUtils.ShareResult {
    /**
     * Filled by xUtils injection in BaseUI.onCreate before setControlBasis and prepareData run, so
     * both methods can use it.
     */
    @ViewInject(R.id.iv_right)
    private ImageView iv_right;
    @ViewInject(R.id.wv_web_ui)
    private WebView wv;
    /**
     * Created only when a share title is passed; otherwise it stays null and the icon gets no
     * listener here.
     */
    private PopShare popShare;

    @Override
    protected void setControlBasis() {
        String title = getIntent().getStringExtra("title");
        // Without a title extra, the layout's own title text stays.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    protected void prepareData() {
        // JavaScript is on for every page loaded, including pages reached through links.
        wv.getSettings().setJavaScriptEnabled(true);
        // Links open in this same WebView.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl tells the WebView the app handled the navigation
                // itself, so no external browser opens.
                view.loadUrl(url);
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        // An empty or missing url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            wv.loadUrl(url);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("share_title"))) {
            rightVisible(R.drawable.share);
            // ShareUtils is initialised only on this path, so share can be reached only after init
            // has run.
            ShareUtils.getInstance().init();
            popShare = new PopShare(iv_right, this);
            popShare.setOnClickListener(this);
            // Nothing here can be collected.
            popShare.setInvisible();
            iv_right.setOnClickListener(v -> popShare.showAtLocation());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pop_share_weichat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_pop_share_quan:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_pop_share_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_pop_share_qzon:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_pop_share_sina:
                share(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    private void share(SHARE_MEDIA s) {
        String title = getIntent().getStringExtra("share_title");
        String description = getIntent().getStringExtra("share_description");
        // Example: share_title "A" with no share_description sends "A" as both title and
        // description. The shared link is url1, not the loaded url.
        ShareUtils.getInstance().share(this, s, title, TextUtils.isEmpty(description) ? title : description,
                getIntent().getStringExtra("share_imageurl"), getIntent().getStringExtra("url1"), this);
    }

    @Override
    public void success(SHARE_MEDIA platform) {
        Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void fail(SHARE_MEDIA platform) {
        Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void cancel(SHARE_MEDIA platform) {
        Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so BaseUI has already removed this screen from UIManager.
        wv.destroy();
    }
}
