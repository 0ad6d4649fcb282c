/*
 * Drives the message center screens under Robolectric against a local BackendServer started from
 * the seed, acting as U1001 while U1003 is given a token so that a vet's reply can be posted as
 * that user. Each test starts on MainActivity's manage tab and follows each started intent with
 * next(...), which builds the new screen and keeps its controller in opened for tests that must
 * pause or destroy it. Server answers arrive asynchronously, so every check waits with
 * Steps.waitFor on what a screen or toast shows. The tests cover the unread badge, marking
 * messages read, deleting one message or a whole kind, a delete answered after its screen is gone,
 * and paging after a failed pull-to-refresh.
 */
package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.manage.message.MessageDetailUI;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    private BackendServer server;
    /**
     * The home screen built in startServer, already on its manage tab; tests click its entries to
     * reach the message screens.
     */
    private MainActivity main;
    /** The screen next(...) built last. */
    private ActivityController<? extends Activity> opened;

    /**
     * The seed edit adds a token field to U1003's record so that the vet reply test can post with
     * c=token-u1003.
     */
    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686), BackendServer.readSeed()
                .replace("\"code\": \"U1003\",", "\"code\": \"U1003\", \"token\": \"token-u1003\","));
        // Set before MainActivity is built, so the value is already in place when the screen is
        // set up.
        MUtils.getMUtils().setShared("c", "token-u1001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_manage).performClick();
        // Idling runs the work the tab click queued, and clearing started activities afterwards
        // leaves next(main, ...) to see only the screens a test's own clicks start.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The screen that from started last, once it has started one, built as the OS builds it. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // peekNextStartedActivity leaves the intent in place while waiting; getNextStartedActivity
        // then removes it, so a later next(...) on the same screen waits for a new start.
        Steps.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes on its extras, such as the id the question test
        // checks, and setup() takes the screen through create, start and resume.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // aDeleteAnsweredAfterTheListIsClosedIsLetGo uses this to destroy the MessagesActivity
        // that messages(...) opened.
        opened = screen;
        return screen.get();
    }

    /** 消息中心 → a kind (养殖预案 first, 诊断消息 second): MessagesActivity once it shows its rows and footer. */
    private MessagesActivity messages(int kind, String name, int rows) throws Exception {
        main.findViewById(R.id.ll_manage_news).performClick();
        MessageListActivity kinds = next(main, MessageListActivity.class);
        ListView list = kinds.findViewById(R.id.lv_message_list);
        // kind is a row index, so the list must hold more than kind rows; the row is built through
        // the adapter rather than found on screen, and its type name is checked before it is
        // clicked.
        Steps.waitFor(() -> list.getAdapter().getCount() > kind);
        View row = list.getAdapter().getView(kind, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_message_type_name)).getText().toString());
        list.performItemClick(row, kind, 0);
        MessagesActivity messages = next(kinds, MessagesActivity.class);
        RecyclerView recycler = messages.findViewById(R.id.rc_message);
        // The adapter holds the rows plus one footer item: with rows = 2 it waits for 3 items and
        // a bound holder at position 2, the footer.
        Steps.waitFor(() -> recycler.getAdapter().getItemCount() == rows + 1
                && recycler.findViewHolderForAdapterPosition(rows) != null);
        return messages;
    }

    /**
     * findViewHolderForAdapterPosition gives null for positions that are not laid out, so callers
     * rely on messages(...) having waited for the holders.
     */
    private static View row(MessagesActivity messages, int position, int id) {
        RecyclerView recycler = messages.findViewById(R.id.rc_message);
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void planMessageIsReadOnceListedAndOpensItsFlocksPlan() throws Exception {
        TextView count = main.findViewById(R.id.tv_count_num);
        // The badge starts at 3; listing the 养殖预案 kind drops it to 2 while the first row still
        // shows its unread dot.
        Steps.waitFor(() -> "3".equals(count.getText().toString()));
        MessagesActivity messages = messages(0, "养殖预案", 2);
        assertEquals(View.VISIBLE, row(messages, 0, R.id.v_message_dot).getVisibility());
        Steps.waitFor(() -> "2".equals(count.getText().toString()));

        // Opening the plan message must start MessageDetailUI, whose entries appear only once its
        // data arrives, hence the wait for six children.
        row(messages, 0, R.id.ll_message_content).performClick();
        MessageDetailUI detail = next(messages, MessageDetailUI.class);
        LinearLayout entries = detail.findViewById(R.id.web_view_layout);
        Steps.waitFor(() -> entries.getChildCount() == 6);
        assertEquals("产蛋期饲养", ((TextView) entries.getChildAt(0)).getText().toString());
        assertEquals("产蛋期免疫", ((TextView) entries.getChildAt(4)).getText().toString());
    }

    @Test
    public void vetsReplyIsAnUnreadDiagnosisMessageThatOpeningTheQuestionReads() throws Exception {
        TextView count = main.findViewById(R.id.tv_count_num);
        Steps.waitFor(() -> "3".equals(count.getText().toString()));
        // Posts the vet's reply to diagnosis 1 as U1003, with the reply text URL-encoded for the
        // form body; the server's count then reads 4, one more than the badge's 3.
        SeekHelpVetActivityTest.post("/veterinarian/diagnosisSaveReply.json",
                "c=token-u1003&diagnosisId=1&action=3&replyContent=" + URLEncoder.encode("改用电解多维饮水", "UTF-8"));
        assertEquals(4, unread());

        MessagesActivity messages = messages(1, "诊断消息", 2);
        assertEquals("王兽医回复了您的问诊", ((TextView) row(messages, 0, R.id.tv_message_text)).getText().toString());
        assertEquals(View.VISIBLE, row(messages, 0, R.id.v_message_dot).getVisibility());
        row(messages, 0, R.id.ll_message_content).performClick();
        // Opening the reply starts the question screen for diagnosis 1, after which both the badge
        // and the server count read 2.
        FarmerQuestionDetailActivity question = next(messages, FarmerQuestionDetailActivity.class);
        assertEquals(1, question.getIntent().getIntExtra("id", -1));
        Steps.waitFor(() -> "2".equals(count.getText().toString()));
        assertEquals(2, unread());
    }

    /** The launcher badge's count: /chicken/homepage.json's messageCount. */
    private static int unread() throws Exception {
        // Posts with U1001's token, the same one startServer stored, so it counts that user's
        // messages.
        return JSONObject.parseObject(SeekHelpVetActivityTest.post("/chicken/homepage.json", "c=token-u1001"))
                .getIntValue("messageCount");
    }

    @Test
    public void theKindsEmptyOnReturnOnceEveryMessageIsGone() throws Exception {
        main.findViewById(R.id.ll_manage_news).performClick();
        Steps.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The controller is kept here instead of using next(...) so the test can pause and resume
        // this same screen after the server's data changes.
        ActivityController<MessageListActivity> screen = Robolectric.buildActivity(MessageListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ListView kinds = screen.get().findViewById(R.id.lv_message_list);
        // getChildCount counts laid-out rows, so 2 means both kinds are on screen before their
        // messages are deleted.
        Steps.waitFor(() -> kinds.getChildCount() == 2);
        for (String type : new String[] {"11", "5"}) {
            // Deletes all of U1001's messages of types 11 and 5 directly on the server, while the
            // screen stays open.
            SeekHelpVetActivityTest.post("/user/deleteAllMessageByTypeAndUser.json", "c=token-u1001&type=" + type);
        }

        // Resuming makes the screen ask again; the 没有新消息 toast marks the empty answer, and idling
        // lays out the emptied list before its children are counted.
        screen.pause().resume();
        Steps.waitFor(() -> "没有新消息".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, kinds.getChildCount());
    }

    @Test
    public void oneMessageIsDeletedThenTheKindIsCleared() throws Exception {
        MessagesActivity messages = messages(0, "养殖预案", 2);
        // Deletes the row at position 1; afterwards the adapter holds 2 items, the remaining row
        // plus the footer.
        row(messages, 1, R.id.tv_message_delete).performClick();
        Steps.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView recycler = messages.findViewById(R.id.rc_message);
        assertEquals(2, recycler.getAdapter().getItemCount());

        // iv_veter_user opens a popup window whose ll_pop_clan entry clears the whole kind, after
        // which ll_no_message is shown.
        messages.findViewById(R.id.iv_veter_user).performClick();
        shadowOf(messages.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_pop_clan).performClick();
        Steps.waitFor(() -> "已清空".equals(ShadowToast.getTextOfLatestToast()));
        Steps.waitFor(() -> messages.findViewById(R.id.ll_no_message).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.ll_manage_news).performClick();
        // With 养殖预案 emptied, the reopened kinds list has 诊断消息 as its first row.
        ListView kinds = next(main, MessageListActivity.class).findViewById(R.id.lv_message_list);
        Steps.waitFor(() -> kinds.getAdapter().getCount() > 0);
        assertEquals("诊断消息", ((TextView) kinds.getAdapter().getView(0, null, kinds)
                .findViewById(R.id.tv_message_type_name)).getText().toString());
    }

    @Test
    public void aDeleteAnsweredAfterTheListIsClosedIsLetGo() throws Exception {
        // Uncaught exceptions on the test thread, where idling the main looper runs the screen's
        // callbacks, are stored in crash instead of ending the run.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        messages(0, "养殖预案", 2).findViewById(R.id.tv_message_delete).performClick();
        // The screen is destroyed right after the delete click, before the server's answer can be
        // handled.
        opened.pause().stop().destroy();
        // Twenty rounds of 50 ms real sleep and 100 ms of looper time give the answer about a
        // second to arrive and any late callback a chance to run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The old handler is restored before the assertion, so a failing assertNull does not leave
        // the catching handler on the thread.
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertNull(crash[0]);
    }

    /** A finger drawn dy along the view and held before it lifts: a scroll that comes to rest. */
    private static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        // Starting 10 px inside the edge the finger leaves keeps the whole drag in the view: dy =
        // -200 on a 1000 px view starts at y 990 and lifts at 790.
        int y = dy < 0 ? view.getHeight() - 10 : 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves 10 ms apart cover dy in fifths; the lift comes 450 ms after the last
            // move, so the gesture ends with no fling speed.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    @Config(qualifiers = "h3000dp")
    public void aFailedRefreshKeepsTheLoadedPagesForTheNextLoad() throws Exception {
        StringBuilder more = new StringBuilder();
        // Prepends 20 read type 5 messages for U1001, ids 910 to 929, then restarts the server on
        // the same port with that seed.
        for (int i = 10; i < 30; i++) {
            more.append("{\"id\": \"9").append(i).append("\", \"userCode\": \"U1001\", \"type\": \"5\", \"title\": \"诊断回复\", ")
                    .append("\"content\": \"回复").append(i).append("\", \"createTime\": \"2026-11-01 08:00\", \"messageId\": \"1\", \"isRead\": 1},");
        }
        String seed = BackendServer.readSeed().replace("\"messages\": [", "\"messages\": [" + more);
        int port = server.port();
        server.stop();
        server = BackendServer.start(port, seed);
        // The first page holds 10 rows plus the footer; dragging up loads the next, taking the
        // adapter to 21 items.
        MessagesActivity messages = messages(1, "诊断消息", 10);
        RecyclerView recycler = messages.findViewById(R.id.rc_message);
        drag(recycler, -200);
        Steps.waitFor(() -> recycler.getAdapter().getItemCount() == 21);

        server.stop();
        ViewGroup pull = messages.findViewById(R.id.sr_message);
        // With the server down, this pull-to-refresh ends in the 网络异常 toast before the server is
        // restarted with the same seed.
        drag(pull, 400);
        // Robolectric draws no frame, so the spinner's move to its place is ended here.
        Method ended = View.class.getDeclaredMethod("onAnimationEnd");
        ended.setAccessible(true);
        ended.invoke(pull.getChildAt(1));
        Steps.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        server = BackendServer.start(port, seed);
        drag(recycler, -200);
        Steps.waitFor(() -> recycler.getAdapter().getItemCount() != 21);
        // After the failed refresh the next load continues from the pages already shown: one more
        // row makes 22 items, rather than a fresh first page.
        assertEquals(22, recycler.getAdapter().getItemCount());
    }
}
