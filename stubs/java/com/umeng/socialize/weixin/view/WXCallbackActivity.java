/** Stand-in for the Umeng Share SDK (com.umeng.socialize, not served here): records what is shared; only the members this app calls. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WeChat opens to hand back a share's outcome. Shares are answered in process, so it
 * has nothing to pass on and closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
