/** Stand-in for UMeng push (com.umeng.message, not served here): only the members this app calls. */
package com.umeng.message;

public class UTrack {

    /**
     * Answer of PushAgent.setAlias and deleteAlias.
     */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
