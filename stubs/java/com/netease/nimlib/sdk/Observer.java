/** Stand-in for the NetEase NIM SDK (not served here): an in-process chat room, only the members this app calls. */
package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * Receives the events of one kind it was registered for, on the main thread.
 */
public interface Observer<T> extends Serializable {

    void onEvent(T t);
}
