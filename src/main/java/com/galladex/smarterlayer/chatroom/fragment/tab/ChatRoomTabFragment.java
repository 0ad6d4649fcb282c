package com.galladex.smarterlayer.chatroom.fragment.tab;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the chat room fragments: the room itself (ChatRoomFragment) and the pages of its tab
 * pager. A page is set up lazily: onCurrent() runs onInit() once, the first time it is called
 * after the fragment's view exists.
 */
public abstract class ChatRoomTabFragment extends Fragment {
    private boolean loaded = false;

    /**
     * Called when the fragment is shown; its subclasses call it from onActivityCreated and the
     * tab adapter calls it when the page is selected.
     */
    public void onCurrent() {
        if (!loaded && getView() != null) {
            loaded = true;
            onInit();
        }
    }

    protected abstract void onInit();

    protected View findView(int id) {
        return getView().findViewById(id);
    }
}
