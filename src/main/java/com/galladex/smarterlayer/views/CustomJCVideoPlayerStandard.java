/*
 * Extends the JCVideoPlayer standard player with a white back text at the top left and a share
 * icon at the top right, both built in the init hook. Clicks on either button go only to the
 * listener set with setBackTitleClickListener. Until one is set, the clicks do nothing.
 */
package com.galladex.smarterlayer.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 视频详情页的播放器：标题栏左边加返回，右边加分享，点击交给 onTitleClickListener
 */
public class CustomJCVideoPlayerStandard extends JCVideoPlayerStandard {

    /**
     * Public and assigned in init, so callers can reach the share icon after construction.
     */
    public ImageView shareButton;
    /**
     * Checked on every click because init builds the buttons before any listener can be set.
     */
    private onTitleClickListener titleClickListener;

    public CustomJCVideoPlayerStandard(Context context) {
        super(context);
    }

    public CustomJCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 父类构造方法里调用，这时本类的字段初始化还没执行，所以字段都不带初始值
     */
    @Override
    public void init(Context context) {
        super.init(context);
        // 10 dp in pixels, rounded, so density 3 gives 30 px. It is used for button padding, and
        // six times that amount for the title's side padding.
        int padding = Math.round(10 * getResources().getDisplayMetrics().density);
        TextView backButton = new TextView(context);
        backButton.setText("返回");
        backButton.setTextColor(Color.WHITE);
        backButton.setPadding(padding, padding, padding, padding);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onBackClick();
                }
            }
        });
        // Added after super.init, so it is drawn above the views the parent created.
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        shareButton = new ImageView(context);
        // Uses the platform's built-in share drawable, so no app resource is needed.
        shareButton.setImageResource(android.R.drawable.ic_menu_share);
        shareButton.setPadding(padding, padding, padding, padding);
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onShare();
                }
            }
        });
        addView(shareButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        // 标题让出两边按钮的位置
        titleTextView.setPadding(padding * 6, padding, padding * 6, padding);
    }

    /**
     * Replaces any earlier listener. Passing null makes both buttons do nothing again.
     */
    public void setBackTitleClickListener(onTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    /**
     * onBackClick is fired by the back text and onShare by the share icon.
     */
    public interface onTitleClickListener {
        void onBackClick();

        void onShare();
    }
}
