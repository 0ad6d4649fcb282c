/** Stand-in for the JieCao video player (fm.jiecao, not served here): only the members this app calls. */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The player with its cover picture and title over a black surface. The cover shows until the
 * video plays; the title is the first object given to setUp().
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;
    public TextView titleTextView;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        int padding = Math.round(10 * getResources().getDisplayMetrics().density);
        titleTextView.setPadding(padding, padding, padding, padding);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP));
    }

    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        titleTextView.setText(objects.length > 0 ? String.valueOf(objects[0]) : "");
        return true;
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        thumbImageView.setVisibility(state == CURRENT_STATE_PLAYING ? GONE : VISIBLE);
    }
}
