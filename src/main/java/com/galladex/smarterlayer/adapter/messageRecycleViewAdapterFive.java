package com.galladex.smarterlayer.adapter;

import android.content.Context;

/**
 * Likes on the user's topics: the liker's head image and nickname, the message text, the topic
 * title and the time, in the same rows as the replies of messageRecycleViewAdapterFour.
 */
public class messageRecycleViewAdapterFive extends messageRecycleViewAdapterFour {

    public messageRecycleViewAdapterFive(Context context, int type) {
        super(context, type);
    }
}
