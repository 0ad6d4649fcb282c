/** Stand-in for the NetEase NIM SDK (not served here): an in-process chat room, only the members this app calls. */
package com.netease.nimlib.sdk;

/**
 * A request that can be called off before it runs.
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {

    /**
     * Returns false when the request has already run; its callback is then still not called.
     */
    boolean abort();
}
