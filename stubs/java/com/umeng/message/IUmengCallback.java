/** Stand-in for UMeng push (com.umeng.message, not served here): only the members this app calls. */
package com.umeng.message;

/**
 * Answer of PushAgent.enable.
 */
public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
