/*
 * Shows a swipeable gallery of image URLs passed in the launching Intent and, when the caller
 * marks the source as news, lets the user download the image on screen. prepareData reads the list
 * and start index, then wires up the pager, the page counter and the save button. The page
 * listener keeps imgurl pointed at the visible image. The save button runs SaveImage off the UI
 * thread; it streams imgurl to external storage and registers the file with the media store. On
 * success a prompt pops up, and the handler dismisses it two seconds later; onDestroy clears that
 * pending dismissal and closes the popup.
 */
package com.galladex.smarterlayer.ui.produce.veterinarian;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.ImageScaleAdapter;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.NougatTools;
import com.galladex.smarterlayer.views.HackyViewPager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

@ContentView(R.layout.activity_imageview)
public class ImageViewActivity extends BaseUI {
    /**
     * Assigned by findViewById in setControlBasis rather than injected; prepareData dereferences
     * it, so setControlBasis has to run first.
     */
    private HackyViewPager viewPager;

    @ViewInject(R.id.tv_cruuentpage)
    private TextView tv_cruuentpage;

    @ViewInject(R.id.tv_all)
    private TextView tv_all;
    @ViewInject(R.id.tv_save)
    private TextView tvSave;
    /**
     * URLs from the "image" extra; indexed by pager position and also the source of the total
     * count.
     */
    private ArrayList<String> imgList;
    @Override
    protected void back() {
        finish();
    }

    private PopupWindow pop;
    private View popView;
    private Handler mHandler;
    /**
     * URL of the image on screen; seeded from the start index, updated on each page selection, and
     * read by SaveImage when it runs.
     */
    private String imgurl;
    private ISaveImgListener saveListener;

    @Override
    protected void setControlBasis() {
        viewPager = (HackyViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void prepareData() {
        // The "image" list must be present and currentItem must be a valid index, or get() below
        // throws; currentItem defaults to 0.
        imgList = getIntent().getStringArrayListExtra("image");
        int currentItem = getIntent().getIntExtra("currentItem", 0);
        imgurl = imgList.get(currentItem);

        // 保存成功的提示弹窗
        popView = LayoutInflater.from(this).inflate(R.layout.pop_saved_promt, null);
        pop = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageScaleAdapter adapter = new ImageScaleAdapter(this, imgList);
        viewPager.setAdapter(adapter);
        // Tapping any page closes the viewer, whatever its position.
        adapter.setImageVeiwClick(position -> finish());
        viewPager.setCurrentItem(currentItem);
        // Positions are zero-based, so the counter adds one: starting at index 2 of 5 images shows
        // 3 and 5.
        tv_cruuentpage.setText(String.valueOf(currentItem + 1));
        tv_all.setText(String.valueOf(imgList.size()));
        // 判断是否来源咨询，如果是显示下载按钮
        if (getIntent().getBooleanExtra("is_news", false)) {
            tvSave.setVisibility(View.VISIBLE);
        } else {
            tvSave.setVisibility(View.GONE);
        }

        // Any message closes the save prompt; onPostExecute posts message 0 with a 2000 ms delay.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                pop.dismiss();
            }
        };
        // Each tap starts a new task, which downloads whatever imgurl holds when doInBackground
        // reads it; no execute parameters are used.
        tvSave.setOnClickListener(v -> new SaveImage().execute());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tv_cruuentpage.setText(String.valueOf(i + 1));
                // Keeps the save target in step with the visible page.
                imgurl = imgList.get(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 保存图片
     */
    public interface ISaveImgListener {
        void save();
    }

    public void setOnSaveImgListener(ISaveImgListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * Downloads imgurl into DCIM/galladex under external storage and registers it with the
     * media store. Returns the absolute path, or "0" after any exception.
     */
    class SaveImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result;
            String sdcard = Environment.getExternalStorageDirectory()
                    .toString();
            try {
                File file = new File(sdcard + "/DCIM/galladex");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Named by the current time in milliseconds, so each save creates a new file; the
                // .png extension is used whatever the server sends.
                File f = new File(sdcard + "/DCIM/galladex/"
                        + (new Date().getTime()) + ".png");
                InputStream is = null;

                URL url = new URL(imgurl);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setRequestMethod("GET");
                // Only connecting is limited, to 20 000 ms.
                conn.setConnectTimeout(20 * 1000);
                try {
                    // On any status other than 200 the stream stays null, so the read loop below
                    // throws and the outer catch returns "0".
                    if (conn.getResponseCode() == 200) {
                        is = conn.getInputStream();
                    } else {
                        is = null;
                    }
                    byte[] buffer = new byte[4096];
                    int len = 0;
                    FileOutputStream outStream = new FileOutputStream(f);
                    // written becomes true only after the whole body is copied; if copying throws,
                    // finally closes the stream and deletes the partial file before the exception
                    // propagates.
                    boolean written = false;
                    try {
                        while ((len = is.read(buffer)) != -1) {
                            outStream.write(buffer, 0, len);

                        }
                        written = true;
                    } finally {
                        outStream.close();
                        if (!written) {
                            f.delete();
                        }
                    }
                } finally {
                    if (is != null) {
                        is.close();
                    }
                    conn.disconnect();
                }
                // The path is returned even if the media-store insert below fails, since that
                // failure is only logged.
                result = f.getAbsolutePath();
                try {
                    MediaStore.Images.Media
                            .insertImage(ImageViewActivity.this.getContentResolver(), f.getAbsolutePath(), f.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Asks the media scanner to index the new file, passing its URI built by
                // NougatTools.
                ImageViewActivity.this.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, NougatTools.formatFileProviderUri(ImageViewActivity.this, f)));

            } catch (Exception e) {
                result = "0";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // "0" is the failure marker from doInBackground, and a failed save shows nothing.
            if (!result.equals("0")) {
                ImageViewActivity.this.runOnUiThread(() -> {
                    pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    // Message 0 reaches the handler after two seconds and dismisses the prompt.
                    mHandler.sendEmptyMessageDelayed(0, 2000L);
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending dismiss message so it cannot run after the activity is gone; the popup
        // is then closed directly if it is still up.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtil.setColor(this,this.getResources().getColor(R.color.black));
    }
}
