/** Stand-in for the MUtils library (not served here): only the members this app calls. */
package com.lidroid.mutils.camera;

import android.app.Activity;
import android.content.Intent;

/**
 * Picture helper of one activity: holds the crop settings (aspectX/Y, outputX/Y extras) and the
 * callback that receives the picture's path.
 */
public class ImgUtils {
    private Activity activity;
    private Intent cropIntent;
    private CameraCallBack cameraCallBack;

    public ImgUtils(Activity activity, Intent cropIntent) {
        this.activity = activity;
        this.cropIntent = cropIntent;
    }

    public void setCameraCallBack(CameraCallBack cameraCallBack) {
        this.cameraCallBack = cameraCallBack;
    }
}
