/** Stand-in for the NetEase NIM SDK (not served here): an in-process chat room, only the members this app calls. */
package com.netease.nimlib.sdk;

/**
 * The answer to one request, given on the main thread: onSuccess with the result, onFailed with
 * an error code (404 no such room, 403 not in the room, 415 no link address), or onException.
 */
public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
