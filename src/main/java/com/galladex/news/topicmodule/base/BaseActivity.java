/*
 * Prepares every activity window before a subclass adds content. It removes the title bar and
 * tints the status bar on Lollipop and later. It initializes the shared image loader with default
 * settings and sets pan mode for the soft keyboard, then calls the no-argument onCreate hook.
 */
package com.galladex.news.topicmodule.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.jaeger.library.StatusBarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.galladex.news.topicmodule.R;

public class BaseActivity extends FragmentActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor();
        }
        // Runs on each activity creation, but ImageLoader is a single process-wide instance, so
        // every activity shares one configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The subclass hook runs last: a window feature must be requested before any content is
        // set, and the hook may set content.
        onCreate();

    }

    /**
     * Subclass hook, empty by default; it runs only after all window setup in onCreate(Bundle) has
     * finished.
     */
    protected void onCreate() {

    }

    public void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The color comes from the app's colorMain resource.
            StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain));
        }
    }


}
