package com.galladex.smarterlayer.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * UniversalImageLoader 的显示参数
 */
public class ImageLoaderOptions {

    /**
     * 圆角图片，缓存到内存和磁盘
     */
    public static DisplayImageOptions round_options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(12))
            .build();
}
