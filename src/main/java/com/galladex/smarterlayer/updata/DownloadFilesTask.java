/*
 * Downloads a package in an AsyncTask. doInBackground copies the first URL argument into a fixed
 * file under the app's external downloads folder and publishes percent progress. onProgressUpdate
 * moves the given ProgressDialog. onPostExecute closes the dialog and then either shows a failure
 * toast or starts an ACTION_VIEW of the file as an APK. A null File is the only signal of failure
 * between the two steps.
 */
package com.galladex.smarterlayer.updata;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.galladex.smarterlayer.utils.NougatTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本的安装包：进度写在传入的 ProgressDialog 上，下载完成后打开系统安装界面。
 * 文件放在应用的外部下载目录 (Android/data/包名/files/Download)。
 */
public class DownloadFilesTask extends AsyncTask<String, Integer, File> {

    private static final String TAG = "DownloadFilesTask";

    /**
     * Used for the download folder, the toast and starting the installer, and kept for the task's
     * whole run.
     */
    private Context context;
    /**
     * Owned by the caller, who shows it; this task sets its progress and dismisses it when the
     * download ends.
     */
    private ProgressDialog pbar;

    public DownloadFilesTask(Context context, ProgressDialog pbar) {
        this.context = context;
        this.pbar = pbar;
    }

    /**
     * Only urls[0] is read; any further arguments are ignored.
     */
    @Override
    protected File doInBackground(String... urls) {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // getContentLength returns -1 when the server sends no length, which is why the
            // progress step below checks total.
            int total = conn.getContentLength();
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // The fixed name means each download overwrites the previous file.
            File apk = new File(dir, "smarterlayer.apk");
            in = conn.getInputStream();
            out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int len;
            long done = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // 服务器没给长度时进度条不动，只是一直下载到结束
                if (total > 0) {
                    // Progress uses the long done, so done*100 does not overflow; for example,
                    // 1,000,000 of 4,000,000 bytes gives 25.
                    publishProgress((int) (done * 100 / total));
                }
            }
            // Both streams are closed before returning, so the file is complete when onPostExecute
            // opens it; the finally block closes them again harmlessly.
            out.close();
            in.close();
            return apk;
        } catch (Exception e) {
            Log.e(TAG, "download failed", e);
            // Any failure is logged and turned into null; the catch covers the connection, the
            // reads and the file writes alike.
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Runs on the main thread, so the dialog can be updated here directly.
        pbar.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File apk) {
        // The dialog closes on both success and failure.
        pbar.dismiss();
        if (apk == null) {
            Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(NougatTools.formatFileProviderUri(context, apk), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the installer, and the read
        // grant lets the installer open the provider URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
