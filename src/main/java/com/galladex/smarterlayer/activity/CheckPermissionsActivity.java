package com.galladex.smarterlayer.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.galladex.smarterlayer.ui.BaseUI;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that needs the app's runtime permissions. After the layout and the onCreate() hook it
 * posts "permission" (true) when all are granted already; otherwise it asks for the missing ones
 * and the subclass goes on in onRequestPermissionsResult.
 */
public class CheckPermissionsActivity extends BaseUI {
    private static final int PERMISSION_REQUEST_CODE = 0;

    protected String[] needPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hook runs first, so a subclass that registers for "permission" there receives it.
        onCreate();
        List<String> missing = new ArrayList<>();
        for (String permission : needPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            EventBus.getDefault().post(true, "permission");
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    protected void onCreate() {
    }
}
