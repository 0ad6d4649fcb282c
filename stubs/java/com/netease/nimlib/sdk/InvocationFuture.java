/** Stand-in for the NetEase NIM SDK (not served here): an in-process chat room, only the members this app calls. */
package com.netease.nimlib.sdk;

/**
 * A request under way; its answer goes to the callback set here.
 */
public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
