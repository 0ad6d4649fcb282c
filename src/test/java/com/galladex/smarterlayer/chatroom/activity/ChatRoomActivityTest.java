/*
 * Robolectric tests for the live chat room, run as U1001 against the seeded backend. open() starts
 * the room through ChatRoomActivity.start() with a room id, a status and a live id, then builds
 * the activity from the intent that was started. Depending on the status, the tests send messages
 * in a live room, download courseware for an upcoming room, confirm playback on mobile data, or
 * leave an ended room. commentDialog() opens the input through the player controller's static
 * window, and shown() finds a visible dialog by the text of one of its views.
 */
package com.galladex.smarterlayer.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.media.NEMediaController;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The room as the live list opens it (the seed's lives). */
    private ChatRoomActivity open(String roomId, String status, String title, String id) {
        // The start time and description passed here reappear in the upcoming room's notice and
        // description.
        ChatRoomActivity.start(RuntimeEnvironment.getApplication(), roomId, status, "2026.12.17 19:30",
                "课程介绍", title, "陈博士", "", "", id);
        // start() launches from the application context, so the intent is read from the
        // application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
    }

    /** The live comment dialog, opened from the player's input. */
    private View commentDialog(ChatRoomActivity room) throws InterruptedException {
        // Waits until any previous dialog has been removed, so that the click below opens a new
        // dialog.
        Steps.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("comment_dialog") == null);
        ((NEMediaController) NEMediaController.mWindow.getContentView()).mTvInput.performClick();
        Steps.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("comment_dialog") != null
                && room.getSupportFragmentManager().findFragmentByTag("comment_dialog").getView() != null);
        return room.getSupportFragmentManager().findFragmentByTag("comment_dialog").getView();
    }

    private static void send(View dialog, String text) {
        ((EditText) dialog.findViewById(R.id.et_input_comment)).setText(text);
        dialog.findViewById(R.id.tv_comment_send).performClick();
        // ButterKnife takes the next click once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The RemindDialog on screen whose view id shows text, or null. */
    private static Dialog shown(int id, String text) {
        // Returns the first showing dialog whose view with this id has exactly this text. Dialogs
        // that are not showing, or that lack the view, are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(id);
            if (d.isShowing() && t != null && t.getText().toString().equals(text)) {
                return d;
            }
        }
        return null;
    }

    private static boolean shows(String title) {
        return shown(R.id.tv_dialog_title, title) != null;
    }

    @Test
    public void twoMessagesSentInALiveRoomAreListed() throws Exception {
        // Status "2" opens room 9001 as a live room.
        ChatRoomActivity room = open("9001", "2", "产蛋高峰期的营养调控", "31");
        // hasEnterSuccess and the message fragment both have to be ready before messages can be
        // listed.
        Steps.waitFor(() -> room.hasEnterSuccess && room.getMessageFragment() != null);
        // the room is live: its player's controller is up and wired (the 公告 shows only where the
        // live status came before the entry, which the app leaves to the order of the answers)
        Steps.waitFor(() -> NEMediaController.mWindow != null && NEMediaController.mWindow.getContentView().getContext() == room
                && ((NEMediaController) NEMediaController.mWindow.getContentView()).mTvInput.hasOnClickListeners());

        View dialog = commentDialog(room);
        send(dialog, "   ");
        // A message of only spaces is refused with a toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        send(dialog, "请问高峰期蛋白多少合适");
        send(commentDialog(room), "谢谢老师");
        ListView messages = room.findViewById(R.id.lv_chat_room_message);
        Steps.waitFor(() -> messages.getAdapter().getCount() == 2);
        // Each listed message is the sender's name, 老张, followed by a full-width colon and the
        // text, in the order sent.
        assertEquals("老张：请问高峰期蛋白多少合适", messages.getAdapter().getItem(0));
        assertEquals("老张：谢谢老师", messages.getAdapter().getItem(1));
    }

    @Test
    public void anUpcomingRoomDownloadsItsCourseware() throws Exception {
        // Status "1" opens room 9002 as upcoming, which shows the notice and the courseware
        // download.
        ChatRoomActivity room = open("9002", "1", "鸡舍环境控制答疑", "32");
        Steps.waitFor(() -> room.hasEnterSuccess);
        assertEquals("直播将于2026.12.17 19:30开始", ((TextView) room.findViewById(R.id.tv_notice)).getText().toString());
        // The description is prefixed with two full-width spaces as indentation.
        assertEquals("　　课程介绍", ((TextView) room.findViewById(R.id.tv_description)).getText().toString());

        room.findViewById(R.id.rl_download).performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) room.getSystemService(Context.DOWNLOAD_SERVICE);
        // The URI of the first download request is the courseware's address on the running server.
        Uri file = shadowOf(shadowOf(downloads).getRequest(0)).getUri();
        try (InputStream in = new URL(file.toString()).openStream()) {
            // Sniffing the stream's first bytes shows that the server serves a PNG image.
            assertEquals("image/png", URLConnection.guessContentTypeFromStream(new BufferedInputStream(in)));
        }
    }

    @Test
    public void onMobileDataTheLiveAsksBeforePlaying() throws Exception {
        ChatRoomActivity room = open("9001", "2", "产蛋高峰期的营养调控", "31");
        ConnectivityManager cm = (ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is changed to connected mobile data before the change is announced.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // delivered as Android does, with the activity that registered the receiver as its context
        // (Robolectric's sendBroadcast would hand it the activity's base context)
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Only receivers registered for the connectivity action receive the change.
            if (w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
                w.broadcastReceiver.onReceive(room, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
        String mobile = "您使用的不是WIFI网络，正在使用数据流量";
        Steps.waitFor(() -> shown(R.id.tv_dialog_content, mobile) != null);
        // btn_right in the mobile-data dialog agrees to use data, which sets agreeData.
        shown(R.id.tv_dialog_content, mobile).findViewById(R.id.btn_right).performClick();
        assertTrue(room.agreeData);
    }

    @Test
    public void anEndedLiveSaysSoAndLeaves() throws Exception {
        // Status "0" opens room 9003 as ended.
        ChatRoomActivity room = open("9003", "0", "禽流感的防控", "33");
        Steps.waitFor(() -> shows("当前直播已结束"));
        shown(R.id.tv_dialog_title, "当前直播已结束").findViewById(R.id.btn_right).performClick();
        // Confirming the ended-live dialog finishes the room.
        assertTrue(room.isFinishing());
    }
}
