/*
 * Callback that RemindDialog and RemindNicknameDialog run after their left button has dismissed
 * the dialog.
 */
package com.galladex.news.topicmodule.dialog;

public interface OnLeftClickListener {
    void onLeftClick();
}
