/*
 * Wraps the platform VideoView for streamed playback. setVideoPath stores the path and shows the
 * buffering view, and the prepared and info listeners hide or show that view as the player reports
 * progress. When the media type is "livestream", the completion listener reopens the stored path.
 * A NEMediaController attached through setMediaController is shown once the source is prepared,
 * toggled by taps on the view, and hidden when it is replaced or when destroy() runs. togglePause
 * keeps mPaused in step with the play/pause button, and window visibility changes pause playback
 * unless background play is enabled.
 */
package com.galladex.smarterlayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

/**
 * 直播播放器：系统 VideoView 加上缓冲提示、NEMediaController 控制条和直播断流后的重连。
 */
public class NEVideoView extends VideoView {

    /**
     * Null until setMediaController is called, and every use checks for null, so the view also
     * works without a controller.
     */
    private NEMediaController mMediaController;
    private View mBufferingIndicator;
    /**
     * Compared by calling equals on the constant, so a null type simply means no reconnect.
     */
    private String mMediaType;
    /**
     * Last path passed to setVideoPath; the completion listener reopens it.
     */
    private String mPath;
    private boolean mEnableBackgroundPlay;
    /** 用户在控制条上暂停了 */
    private boolean mPaused;

    public NEVideoView(Context context) {
        this(context, null);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The source is ready, so the buffering view is taken down and the controller is
                // shown at the start of playback.
                showBuffering(false);
                if (mMediaController != null) {
                    mMediaController.show();
                }
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering start and end toggle the indicator; the listener returns true for
                // every info code, including codes other than these two.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    showBuffering(true);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    showBuffering(false);
                }
                return true;
            }
        });
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 直播流本身不会结束，播完说明断流了，重新连上
                if ("livestream".equals(mMediaType) && mPath != null) {
                    // Goes through this class's own setVideoPath override, so the path is stored
                    // again and the buffering view appears before start().
                    setVideoPath(mPath);
                    start();
                }
            }
        });
    }

    /**
     * 换控制条，新控制条挂到这个播放器上
     */
    public void setMediaController(NEMediaController controller) {
        // The old controller is hidden before it is replaced so it does not stay on screen.
        // controller must not be null, because setAnchorView is called on it.
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        controller.setAnchorView(this);
    }

    public NEMediaController getMediaController() {
        return mMediaController;
    }

    /**
     * 打开地址到开始播放之间，以及播放中缓冲时显示这个 View
     */
    public void setBufferingIndicator(View view) {
        mBufferingIndicator = view;
    }

    /**
     * "livestream" 表示直播流，断了会重连
     */
    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    /**
     * 系统 MediaPlayer 自己选择解码器，这里没有可设的
     */
    public void setHardwareDecoder(boolean hardware) {
    }

    /**
     * false 时界面不可见就暂停；回到前台由调用方 start()
     */
    public void setEnableBackgroundPlay(boolean enable) {
        mEnableBackgroundPlay = enable;
    }

    @Override
    public void setVideoPath(String path) {
        mPath = path;
        // Shown here and hidden again by the prepared or buffering-end callback.
        showBuffering(true);
        super.setVideoPath(path);
    }

    public boolean isPaused() {
        return mPaused;
    }

    /**
     * 控制条的播放/暂停按钮
     */
    void togglePause() {
        // mPaused changes only here, so a pause from onWindowVisibilityChanged or a direct pause()
        // call leaves it false.
        if (isPlaying()) {
            pause();
            mPaused = true;
        } else {
            start();
            mPaused = false;
        }
    }

    public void destroy() {
        if (mMediaController != null) {
            mMediaController.hide();
        }
        stopPlayback();
    }

    private void showBuffering(boolean show) {
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only pauses; when the window becomes VISIBLE again, nothing in this class resumes
        // playback.
        if (!mEnableBackgroundPlay && visibility != View.VISIBLE && isPlaying()) {
            pause();
        }
    }

    /**
     * 点一下画面显示或隐藏控制条
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN toggles, so one tap flips the controller once; returning true for every
        // event keeps the rest of the gesture coming to this view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mMediaController != null) {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        }
        return true;
    }
}
