/** Stand-in for the Umeng Share SDK (com.umeng.socialize, not served here): records what is shared; only the members this app calls. */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A picture to share: a web address or a drawable resource of the app.
 */
public class UMImage {
    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    /** The web address, or null for a resource picture. */
    public String toUrl() {
        return url;
    }

    /** The drawable resource, or 0 for a web picture. */
    public int getResId() {
        return resId;
    }
}
