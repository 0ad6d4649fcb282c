/** Stand-in for the MUtils library (not served here): only the members this app calls. */
package com.lidroid.mutils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lidroid.mutils.MUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks pictures for upload: at most MAX_SIDE pixels on the long side, JPEG at QUALITY.
 */
public class ImgCompUtils {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private static ImgCompUtils imgCompUtils;

    public static ImgCompUtils getImgCompUtils() {
        if (imgCompUtils == null) {
            imgCompUtils = new ImgCompUtils();
        }
        return imgCompUtils;
    }

    /**
     * Writes a compressed copy into the cache folder and returns its path, or "" when the
     * picture cannot be read or written.
     */
    public String compress(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        File out = new File(MUtils.getMUtils().getApplication().getCacheDir(),
                "comp_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } catch (IOException e) {
            return "";
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
