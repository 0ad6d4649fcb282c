/*
 * Shows a web page named by the launching intent inside a WebView, with a share and collect popup,
 * an app-icon badge refresh and a long-press option to save images. Intent extras drive the
 * screen: title picks the share icon and the collection type, url is loaded, url1 and the share_
 * extras feed sharing, and news_id feeds collection. setControlBasis builds the "collected" popup
 * and its dismiss handler, which addCollection later shows and times out. Long-pressing an image
 * records its address in imgurl, and the SaveImage task downloads it to external storage and hands
 * the file to the media scanner.
 */
package com.galladex.smarterlayer.ui;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.ZhdjStringData;
import com.galladex.smarterlayer.dialog.RemindDialog;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.pop.PopShare;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.galladex.smarterlayer.utils.SPUtils;
import com.galladex.smarterlayer.utils.ShareUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @descripe 根据URL显示不同页面的WebView
 */
@ContentView(R.layout.activity_banner_web)
public class BannerWebUI extends BaseUI implements View.OnClickListener, ShareUtils.ShareResult {

    /**
     * Right title-bar icon; prepareData anchors the share popup to it and opens that popup when it
     * is tapped.
     */
    @ViewInject(R.id.iv_right)
    private ImageView iv_right;
    private WebView wv;
    private PopShare popShare;
    /**
     * Link sent when sharing, kept separate from the url that is loaded into the page.
     */
    private String url1;
    /**
     * Address of the last long-pressed image, read later by SaveImage on its background thread.
     */
    private String imgurl = "";
    View popView;
    /**
     * Dismisses the "collected" popup when the delayed message sent from addCollection arrives.
     */
    Handler mHandler;
    PopupWindow pop;
    private List<String> list = new ArrayList<>();
    /**
     * Collection parameters: newsId is -1 when the intent has no news_id, and type stays 0 unless
     * the title matches one of the two titles that set 3 or 4.
     */
    int newsId;
    int type;

    @Override
    protected void back() {
        finish();
    }

    /**
     * Reads the title extra. Each listed title gets the share icon through rightVisible, and two
     * of them also choose the collection type. Any other title gets no rightVisible call and
     * leaves type at 0.
     */
    @Override
    protected void setControlBasis() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
            if (title.equals("重磅推荐"))
                rightVisible(R.drawable.share);
            if (title.equals("红粉鸡汤"))
                rightVisible(R.drawable.share);
            if (title.equals("管理精髓"))
                rightVisible(R.drawable.share);
            if (title.equals("技术大餐"))
                rightVisible(R.drawable.share);
            if (title.equals("在线视频")) {
                rightVisible(R.drawable.share);
                type = 3;
            }
            if (title.equals("智慧蛋鸡")) {
                rightVisible(R.drawable.share);
                type = 4;
            }
        }
        // The "collected" popup is built once here and reused by every successful addCollection.
        popView = LayoutInflater.from(BannerWebUI.this).inflate(R.layout.pop_saved_promt, null);
        pop = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_pop = (TextView) popView.findViewById(R.id.tv_remind);
        tv_pop.setText("已收藏");
        // handleMessage checks isDestroyed, an API 17 call, which is why the annotation is there.
        // A message that arrives after the activity is destroyed then leaves the popup alone.
        mHandler = new Handler(){
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (!isDestroyed())
                    pop.dismiss();
            }
        };
        newsId = getIntent().getIntExtra("news_id", -1);
    }

    /**
     * Page address loaded at start; a null or empty extra means the WebView never gets a loadUrl
     * call here.
     */
    private String url;
    /**
     * Sets up sharing, loads the page, refreshes the badge and routes WebView long presses to
     * onCreateContextMenu.
     */
    @Override
    protected void prepareData() {
        // The ShareUtils singleton is initialized before the PopShare is built and before any
        // share button can reach share().
        ShareUtils.getInstance().init();
        popShare = new PopShare(iv_right, this);
        popShare.setOnClickListener(this);
        iv_right.setOnClickListener((v) -> popShare.showAtLocation());
        url = getIntent().getStringExtra("url");
        Log.d("112233", String.valueOf(url));
        url1 = getIntent().getStringExtra("url1");
        wv = (WebView) findViewById(R.id.wv_web);
        wv.getSettings().setJavaScriptEnabled(true);
        if (url != null && !"".equals(url)) {
            wv.loadUrl(url);
            this.list.add(url);
        }
        // Loading the link in the same view and returning true keeps clicked links inside this
        // WebView.
        wv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        getBadge();
        wv.setOnCreateContextMenuListener(this);
    }

    /**
     * Fetches the message count on an io thread and updates the launcher badge on the main thread.
     * A count of 0 removes the badge, and any other count, for example 5, is shown as that number.
     * Errors are dropped, which leaves the badge as it was.
     */
    private void getBadge() {
        HttpRequest.getZhdjApi().getBadge(application.getC())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        if (zhdjStringData.getMessageCount() == 0) {
                            ShortcutBadger.removeCount(BannerWebUI.this);
                        } else {
                            ShortcutBadger.applyCount(BannerWebUI.this, zhdjStringData.getMessageCount());
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Maps each share button in the popup to a share target. The collect button needs a
        // non-empty application.getC(); when it is empty, LoginUI opens instead.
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
            case R.id.tv_pop_collect:
                if (TextUtils.isEmpty(application.getC())) {
                    Intent intent = new Intent();
                    Log.d("11223", "");
                    intent.setClass(getActivity(), LoginUI.class);
                    startActivity(intent);
                } else {
                    addCollection();
                }
                break;
            default:
                break;
        }
    }

    /**
     * share_title fills both the title and the text slots, and url1 rather than the loaded url is
     * the shared link. This activity receives the success, fail and cancel callbacks.
     */
    private void share(SHARE_MEDIA s) {
        String share_imageurl = getIntent().getStringExtra("share_imageurl");
        ShareUtils.getInstance().share(this, s, getIntent().getStringExtra("share_title")
                , getIntent().getStringExtra("share_title"), share_imageurl, url1, this);
    }

    /**
     * Posts the collection with the current type and newsId. A success value other than 1 toasts
     * the server's error message, and a request error toasts a generic failure.
     */
    private void addCollection() {
        HttpRequest.getZhdjApi().addCollection(application.getC(), type, newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(application, "收藏失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        if (zhdjStringData.getSuccess() != 1) {
                            Toast.makeText(application, zhdjStringData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // On success the "collected" popup is centered on the window, and a
                            // message sent 2000 ms later makes mHandler dismiss it.
                            runOnUiThread(() -> {
                                pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                mHandler.sendEmptyMessageDelayed(0, 2000);
                            });
                            // first_collection defaults to true, so the how-to dialog appears only
                            // on the first successful collection, after which the flag is stored
                            // as false.
                            if ((boolean) SPUtils.get(application, "first_collection", true)) {
                                new RemindDialog(BannerWebUI.this)
                                        .showTitle()
                                        .setTitle("如何查看收藏")
                                        .setContent("您可以点击屏幕右下【荟成员】\n在收藏页面查看您的收藏！")
                                        .singleBtn()
                                        .show();
                                SPUtils.put(application, "first_collection", false);
                            }
                        }
                    }
                });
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

    /**
     * Offers the save item only when the long-pressed spot is an image or an image link, and
     * stores its address in imgurl for SaveImage.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        final MenuItem.OnMenuItemClickListener handler = item -> {
            boolean result = false;
            if (item.getTitle() == "保存到手机") {
                new SaveImage().execute();
                result = true;
            }
            return result;
        };
        if (v instanceof WebView) {
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            if (null == result)
                return;
            int type = result.getType();
            if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                imgurl = result.getExtra();
                menu.add(0, v.getId(), 0, "保存到手机").setOnMenuItemClickListener(handler);
            }
        }
    }

    /**
     * Downloads imgurl to a .png under DCIM/newdai on external storage. It returns either the
     * file's absolute path or a message starting with the failure prefix that onPostExecute checks
     * for.
     */
    private class SaveImage extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = "";
            String sdcard = Environment.getExternalStorageDirectory().toString();
            File file = null;
            InputStream inputStream = null;
            FileOutputStream outStream = null;
            HttpURLConnection conn = null;
            boolean saved = false;
            try {
                File f = new File(sdcard + "/DCIM/newdai");
                if (!f.exists())
                    f.mkdirs();
                // The file name is the current time in milliseconds followed by .png.
                file = new File(sdcard + "/DCIM/newdai" + "/" + new Date().getTime() + ".png");
                URL url = new URL(imgurl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000);
                // Any response code other than 200 leaves inputStream null, so the read loop below
                // throws and the catch returns the failure message.
                if (conn.getResponseCode() == 200) {
                    inputStream = conn.getInputStream();
                }
                byte[] buffer = new byte[4096];
                int len = 0;
                outStream = new FileOutputStream(file);
                while ((len = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                outStream.close();
                // saved is set only after the full copy and close, so the finally block deletes a
                // partly written file whenever any earlier step fails.
                saved = true;
                result = file.getAbsolutePath();
            } catch (Exception e) {
                result = "保存失败！" + e.getLocalizedMessage();
            } finally {
                closeQuietly(outStream);
                closeQuietly(inputStream);
                if (conn != null)
                    conn.disconnect();
                if (!saved && file != null)
                    file.delete();
            }
            return result;
        }

        /**
         * Swallows close errors so the rest of the cleanup in finally still runs.
         */
        private void closeQuietly(Closeable c) {
            if (c == null)
                return;
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Shows a failure message, or hands the saved path to the media scanner so the file
            // shows up in the gallery.
            if (result.startsWith("保存失败！")) {
                Toast.makeText(BannerWebUI.this, result, Toast.LENGTH_SHORT).show();
                return;
            }
            MediaScannerConnection.scanFile(BannerWebUI.this, new String[]{result}, null, null);
        }
    }

    /**
     * Logs the scroll position, then destroys the WebView after the base-class teardown.
     */
    @Override
    protected void onDestroy() {
        Log.d("112233", wv.getScrollY() + "");
        super.onDestroy();
        wv.destroy();
    }

    /**
     * Colors the status bar white.
     */
    @Override
    public void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }
}
