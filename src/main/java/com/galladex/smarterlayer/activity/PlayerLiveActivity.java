/*
 * Plays a live stream from the fixed mLiveUrl in an NEVideoView, with an NEMediaController as its
 * control bar, and starts playback at once in onCreate. The controller's scale button toggles
 * between landscape full screen and portrait. In full screen the static controller window is
 * stretched to match parent; on leaving it, the height goes back to the anchor view's height after
 * a 500 ms delay. onDestroy dismisses that shared window before destroying the video view.
 */
package com.galladex.smarterlayer.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.media.NEMediaController;
import com.galladex.smarterlayer.media.NEVideoView;
import com.galladex.smarterlayer.ui.BaseUI;

public class PlayerLiveActivity extends BaseUI {

    private boolean mBackPressed;
    private String mDecodeType = "software";
    private String mMediaType = "livestream";
    /**
     * Passed to setHardwareDecoder in onCreate.
     */
    private boolean mHardware = true;

    String mLiveUrl="http://flvbcf4cbdf.live.126.net/live/6bd23742f14e4c7fad96dd60399b3784.flv?netease=flvbcf4cbdf.live.126.net";
    /**
     * While true, onResume skips its own restart of playback.
     */
    private boolean mEnableBackgroundPlay = true;
    private View mBuffer;
    private NEMediaController mMediaController;
    @BindView(R.id.video_view)
    NEVideoView mVideoView;
    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.buffering_prompt)
    LinearLayout mBufferingPrompt;
    @BindView(R.id.original_layout)
    FrameLayout mOriginalLayout;
    private boolean mIsFullScreen;
    private ViewGroup.LayoutParams lp, controllerLp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_player);
        ButterKnife.bind(this);
        // This is the same view as mBufferingPrompt; it is handed to the player as the buffering
        // indicator.
        mBuffer = findViewById(R.id.buffering_prompt);
        mMediaController = new NEMediaController(this);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setBufferingIndicator(mBuffer);
        mVideoView.setMediaType(mMediaType);
        mVideoView.setHardwareDecoder(mHardware);
        mVideoView.setEnableBackgroundPlay(mEnableBackgroundPlay);
        mVideoView.setVideoPath(mLiveUrl);
        mVideoView.requestFocus();
        mVideoView.start();
        // Posted to the controller's queue, so the scale-button listener is attached after
        // onCreate's setup pass rather than during it.
        mMediaController.post(()->{
            mMediaController.mSetPlayerScaleButton.setOnClickListener(v->{
                // mIsFullScreen records which way the next tap goes.
                if (!mIsFullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mMediaController.hide();
                    mMediaController.mSetPlayerScaleButton.setImageResource(R.drawable.nemediacontroller_scale02);
                    // mWindow is a static field of NEMediaController, so its height is changed on
                    // the class, not on this controller instance.
                    NEMediaController.mWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                    mIsFullScreen = true;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mMediaController.hide();
                    mMediaController.mSetPlayerScaleButton.setImageResource(R.drawable.nemediacontroller_scale01);
                    // restore the controller window to the video view's height once the rotation has settled
                    new Handler().postDelayed(()->{
                        NEMediaController.mWindow.setHeight(((NEVideoView) mMediaController.mAnchor).getHeight());
                        // The flag flips only after the delay, so a second tap within 500 ms takes
                        // the portrait branch again.
                        mIsFullScreen = false;
                    },500);
                }
            });
        });
    }

    @Override
    public void onBackPressed() {
        mBackPressed = true;
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The static window is dismissed before the view is destroyed, because a static field
        // outlives this activity.
        NEMediaController.mWindow.dismiss();
        mVideoView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Restarts playback only when background play is off and the view is not paused.
        if (!mEnableBackgroundPlay) {
            if (!mVideoView.isPaused()) {
                mVideoView.start();
            }
        }
        super.onResume();
    }

}
