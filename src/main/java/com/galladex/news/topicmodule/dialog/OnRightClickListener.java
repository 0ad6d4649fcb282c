/*
 * Callback that RemindDialog runs after its right button has dismissed the dialog.
 */
package com.galladex.news.topicmodule.dialog;

public interface OnRightClickListener {
    void onRightClick();
}
