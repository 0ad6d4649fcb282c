/** Stand-in for the NetEase NIM UIKit (not served here): only the members this app calls. */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * One progress dialog at a time: showing a new one closes the one before.
 */
public class DialogMaker {
    private static ProgressDialog sProgressDialog;

    public static ProgressDialog showProgressDialog(Context context, String title, String message,
                                                   boolean cancelable,
                                                   DialogInterface.OnCancelListener cancelListener) {
        dismissProgressDialog();
        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setTitle(title);
        sProgressDialog.setMessage(message);
        sProgressDialog.setCancelable(cancelable);
        sProgressDialog.setOnCancelListener(cancelListener);
        sProgressDialog.show();
        return sProgressDialog;
    }

    public static void dismissProgressDialog() {
        if (sProgressDialog != null) {
            if (sProgressDialog.isShowing()) {
                sProgressDialog.dismiss();
            }
            sProgressDialog = null;
        }
    }
}
