package com.galladex.smarterlayer.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;

/**
 * Base of the app's screens. A screen annotated with @ContentView gets its layout and xUtils
 * injection here; the others set their layout themselves after super.onCreate. Then
 * setControlBasis() and prepareData() run. The common title bar (layout title_bar): back calls
 * back(), setTitle fills title, rightVisible shows the right text or icon.
 */
public class BaseUI extends AppCompatActivity {
    protected MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MyApplication) getApplication();
        // Tracked so that UIManager.popAllActivity can close every open screen.
        UIManager.getInstance().addActivity(this);
        if (getClass().isAnnotationPresent(ContentView.class)) {
            ViewUtils.inject(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor();
        }
        setControlBasis();
        prepareData();
    }

    /**
     * Runs after every setContentView, so a screen's own ButterKnife or xUtils listener on back
     * (bound after its layout is set) replaces this one.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIManager.getInstance().popActivity(this);
    }

    /**
     * The title-bar back view and the back key; closes the screen.
     */
    protected void back() {
        finish();
    }

    /**
     * Sets up the views; runs after the layout is injected.
     */
    protected void setControlBasis() {
    }

    /**
     * Loads the screen's data; runs after setControlBasis.
     */
    protected void prepareData() {
    }

    public Activity getActivity() {
        return this;
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    /**
     * Shows the text action on the right of the title bar.
     */
    public void rightVisible(String text) {
        TextView right = (TextView) findViewById(R.id.tv_right);
        right.setText(text);
        right.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the icon action on the right of the title bar.
     */
    public void rightVisible(int drawableRes) {
        ImageView right = (ImageView) findViewById(R.id.iv_right);
        right.setImageResource(drawableRes);
        right.setVisibility(View.VISIBLE);
    }

    public void makeText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps at most two digits after the decimal point of a number typed into editText.
     */
    public void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int point = s.toString().indexOf('.');
                if (point >= 0 && s.length() - point - 1 > 2) {
                    s.delete(point + 3, s.length());
                }
            }
        });
    }

    /**
     * The device model, sent as the login device.
     */
    public String GetDeviceName() {
        return Build.MODEL;
    }

    /**
     * Leaves the app: closes every open screen, this one included.
     */
    public void exit() {
        UIManager.getInstance().popAllActivity();
    }

    /**
     * Screens with their own status bar colour override this.
     */
    public void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain));
    }
}
