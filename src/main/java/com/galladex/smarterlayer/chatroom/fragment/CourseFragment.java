/*
 * Shows the live course's title and description, taken from the hosting ChatRoomActivity, and lets
 * the user fetch a courseware file through the system DownloadManager. onInit casts the activity,
 * so the host must be a ChatRoomActivity. A tap on the download row enqueues a request, keeps its
 * id in mTaskId and registers a completion receiver the first time. Each completion broadcast
 * makes checkDownloadStatus query that id and log its status, with a toast on success. onDestroy
 * unregisters the receiver if the flag shows it was registered.
 */
package com.galladex.smarterlayer.chatroom.fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.chatroom.activity.ChatRoomActivity;
import com.galladex.smarterlayer.chatroom.fragment.tab.ChatRoomTabFragment;

public class CourseFragment extends ChatRoomTabFragment {
    private DownloadManager downloadManager;
    private TextView mTvTitle,mTvDescription;
    private RelativeLayout mRlDownload;
    /**
     * Id of the most recently enqueued download; a second tap replaces it, so only the latest task
     * is queried.
     */
    private long mTaskId;
    /**
     * Set after the receiver is registered; it prevents a second registration and tells onDestroy
     * whether to unregister.
     */
    private boolean isRegist=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //创建view，但是尚未初始化
        return inflater.inflate(R.layout.course_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCurrent();
    }

    @Override
    public void onCurrent() {
        super.onCurrent();
    }

    @Override
    protected void onInit() {
        mTvTitle = (TextView) findView(R.id.tv_live_title);
        mTvDescription = (TextView) findView(R.id.tv_description);
        // Adds two full-width spaces as an indent and turns each "~~~" into a line break followed
        // by the same indent. For example, "A~~~B" becomes two indented lines, A and B.
        mTvDescription.setText("　　"+((ChatRoomActivity)getActivity()).description.replaceAll("~~~","\n　　"));
        mTvTitle.setText(((ChatRoomActivity)getActivity()).liveTitle);
        mRlDownload = (RelativeLayout) findView(R.id.rl_download);
        // The click listener is the only way a download is started.
        mRlDownload.setOnClickListener(v -> downloadFile());
    }

    /**
     * 下载文件
     */
    private void downloadFile() {
        // The URL is the shared HttpRequest base URL plus a fixed path.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(HttpRequest.BASE_URL + "/2016-09-07/185910802.png"));
        //设置下载文件存放位置（Android 10 起只收标准目录名，下载目录即 Download）
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "直播课程课件");
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        //任务id标识每个不同任务
        mTaskId = downloadManager.enqueue(request);
        Toast.makeText(getActivity(), "开始下载", Toast.LENGTH_SHORT).show();
        if(!isRegist){
            // The completion broadcast is not filtered here; checkDownloadStatus narrows it to
            // mTaskId.
            getActivity().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            isRegist=true;
        }
        isRegist=true;
    }

    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus();
        }
    };

    /** 查询下载状态 */
    private void checkDownloadStatus() {
        //创建查询
        DownloadManager.Query query = new DownloadManager.Query();
        //通过id查询
        query.setFilterById(mTaskId);
        Cursor cursor = downloadManager.query(query);
        // An empty cursor skips the status switch, and the cursor is still closed below.
        if (cursor.moveToFirst()) {
            // Only the five listed states are handled. Each one logs, and only success also shows
            // a toast.
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_FAILED:
                    Log.e("查看进度", "下载失败");
                    break;
                case DownloadManager.STATUS_PAUSED:
                    Log.e("查看进度", "下载暂停");
                    break;
                case DownloadManager.STATUS_PENDING:
                    Log.e("查看进度", "下载延迟");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Log.e("查看进度", "正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.e("查看进度", "下载完成");
                    Toast.makeText(getActivity(), "下载完成", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        cursor.close();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the flag gates this call.
        if(isRegist){
            getActivity().unregisterReceiver(receiver);
        }
    }
}
