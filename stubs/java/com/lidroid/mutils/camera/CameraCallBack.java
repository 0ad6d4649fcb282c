/** Stand-in for the MUtils library (not served here): only the members this app calls. */
package com.lidroid.mutils.camera;

/**
 * Receives the local path of a taken or picked picture.
 */
public interface CameraCallBack {
    void onCameraCallBack(String path);
}
