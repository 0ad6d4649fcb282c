package com.galladex.smarterlayer.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Android 7.0 起不能再把 file:// 交给别的应用，改用 FileProvider 的 content:// 地址。
 * FileProvider 在清单里以 "包名.fileprovider" 声明，路径见 res/xml/file_paths.xml。
 */
public class NougatTools {

    /**
     * N 及以上返回 FileProvider 的 content Uri，更早的系统返回 file Uri。
     */
    public static Uri formatFileProviderUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
