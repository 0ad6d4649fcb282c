/** Stand-in for the Umeng Share SDK (com.umeng.socialize, not served here): records what is shared; only the members this app calls. */
package com.umeng.socialize;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps every share made in this process, in order.
 */
public class UMShareAPI {
    private static UMShareAPI sInstance;

    private final List<ShareAction> mShares = new ArrayList<>();

    public static UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    void record(ShareAction action) {
        mShares.add(action);
    }

    public List<ShareAction> getShares() {
        return Collections.unmodifiableList(mShares);
    }
}
