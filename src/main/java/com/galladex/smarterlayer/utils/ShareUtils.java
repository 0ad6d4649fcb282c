/*
 * Shares a web page (title, description, optional thumbnail, link) to one platform through Umeng.
 * A single lazily created instance holds one listener, built by init or on the first share, and
 * the ShareResult of the most recent share call. The listener forwards Umeng's result, error and
 * cancel callbacks to whatever ShareResult is stored when they arrive. Only one ShareResult is
 * kept, so a share started before the previous one reports back takes over both outcomes.
 */
package com.galladex.smarterlayer.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享的封装：把一个网页 (标题、描述、缩略图、链接) 分享到指定平台，结果回调给 ShareResult。
 */
public class ShareUtils {

    /**
     * Created by the first getInstance call and reused after that.
     */
    private static ShareUtils mInstance;

    /** 正在进行的分享的回调 */
    private ShareResult shareResult;
    private UMShareListener umShareListener;

    /**
     * Code outside the package and its subclasses has to go through getInstance.
     */
    protected ShareUtils() {
    }

    public static ShareUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ShareUtils();
        }
        return mInstance;
    }

    /**
     * 建好友盟的回调，把结果转给当前分享的 ShareResult；share() 时没调用过也会先调用
     */
    public void init() {
        // Calling init again replaces the listener. Each callback reads the shareResult field when
        // it fires, not when the listener was built.
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // shareResult is null when share was given null, and then the outcome is dropped.
                if (shareResult != null) {
                    shareResult.success(platform);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                if (shareResult != null) {
                    shareResult.fail(platform);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (shareResult != null) {
                    shareResult.cancel(platform);
                }
            }
        };
    }

    /**
     * @param imageUrl 缩略图地址，为空时不带缩略图
     * @param url      分享出去的网页地址
     */
    public void share(Activity activity, SHARE_MEDIA platform, String title, String text, String imageUrl,
                      String url, ShareResult shareResult) {
        if (umShareListener == null) {
            init();
        }
        // Stored before the action starts, so any callback from this share finds it.
        this.shareResult = shareResult;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(text);
        if (!TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        // The outcome comes back through umShareListener, not as a return value of share().
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * onStart is not forwarded, so a caller only hears success, fail or cancel.
     */
    public interface ShareResult {
        void success(SHARE_MEDIA share_media);

        void fail(SHARE_MEDIA share_media);

        void cancel(SHARE_MEDIA share_media);
    }
}
