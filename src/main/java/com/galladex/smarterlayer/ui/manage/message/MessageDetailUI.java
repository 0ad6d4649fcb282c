package com.galladex.smarterlayer.ui.manage.message;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.MessageBean;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.beans.ZhdjStringData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.SPUtils;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.simple.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows one message as a title row plus a WebView per result entry, all added at runtime into
 * mWebViewLayout.
 */
@ContentView(R.layout.messagedetail)
public class MessageDetailUI extends BaseUI {


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("消息详情");
    }

    @Override
    protected void prepareData() {
        getdata();
    }

    /**
     * 获取消息详细信息
     */
    private void getdata(){
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        String id = getIntent().getStringExtra("id");
        param.addParam("id", id);
        // On success the "read_msg" event is posted and the launcher badge is refreshed before any
        // rows are built.
        String url = HttpRequest.BASE_URL.concat(getString(R.string.messagedetailext));
        NetUtils.getNetUtils().send(url, param, new HttpBack<MessageBean>() {
            @Override
            public void onSuccess(MessageBean result) {
                super.onSuccess(result);

                try {
                    EventBus.getDefault().post(false, "read_msg");

                    getBadge();

                    // One LayoutParams instance is shared by every added view: full width, height
                    // wrapping content.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    for (Result r : result.getResultList()) {
                        TextView titleTextView = new TextView(MessageDetailUI.this);
                        titleTextView.setText(r.getTypeStr());
                        titleTextView.setTextSize(16);
                        titleTextView.setPadding(20, 20, 20, 10);
                        mWebViewLayout.addView(titleTextView, layoutParams);
                        WebView webView = new WebView(MessageDetailUI.this);
                        // A null summary is replaced by an empty string, so the WebView shows an
                        // empty page.
                        webView.loadDataWithBaseURL("about:blank", r.getSumary() == null?"" : r.getSumary(), "text/html", "utf-8", null);
                        mWebViewLayout.addView(webView, layoutParams);
                    }

                    // Runs only after every row was added; an exception above skips this reset of
                    // "homepage_tip".
                    SPUtils.put(MyApplication.context, "homepage_tip", 0);
                }catch (Exception e){

                }
            }
        });
    }


    /**
     * Fetches the unread count on the io thread and applies it on the main thread. A count of 0
     * removes the badge. Errors are ignored and leave the badge unchanged.
     */
    private void getBadge() {
        HttpRequest.getZhdjApi().getBadge(application.getC())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                            ShortcutBadger.removeCount(MessageDetailUI.this);
                        } else {
                            ShortcutBadger.applyCount(MessageDetailUI.this, zhdjStringData.getMessageCount());
                        }
                    }
                });
    }


    @ViewInject(R.id.web_view_layout)
    private LinearLayout mWebViewLayout;
}
