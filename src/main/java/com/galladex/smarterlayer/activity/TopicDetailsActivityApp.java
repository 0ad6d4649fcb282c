/*
 * Shows the details of one topic by hosting a TopicDetailsFragment for the "id" passed in the
 * launching intent, and adds back, share and collect actions around it. A single onClick serves
 * both the ButterKnife-bound toolbar icons and the entries inside the share popup. The share icon
 * opens the popup, and a platform entry builds text from the fragment's share bundle and hands it
 * to ShareUtils, which reports back through success, fail or cancel. Collecting needs a non-empty
 * application.getC(): without it the user goes to LoginUI, otherwise the request runs on an IO
 * thread and the answer is shown as a toast on the main thread.
 */
package com.galladex.smarterlayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galladex.news.topicmodule.fragment.TopicDetailsFragment;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.ZhdjStringData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.pop.PopShare;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.galladex.smarterlayer.utils.ShareUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/smarterlayer/activity/TopicDetailsActivityApp")
public class TopicDetailsActivityApp extends BaseUI implements View.OnClickListener, ShareUtils.ShareResult {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    private PopShare popShare;
    private TopicDetailsFragment mFragment;

    /**
     * Stays -1 when the intent carries no "id"; the fragment, the collect request and the share
     * link then all receive -1.
     */
    public int topicId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_details_app);
        // Binding must come before init, because initShare anchors the popup on ivShare.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        init();
    }

    private void init() {
        initShare();
        topicId = getIntent().getIntExtra("id", -1);
        // replace keeps a single fragment in the container; share later reads its content through
        // mFragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mFragment = TopicDetailsFragment.newInstance(topicId);
        transaction.replace(R.id.fr_topic_details, mFragment);
        transaction.commit();
    }

    private void initShare() {
        ShareUtils.getInstance().init();
        popShare = new PopShare(ivShare, this);
        // Routes the popup's item clicks into this activity's onClick, next to the ids bound by
        // @OnClick.
        popShare.setOnClickListener(this);
    }


    /**
     * Toolbar icons reach this method through the annotation; popup item ids reach it through
     * popShare's listener.
     */
    @OnClick({R.id.iv_back,
            R.id.iv_share})

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                popShare.showAtLocation();
                break;
            case R.id.tv_pop_share_weichat:
                Log.e("查看分享点击", "456456467");
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_pop_share_quan:
                Log.e("查看分享点击", "456456467");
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
                // An empty value from getC() counts as logged out, so the user is sent to log in
                // instead of sending the request.
                if (TextUtils.isEmpty(application.getC())) {
                    Intent it = new Intent();
                    Log.d("11223", "");
                    it.setClass(getActivity(), LoginUI.class);
                    startActivity(it);
                } else {
                    addCollection();
                }
                break;
        }
    }

    private void addCollection() {
        // Sends the getC() value, the constant 5 and topicId; subscribeOn/observeOn keep the
        // network call off the UI thread while the toasts run on it.
        HttpRequest.getZhdjApi().addCollection(application.getC(), 5, topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(TopicDetailsActivityApp.this, "网络异常", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        // Only a success value of 1 counts as collected; any other value shows the
                        // server's error message.
                        if (zhdjStringData.getSuccess() != 1) {
                            Toast.makeText(TopicDetailsActivityApp.this, zhdjStringData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(TopicDetailsActivityApp.this, "收藏成功", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    private void share(SHARE_MEDIA share_media) {
        Bundle mBundle = mFragment.getShareContent();
        // The defaults here apply only when a key is missing or null; empty strings fall through
        // to the isEmpty checks below.
        String share_imageurl = mBundle.getString("shareImg", HttpRequest.BASE_URL + "/client/imgs/logo.jpg");
        String shareTitle = mBundle.getString("shareTitle", "智慧蛋鸡热点话题");
        String shareContent = mBundle.getString("shareContent", "智慧蛋鸡");
        if (TextUtils.isEmpty(share_imageurl)) {
            share_imageurl = HttpRequest.BASE_URL + "/client/imgs/logo.jpg";
        }
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = "智慧蛋鸡热点话题";
        }
        // A non-empty name is wrapped in a sentence, e.g. "X" becomes "来自 X 的话题"; the fallback
        // text is used unwrapped.
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = "智慧蛋鸡";
        }else {
            shareContent = "来自 " + shareContent + " 的话题";
        }
        // Passing this as the ShareResult is what routes the outcome to success, fail or cancel;
        // the link carries topicId, e.g. share.html?id=12.
        ShareUtils.getInstance().share(this, share_media, shareTitle, shareContent, share_imageurl,
                HttpRequest.BASE_URL + "/client/share/hot-topic-share/share.html?id=" + topicId, this);
    }

    @Override
    public void success(SHARE_MEDIA platform) {
        Toast.makeText(TopicDetailsActivityApp.this, "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void fail(SHARE_MEDIA platform) {
        Toast.makeText(TopicDetailsActivityApp.this, "分享失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void cancel(SHARE_MEDIA platform) {
        Toast.makeText(TopicDetailsActivityApp.this, "取消分享", Toast.LENGTH_LONG).show();
    }
}
