/** Stand-in for the Umeng Share SDK (com.umeng.socialize, not served here): records what is shared; only the members this app calls. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * One share: platform, text and media, then share(). No other app is asked: the share is kept
 * in UMShareAPI's list and the listener hears onStart, then onResult, on the main thread.
 */
public class ShareAction {
    private static final String TAG = "UMShare";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private String mText;
    private UMWeb mWeb;
    private UMImage mImage;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        UMShareAPI.get(mActivity).record(this);
        Log.i(TAG, "share to " + mPlatform + ": " + (mWeb != null ? mWeb.getTitle() + " " + mWeb.toUrl() : mText));
        final UMShareListener listener = mListener;
        final SHARE_MEDIA platform = mPlatform;
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(platform);
                    listener.onResult(platform);
                }
            });
        }
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public String getText() {
        return mText;
    }

    public UMWeb getWeb() {
        return mWeb;
    }

    public UMImage getImage() {
        return mImage;
    }
}
