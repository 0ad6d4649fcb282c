/*
 * Shows a version-update prompt whose HTML content is rendered in a WebView, with an update image
 * and an optional cancel text. Callers configure it through chained setters that only store
 * values, and onCreate reads those values when the dialog is first shown. The setters must
 * therefore run before show() to take effect.
 */
package com.galladex.smarterlayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;

public class VersionUpdateDialog extends Dialog {

    private WebView updateContentWeb;
    private ImageView mUpdateNow;
    private TextView mTvCancel;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    private String content;
    /**
     * Holds a View visibility constant; it stays 0, which equals View.VISIBLE, unless
     * setCancelVisibility is called.
     */
    private int visibility;

    public VersionUpdateDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update);
        updateContentWeb = (WebView) findViewById(R.id.update_content_web);
        mUpdateNow = (ImageView) findViewById(R.id.update_now);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvCancel.setVisibility(visibility);

        // Both buttons run the caller's listener if one is set and then always dismiss, so
        // listeners need not close the dialog themselves.
        mUpdateNow.setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
            dismiss();
        });
        mTvCancel.setOnClickListener(v -> {
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
            dismiss();
        });

        // Null or empty content leaves the WebView blank instead of loading anything.
        if (!TextUtils.isEmpty(content)) updateContentWeb.loadDataWithBaseURL("", content, "", "utf-8", "");
    }

    public VersionUpdateDialog setPositiveClick(View.OnClickListener clickListener) {
        positiveListener = clickListener;
        return this;
    }

    public VersionUpdateDialog setNegativeClick(View.OnClickListener clickListener) {
        negativeListener = clickListener;
        return this;
    }

    /**
     * Passing false maps to GONE rather than INVISIBLE, so the cancel view takes no layout space.
     */
    public VersionUpdateDialog setCancelVisibility(boolean visibility) {
        if (visibility) {
            this.visibility = View.VISIBLE;
        } else {
            this.visibility = View.GONE;
        }
        return this;
    }

    public VersionUpdateDialog setContent(String content) {
        this.content = content;
        return this;
    }
}
