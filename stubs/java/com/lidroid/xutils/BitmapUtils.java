/** Stand-in for the xUtils library (not served here): only the members this app calls. */
package com.lidroid.xutils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads image URIs into ImageViews (through Glide), with configurable loading and failure images.
 */
public class BitmapUtils {
    private int loadingImage;
    private int loadFailedImage;

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
    }

    public void display(ImageView imageView, String uri) {
        RequestOptions options = new RequestOptions();
        if (loadingImage != 0) {
            options = options.placeholder(loadingImage);
        }
        if (loadFailedImage != 0) {
            options = options.error(loadFailedImage);
        }
        Glide.with(imageView).load(uri).apply(options).into(imageView);
    }
}
