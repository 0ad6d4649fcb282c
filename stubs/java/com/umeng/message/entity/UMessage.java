/** Stand-in for UMeng push (com.umeng.message, not served here): only the members this app calls. */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * A pushed message: the notification's title and text, the app's own value (custom) and the
 * key-value pairs sent with it (extra).
 */
public class UMessage {
    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra = new HashMap<>();
}
