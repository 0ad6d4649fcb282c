/** Stand-in for the NetEase NIM SDK (not served here): an in-process chat room, only the members this app calls. */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs one request's task on the main thread after the current message, keeps the outcome and
 * hands it to the callback once one is set. An aborted request does not run.
 */
public class LocalFuture<T> implements AbortableFuture<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RequestCallback<T> mCallback;
    private boolean mAborted;
    private boolean mDone;
    private T mResult;
    private int mFailedCode;
    private Throwable mException;

    public LocalFuture(final Task<T> task) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mAborted) {
                    return;
                }
                try {
                    mResult = task.run();
                } catch (Failure failure) {
                    mFailedCode = failure.code;
                } catch (RuntimeException e) {
                    mException = e;
                }
                mDone = true;
                deliver();
            }
        });
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        mCallback = callback;
        if (mDone) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    deliver();
                }
            });
        }
    }

    @Override
    public boolean abort() {
        mAborted = true;
        return !mDone;
    }

    private void deliver() {
        RequestCallback<T> callback = mCallback;
        if (callback == null || mAborted) {
            return;
        }
        mCallback = null;
        if (mException != null) {
            callback.onException(mException);
        } else if (mFailedCode != 0) {
            callback.onFailed(mFailedCode);
        } else {
            callback.onSuccess(mResult);
        }
    }

    public interface Task<T> {
        T run() throws Failure;
    }

    /**
     * Thrown by a task to answer onFailed(code).
     */
    public static class Failure extends Exception {
        final int code;

        public Failure(int code) {
            super("request failed, code=" + code);
            this.code = code;
        }
    }
}
