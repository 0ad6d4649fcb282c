/** Stand-in for the JieCao video player (fm.jiecao, not served here): only the members this app calls. */
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A player that renders nothing: it keeps the video URL, the screen mode and the play state.
 * A tap starts or pauses it. Only one player plays at a time; starting one releases the one
 * that played before. Full screen turns the hosting activity to landscape.
 */
public class JCVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    /** The player started last, until it is released. */
    private static JCVideoPlayer sCurrentPlayer;

    public String url = "";
    public Object[] objects = new Object[0];
    public int currentScreen = SCREEN_LAYOUT_NORMAL;
    public int currentState = CURRENT_STATE_NORMAL;

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called from the constructors; subclasses add their views here after super.init(context).
     */
    public void init(Context context) {
        setOnClickListener(this);
    }

    /**
     * Keeps the URL, the screen mode (SCREEN_LAYOUT_NORMAL for a player in a layout) and the
     * extra objects (the title first), and returns to the normal state.
     */
    public boolean setUp(String url, int screen, Object... objects) {
        if (sCurrentPlayer == this) {
            sCurrentPlayer = null;
        }
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (currentState == CURRENT_STATE_PLAYING) {
            pauseVideo();
        } else {
            startVideo();
        }
    }

    public void startVideo() {
        if (sCurrentPlayer != null && sCurrentPlayer != this) {
            sCurrentPlayer.release();
        }
        sCurrentPlayer = this;
        setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
    }

    public void pauseVideo() {
        if (currentState == CURRENT_STATE_PLAYING) {
            setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
        }
    }

    /**
     * Stops playing and leaves full screen.
     */
    public void release() {
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            quitFullscreen();
        }
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    /**
     * Every state change goes through here; subclasses override it to show the state.
     */
    public void setUiWitStateAndScreen(int state) {
        currentState = state;
    }

    public void startFullscreen(int orientation) {
        currentScreen = SCREEN_WINDOW_FULLSCREEN;
        ((Activity) getContext()).setRequestedOrientation(orientation);
    }

    public void quitFullscreen() {
        currentScreen = SCREEN_LAYOUT_NORMAL;
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void releaseAllVideos() {
        if (sCurrentPlayer != null) {
            sCurrentPlayer.release();
            sCurrentPlayer = null;
        }
    }

    /**
     * Leaves full screen if the current player is in it; returns true when the back press was
     * used that way.
     */
    public static boolean backPress() {
        if (sCurrentPlayer != null && sCurrentPlayer.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            sCurrentPlayer.quitFullscreen();
            return true;
        }
        return false;
    }

    /**
     * Accelerometer listener: while a video plays, turning the phone on its side puts the player
     * in full screen in that direction, and holding it upright again takes it out.
     */
    public static class JCAutoFullscreenListener implements SensorEventListener {
        private static final float SIDEWAYS = 7f;
        private static final float UPRIGHT = 3f;

        @Override
        public void onSensorChanged(SensorEvent event) {
            JCVideoPlayer player = sCurrentPlayer;
            if (player == null || player.currentState != CURRENT_STATE_PLAYING) {
                return;
            }
            float x = event.values[0];
            if (Math.abs(x) > SIDEWAYS && player.currentScreen != SCREEN_WINDOW_FULLSCREEN) {
                player.startFullscreen(x > 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else if (Math.abs(x) < UPRIGHT && player.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                player.quitFullscreen();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
