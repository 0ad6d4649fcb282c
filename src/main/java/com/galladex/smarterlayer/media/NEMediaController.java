/*
 * Builds a playback control overlay in code and shows it in a PopupWindow laid over the player
 * view it is anchored to. The static mWindow is shared, and each new controller dismisses the
 * previous window and replaces it, so every controller's show and hide act on the newest window.
 * show does nothing until setAnchorView has supplied an anchor that is attached to a window. show
 * places the popup at the anchor's screen position and schedules auto-hide on the anchor, and hide
 * cancels that and dismisses the popup. The pause button drives the anchor, which must therefore
 * be an NEVideoView.
 */
package com.galladex.smarterlayer.media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galladex.smarterlayer.R;

import org.simple.eventbus.EventBus;

/**
 * 直播播放器的控制条，显示在盖住播放器的弹窗 mWindow 里：
 * 上面是返回、直播标题和观看人数，下面是播放/暂停、评论输入、弹幕开关和全屏按钮。
 * 观看人数、评论输入和弹幕开关只在全屏时由宿主打开。显示 3 秒后自动隐藏。
 */
public class NEMediaController extends FrameLayout {

    /**
     * Auto-hide delay in milliseconds.
     */
    private static final int DEFAULT_TIMEOUT = 3000;

    /** 所有控制条共用一个弹窗；高度为 0 时取播放器的高度 */
    public static PopupWindow mWindow;
    /** 所在的播放器 (NEVideoView) */
    public View mAnchor;
    public ImageView mSetPlayerScaleButton;
    public TextView mTvLiveTitle;
    public TextView mTvLookingCount;
    public TextView mTvInput;
    public CheckBox mDanmuSwitch;

    private ImageView mPauseButton;
    private BackClickListener mClickListener;
    /**
     * Keeping a single runnable lets removeCallbacks find and cancel the pending hide.
     */
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public NEMediaController(Context context) {
        super(context);
        initViews(context);
        // The earlier window is dismissed before the static reference is replaced; otherwise it
        // would stay on screen with nothing left to dismiss it.
        if (mWindow != null) {
            mWindow.dismiss();
        }
        // A height of 0 tells show to take the anchor's height the first time it displays.
        mWindow = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, 0);
    }

    private void initViews(Context context) {
        // 点空白处隐藏
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        // Half-transparent black (alpha 0x80) so the video stays visible behind the bar.
        top.setBackgroundColor(0x80000000);
        top.setPadding(dp(10), dp(6), dp(10), dp(6));
        TextView back = whiteText(context);
        back.setText("返回");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick();
                }
            }
        });
        top.addView(back);
        mTvLiveTitle = whiteText(context);
        mTvLiveTitle.setSingleLine(true);
        mTvLiveTitle.setPadding(dp(10), 0, dp(10), 0);
        // Zero width with weight 1 gives the title all the space left between the back button and
        // the viewer count.
        top.addView(mTvLiveTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mTvLookingCount = whiteText(context);
        mTvLookingCount.setVisibility(GONE);
        top.addView(mTvLookingCount);
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x80000000);
        bottom.setPadding(dp(10), dp(6), dp(10), dp(6));
        mPauseButton = new ImageView(context);
        mPauseButton.setImageResource(android.R.drawable.ic_media_pause);
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Valid only after setAnchorView has set an NEVideoView as the anchor.
                NEVideoView player = (NEVideoView) mAnchor;
                player.togglePause();
                // The icon is chosen from the state after the toggle, and show restarts the
                // three-second timer so the bar stays up while in use.
                mPauseButton.setImageResource(player.isPaused() ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
                show();
            }
        });
        bottom.addView(mPauseButton, new LinearLayout.LayoutParams(dp(32), dp(32)));
        // This weighted spacer pushes the input box, the switch and the scale button to the right
        // end.
        bottom.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        mTvInput = whiteText(context);
        mTvInput.setHint("说点什么吧");
        mTvInput.setHintTextColor(Color.LTGRAY);
        mTvInput.setSingleLine(true);
        mTvInput.setMinWidth(dp(160));
        mTvInput.setPadding(dp(12), dp(4), dp(12), dp(4));
        GradientDrawable inputBg = new GradientDrawable();
        inputBg.setCornerRadius(dp(14));
        inputBg.setColor(0x40ffffff);
        mTvInput.setBackground(inputBg);
        mTvInput.setVisibility(GONE);
        bottom.addView(mTvInput);
        mDanmuSwitch = new CheckBox(context);
        mDanmuSwitch.setText("弹幕");
        mDanmuSwitch.setTextColor(Color.WHITE);
        mDanmuSwitch.setVisibility(GONE);
        bottom.addView(mDanmuSwitch);
        mSetPlayerScaleButton = new ImageView(context);
        mSetPlayerScaleButton.setImageResource(R.drawable.nemediacontroller_scale01);
        mSetPlayerScaleButton.setPadding(dp(6), 0, 0, 0);
        bottom.addView(mSetPlayerScaleButton, new LinearLayout.LayoutParams(dp(38), dp(32)));
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView whiteText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }

    /**
     * Converts dp to pixels with truncation; for example, density 2 makes dp(10) equal 20 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 由 NEVideoView.setMediaController 调用；挂好后发 "NEMediaController" 事件，
     * 宿主据此重新取控制条并设置它的控件
     */
    void setAnchorView(View view) {
        mAnchor = view;
        // The boolean is posted under the tag "NEMediaController", and only subscribers registered
        // for that tag receive it.
        EventBus.getDefault().post(true, "NEMediaController");
    }

    public void setClickListener(BackClickListener listener) {
        mClickListener = listener;
    }

    boolean isShowing() {
        // Reports the shared window, which may belong to a newer controller than this one.
        return mWindow.isShowing();
    }

    /**
     * 盖在播放器上显示，3 秒后自动隐藏
     */
    public void show() {
        // An anchor without a window token is not attached to a window and cannot host the popup,
        // so show returns silently.
        if (mAnchor == null || mAnchor.getWindowToken() == null) {
            return;
        }
        if (!isShowing()) {
            int[] location = new int[2];
            mAnchor.getLocationOnScreen(location);
            mWindow.setWidth(mAnchor.getWidth());
            // Height is set only while it is 0, so a height set earlier is kept even if the anchor
            // later changes size; width, by contrast, is reset each time the popup opens.
            if (mWindow.getHeight() == 0) {
                mWindow.setHeight(mAnchor.getHeight());
            }
            mWindow.showAtLocation(mAnchor, Gravity.NO_GRAVITY, location[0], location[1]);
        }
        // Removing the old callback before posting makes each call restart the full three seconds
        // rather than stack up hides.
        mAnchor.removeCallbacks(mHideRunnable);
        mAnchor.postDelayed(mHideRunnable, DEFAULT_TIMEOUT);
    }

    public void hide() {
        // The null check lets hide run before any anchor is set, for example from a tap on the
        // overlay.
        if (mAnchor != null) {
            mAnchor.removeCallbacks(mHideRunnable);
        }
        if (isShowing()) {
            mWindow.dismiss();
        }
    }

    public interface BackClickListener {
        void onClick();
    }
}
