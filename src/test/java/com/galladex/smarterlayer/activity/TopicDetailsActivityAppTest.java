/*
 * Robolectric tests of the topic detail screen: reading topic 21, replying with pictures and by
 * quoting a reply, liking, deleting a reply or the topic, sharing and collecting, a page of
 * replies that failed to load, and actions the server refuses. Each test gets a server whose seed
 * has been edited to give users U1002 and U1003 tokens, so their unread counts can be read from
 * the home endpoint. The signed-in user is set through the shared values c, code and nickname. The
 * helpers open the topic and wait for its rows, fetch rows once laid out, send a reply and wait
 * for the send button to come back, and drive the manage popup. Teardown closes the screens the
 * tests opened before it stops the server.
 */
package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.activity.BreedTopicActivity;
import com.galladex.news.topicmodule.activity.BreedTopicActivityTest;
import com.galladex.news.topicmodule.activity.CreatTopicActivityTest;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.manage.collect.CollectUI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailsActivityAppTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Each replace inserts a token field right after one user's code field. `topicMessages`
        // later reads those users' counts with these tokens.
        server = BackendServer.start(Integer.getInteger("server.port", 8686), BackendServer.readSeed()
                .replace("\"code\": \"U1002\",", "\"code\": \"U1002\", \"token\": \"token-u1002\",")
                .replace("\"code\": \"U1003\",", "\"code\": \"U1003\", \"token\": \"token-u1003\","));
        MUtils.getMUtils().setShared("c", "token-u1001");
        MUtils.getMUtils().setShared("code", "U1001");
        MUtils.getMUtils().setShared("nickname", "老张");
    }

    @After
    public void stopServer() {
        // Screens are closed before the server stops, while the server is still up for their
        // requests.
        BreedTopicActivityTest.closeScreens();
        server.stop();
    }

    /** Topic 21 (by 小李, one reply by 王医生) as a row of a topic list opens it. */
    public static TopicDetailsActivityApp open(int rows) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivityApp.class).putExtra("id", 21);
        TopicDetailsActivityApp detail = BreedTopicActivityTest.start(TopicDetailsActivityApp.class, intent);
        RecyclerView list = detail.findViewById(R.id.rc_topic_details);
        // The list holds one item more than the rows asked for, so open(2) waits for 3 items.
        Steps.waitFor(() -> list.getAdapter().getItemCount() == rows + 1);
        return detail;
    }

    /** Row i of the detail's list, laid out. */
    public static View row(TopicDetailsActivityApp detail, int i) throws InterruptedException {
        RecyclerView list = detail.findViewById(R.id.rc_topic_details);
        list.scrollToPosition(i);
        // Scrolling alone does not create the holder, so the helper waits until row i has a
        // holder, and only then reads its item view.
        Steps.waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Sends the input as a reply and waits for the server's answer. */
    public static void send(TopicDetailsActivityApp detail, String reply) throws InterruptedException {
        ((EditText) detail.findViewById(R.id.et_input_description)).setText(reply);
        detail.findViewById(R.id.btn_send).performClick();
        // The test waits for the send button to be enabled again, which it takes as the server
        // having answered.
        Steps.waitFor(() -> detail.findViewById(R.id.btn_send).isEnabled());
    }

    /** Taps the row's manage icon and the popup's item. */
    static void manage(TopicDetailsActivityApp detail, int i, int item) throws InterruptedException {
        row(detail, i).findViewById(R.id.iv_manage).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup item must be visible before it is clicked, which also checks that the manage
        // menu offers that action for this row.
        assertEquals(View.VISIBLE, popup.findViewById(item).getVisibility());
        popup.findViewById(item).performClick();
    }

    /** The unread topic messages (replies and likes) of a user, as the home badge counts them. */
    static String topicMessages(String token) throws Exception {
        String home = CreatTopicActivityTest.get("/chicken/homepage.json?c=" + token);
        // The regex keeps only the digits after "huati":. Because . does not match line breaks,
        // the body must be on a single line for the whole of it to be replaced. A body without
        // that field comes back unchanged.
        return home.replaceAll(".*\"huati\":(\\d+).*", "$1");
    }

    @Test
    public void replyToTheTopicAndToAReplyLikeAndDeleteOnesOwnReply() throws Exception {
        TopicDetailsActivityApp detail = open(2);
        assertEquals("寒潮来了，大家鸡舍温度控制在多少？", ((TextView) detail.findViewById(R.id.tv_title)).getText());
        assertEquals("469", ((TextView) detail.findViewById(R.id.tv_read_number)).getText());
        assertEquals("小李", text(row(detail, 0), R.id.tv_location));
        assertEquals("王医生", text(row(detail, 1), R.id.tv_location));
        assertEquals("2楼", text(row(detail, 1), R.id.tv_floor));

        detail.findViewById(R.id.iv_add_pic).performClick();
        // The two pictures are picked before sending, and the reply row later shows 2 images.
        CreatTopicActivityTest.pickTwoPictures(detail);
        send(detail, "我这边开了暖风机");
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        View reply = row(detail, 2);
        assertEquals("老张", text(reply, R.id.tv_location));
        assertEquals("3楼", text(reply, R.id.tv_floor));
        assertEquals(2, ((RecyclerView) reply.findViewById(R.id.rc_imgs)).getAdapter().getItemCount());

        manage(detail, 1, R.id.ll_reply);
        // Choosing reply on row 1 changes the input's hint to name that reply's author.
        assertEquals("回复 王医生 的评论", ((EditText) detail.findViewById(R.id.et_input_description)).getHint());
        send(detail, "暖风机开几档合适");
        View answer = row(detail, 2);
        assertEquals("4楼", text(answer, R.id.tv_floor));
        // The quoting reply shows the quoted floor, author and content.
        assertEquals("引用 2楼 王医生", text(answer, R.id.tv_quote_title));
        assertEquals("舍温保持在 15 度以上，夜里加开暖风机。", text(answer, R.id.tv_quote_content));

        row(detail, 0).findViewById(R.id.like_button).performClick();
        // The like count is read from the first `tv_like_num` found in the list.
        Steps.waitFor(() -> "1".equals(((TextView) detail.findViewById(R.id.rc_topic_details)
                .findViewById(R.id.tv_like_num)).getText().toString()));

        manage(detail, 2, R.id.ll_delete);
        Steps.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting the quoting reply leaves the list at 3 items.
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rc_topic_details)).getAdapter().getItemCount());

        // Reopening reads the topic back from the server. It shows the reply that was kept, the
        // like, and the unread counts of the two users given tokens in setup.
        TopicDetailsActivityApp again = open(3);
        assertEquals("我这边开了暖风机", text(row(again, 2), R.id.tv_content));
        assertEquals("1", text(row(again, 0), R.id.tv_like_num));
        assertEquals("2", topicMessages("token-u1002"));
        assertEquals("1", topicMessages("token-u1003"));
        assertTrue(detail.findViewById(R.id.btn_send).isEnabled());
    }

    @Test
    public void aReplySentAfterTheTopicFailedToLoadReachesIt() throws Exception {
        // The server stops before the screen opens, so the topic load fails with a network-error
        // toast.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivityApp.class).putExtra("id", 21);
        TopicDetailsActivityApp detail = BreedTopicActivityTest.start(TopicDetailsActivityApp.class, intent);
        Steps.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        // The reply is sent after the server restarts, and reopening shows it stored at row 2.
        send(detail, "我这边开了暖风机");
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("我这边开了暖风机", text(row(open(3), 2), R.id.tv_content));
    }

    @Test
    public void theShareLinkShowsTheTopicAndCollectingListsItInCollectUI() throws Exception {
        TopicDetailsActivityApp detail = open(2);
        detail.findViewById(R.id.iv_share).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pop_share_weichat).performClick();
        ShadowLooper.idleMainLooper();
        List<ShareAction> shares = UMShareAPI.get(detail).getShares();
        // The last recorded share action carries the web link that the share sent.
        String link = shares.get(shares.size() - 1).getWeb().toUrl();
        assertTrue(link, link.endsWith("/client/share/hot-topic-share/share.html?id=21"));
        // Only the part from "/client" on is fetched, so the link's path is checked against the
        // local server, which must return a page with the topic's title.
        assertTrue(CreatTopicActivityTest.get(link.substring(link.indexOf("/client")))
                .contains("寒潮来了，大家鸡舍温度控制在多少？"));

        detail.findViewById(R.id.iv_share).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pop_collect).performClick();
        Steps.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        CollectUI collect = BreedTopicActivityTest.start(CollectUI.class);
        ListView list = collect.findViewById(com.galladex.smarterlayer.R.id.all_collect_list);
        // The collect list shows two entries, with this topic first.
        Steps.waitFor(() -> list.getCount() == 2);
        assertEquals("寒潮来了，大家鸡舍温度控制在多少？", ((Result) list.getItemAtPosition(0)).getContentTitle());
    }

    @Test
    public void itsAuthorDeletesTheTopicAfterConfirmingAndItLeavesTheList() throws Exception {
        // Signing in as U1002 makes the current user the topic's author, so row 0's manage popup
        // offers delete.
        MUtils.getMUtils().setShared("c", "token-u1002");
        MUtils.getMUtils().setShared("code", "U1002");
        TopicDetailsActivityApp detail = open(2);
        manage(detail, 0, R.id.ll_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("\n删除这个话题?\n", ((TextView) confirm.findViewById(R.id.tv_dialog_content)).getText().toString());
        confirm.findViewById(R.id.btn_right).performClick();
        // After confirmation, the screen finishes once the topic is deleted.
        Steps.waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        BreedTopicActivity forum = BreedTopicActivityTest.start(BreedTopicActivity.class);
        ListView recent = BreedTopicActivityTest.topics(forum, 0);
        // The forum's first list then holds two topics, and topic 21 is no longer in it.
        assertEquals(2, recent.getCount());
        assertEquals("蛋壳颜色变浅是什么原因", BreedTopicActivityTest.text(recent, 0, R.id.tv_title));
    }

    /** A finger drawn up the list at its end and lifted: the list reports a drag and then rest. */
    private static void swipeUpAtTheEnd(TopicDetailsActivityApp detail) throws InterruptedException {
        RecyclerView list = detail.findViewById(R.id.rc_topic_details);
        // Laying out the last row first puts the list at its end before the swipe.
        row(detail, list.getAdapter().getItemCount() - 1);
        long t = SystemClock.uptimeMillis();
        int x = list.getWidth() / 2;
        int y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves of 40 pixels, 10 ms apart, and a lift 200 pixels above the start at 60 ms
            // make a fast upward swipe.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    @Test
    public void aPageOfRepliesThatFailedToLoadComesWithTheNextScrollToTheEnd() throws Exception {
        StringBuilder replies = new StringBuilder();
        // Floors 3 to 8 add six replies to the seed's two posts, so the topic has 8 rows in all.
        for (int floor = 3; floor <= 8; floor++) {
            replies.append(", {\"id\": \"21").append(floor).append("\", \"fromCode\": \"U1003\", \"content\": \"第")
                    .append(floor).append("楼\", \"createTime\": \"2026-12-17 09:00\", \"floor\": ").append(floor).append("}");
        }
        // The added replies are spliced in after the floor-2 reply, just inside the closing
        // bracket of its array.
        String seed = BackendServer.readSeed().replace("\"floor\": 2}]", "\"floor\": 2}" + replies + "]");
        server.stop();
        server = BackendServer.start(Integer.getInteger("server.port", 8686), seed);
        // The first page shows 6 rows, 7 items, so floors 7 and 8 are left for the next page.
        TopicDetailsActivityApp detail = open(6);

        server.stop();
        swipeUpAtTheEnd(detail);
        // With the server down, swiping at the end fails with a network-error toast.
        Steps.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        server = BackendServer.start(Integer.getInteger("server.port", 8686), seed);
        swipeUpAtTheEnd(detail);
        RecyclerView list = detail.findViewById(R.id.rc_topic_details);
        // After the restart, the same swipe loads the page again, giving 8 rows and 9 items.
        Steps.waitFor(() -> list.getAdapter().getItemCount() == 9);
        assertEquals("第7楼", text(row(detail, 6), R.id.tv_content));
    }

    @Test
    public void aDeleteOrLikeTheServerRefusesChangesNothing() throws Exception {
        // An expired token with U1003's code lets the manage popup offer delete on row 1, but the
        // server refuses the request.
        MUtils.getMUtils().setShared("c", "token-expired");
        MUtils.getMUtils().setShared("code", "U1003");
        TopicDetailsActivityApp detail = open(2);
        manage(detail, 1, R.id.ll_delete);
        Steps.waitFor(() -> "登录已超时，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rc_topic_details)).getAdapter().getItemCount());
        assertEquals("王医生", text(row(detail, 1), R.id.tv_location));

        // The toast is reset so the wait below needs a new session-timeout toast from the like,
        // not the one left by the delete.
        ShadowToast.reset();
        row(detail, 0).findViewById(R.id.like_button).performClick();
        Steps.waitFor(() -> "登录已超时，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refused like leaves row 0's like count at 0.
        assertEquals("0", text(row(detail, 0), R.id.tv_like_num));
    }
}
