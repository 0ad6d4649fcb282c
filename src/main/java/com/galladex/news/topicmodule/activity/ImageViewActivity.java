/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching Intent, and can save
 * the image on screen to external storage. prepareData reads the "image" list and the
 * "currentItem" index, then wires up the pager, the page counter and the save button. A page
 * listener keeps imgurl in step with the visible page, and SaveImage reads imgurl on a background
 * thread when save is tapped. After a successful save, a popup appears and the Handler dismisses
 * it two seconds later. Tapping an image closes the activity.
 */
package com.galladex.news.topicmodule.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.adapter.ImageScaleAdapter;
import com.galladex.news.topicmodule.base.BaseActivity;
import com.galladex.news.topicmodule.util.HackyViewPager;
import com.galladex.news.topicmodule.util.NougatTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

/**
 * 正常查看图片页面
 */
public class ImageViewActivity extends BaseActivity {

    private HackyViewPager viewPager;
    private TextView tv_cruuentpage, tv_all,tvSave;
    private ArrayList<String> imgList;
    /**
     * URL of the page on screen; set first from currentItem, updated on every page change, and
     * read by SaveImage in the background.
     */
    private String imgurl;
    private PopupWindow pop;
    private View popView;
    /**
     * Dismisses pop on any message; its only sender is onPostExecute, after a successful save.
     */
    private Handler mHandler;
    private ISaveImgListener saveImgListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview_two);
        initView();
    }

    private void initView() {
        viewPager = (HackyViewPager) findViewById(R.id.viewPager);
        tv_cruuentpage = (TextView) findViewById(R.id.tv_cruuentpage);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tvSave = (TextView) findViewById(R.id.tv_save);
        prepareData();
    }

    /**
     * 获取图片列表数据
     */
    protected void prepareData() {
        imgList = getIntent().getStringArrayListExtra("image");
        int currentItem = getIntent().getIntExtra("currentItem", 0);
        // currentItem must be a valid index into the list or this throws; e.g. index 2 of five
        // URLs shows page "3" of "5".
        imgurl = imgList.get(currentItem);

        popView = LayoutInflater.from(this).inflate(R.layout.pop_saved_promt_two, null);
        // Built once and reused; it is only shown from onPostExecute, so repeated saves reuse the
        // same popup.
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageScaleAdapter adapter = new ImageScaleAdapter(this, imgList);
        viewPager.setAdapter(adapter);
        adapter.setImageVeiwClick(v -> finish());
        // Selecting the page after setAdapter matters, because the pager needs an adapter before
        // it can move to a page.
        viewPager.setCurrentItem(currentItem);
        tv_cruuentpage.setText(String.valueOf(currentItem + 1));
        tv_all.setText(String.valueOf(imgList.size()));
        // The save button is visible only when the caller passes "is_news" as true; a missing
        // extra defaults to false and hides it.
        if (getIntent().getBooleanExtra("is_news",false)){
            tvSave.setVisibility(View.VISIBLE);
        }else {
            tvSave.setVisibility(View.GONE);
        }
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                pop.dismiss();
            }
        };
        tvSave.setOnClickListener(v -> {
            new SaveImage().execute();
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_cruuentpage.setText(String.valueOf(position + 1));
                // Without this update, a save would download the image that was opened first
                // instead of the one now visible.
                imgurl = imgList.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Downloads imgurl to DCIM/galladex and registers it with the gallery. Returns the file's
     * absolute path, or "0" on any exception.
     */
    private class SaveImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result;
            String sdcard = Environment.getExternalStorageDirectory().toString();
            InputStream inputStream = null;
            HttpURLConnection conn = null;
            try {
                File dir = new File(sdcard + "/DCIM/galladex");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Named by the current time in milliseconds with a .png suffix, whatever format
                // the server returns.
                File file = new File(sdcard + "/DCIM/galladex/" + new Date().getTime() + ".png");
                URL url = new URL(imgurl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000);
                // Only status 200 opens the stream; any other code leaves inputStream null, so the
                // read below throws and the outer catch sets result to "0".
                if (conn.getResponseCode() == 200) {
                    inputStream = conn.getInputStream();
                }
                byte[] buffer = new byte[4096];
                int len = 0;
                FileOutputStream outStream = new FileOutputStream(file);
                // If the copy throws, the finally block closes the stream and deletes the partial
                // file before the exception reaches the outer catch.
                boolean copied = false;
                try {
                    while ((len = inputStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                    copied = true;
                } finally {
                    outStream.close();
                    if (!copied) {
                        file.delete();
                    }
                }
                result = file.getAbsolutePath();

                // A FileNotFoundException here is only logged; the file is already written, so
                // result keeps its path.
                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Asks the media scanner to index the new file, using a URI that NougatTools
                // builds from the file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, NougatTools.formatFileProviderUri(ImageViewActivity.this,file)));

            } catch (Exception e) {
                result = "0";
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // "0" is the failure marker from doInBackground; any other result is a saved path and
            // shows the popup.
            if (!result.equals("0")) {
                runOnUiThread(() -> {
                    pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    // Message 0 reaches mHandler after 2000 ms and dismisses the popup.
                    mHandler.sendEmptyMessageDelayed(0, 2000);
                });
            }
        }
    }

    public void setOnSaveImgListener(ISaveImgListener saveImgListener) {
        this.saveImgListener = saveImgListener;
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
    }

    public interface ISaveImgListener {
        void save();
    }
}
