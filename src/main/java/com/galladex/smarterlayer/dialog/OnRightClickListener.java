package com.galladex.smarterlayer.dialog;

/**
 * Callback run after the dialog's right button has dismissed it.
 */
public interface OnRightClickListener {

    void onRightClick();
}
