/** Stand-in for the LikeButton library (com.like, not served here): only the members this app calls. */
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A like toggle: a tap flips the state, shows a filled or an empty star and tells the listener.
 * setLiked() changes the state without telling the listener.
 */
public class LikeButton extends ImageView implements View.OnClickListener {
    private boolean mLiked;
    private OnLikeListener mOnLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        showState();
    }

    @Override
    public void onClick(View v) {
        mLiked = !mLiked;
        showState();
        if (mOnLikeListener != null) {
            if (mLiked) {
                mOnLikeListener.liked(this);
            } else {
                mOnLikeListener.unLiked(this);
            }
        }
    }

    public void setLiked(Boolean liked) {
        mLiked = liked;
        showState();
    }

    public boolean isLiked() {
        return mLiked;
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        mOnLikeListener = onLikeListener;
    }

    private void showState() {
        setImageResource(mLiked ? android.R.drawable.btn_star_big_on
                : android.R.drawable.btn_star_big_off);
    }
}
