package com.galladex.smarterlayer.dialog;

/**
 * Callback run after the dialog's left button has dismissed it.
 */
public interface OnLeftClickListener {

    void onLeftClick();
}
