/*
 * Robolectric tests for the topic-message screen, run against a local BackendServer whose seed is
 * edited so that users U1002 and U1003 carry tokens. Each test first posts a reply or a like as
 * U1003 directly to the server. It then walks the UI as U1002: the main screen, its manage tab,
 * the message list, and finally the second message kind. topics() builds each activity from the
 * intent that the previous one started. rows() waits until a tab's recycler is filled, and text()
 * then reads views from its first row.
 */
package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TopicMessageActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The port comes from the server.port system property and defaults to 8686. Each replace
        // only takes effect if the seed contains that exact `"code": "U100x",` text. It adds the
        // token that the tests later pass as the c parameter or store under the shared key "c".
        server = BackendServer.start(Integer.getInteger("server.port", 8686), BackendServer.readSeed()
                .replace("\"code\": \"U1002\",", "\"code\": \"U1002\", \"token\": \"token-u1002\",")
                .replace("\"code\": \"U1003\",", "\"code\": \"U1003\", \"token\": \"token-u1003\","));
    }

    @After
    public void stopServer() {
        // Stopping after every test leaves the port free for the next test's server.
        server.stop();
    }

    /** The rows of a tab's list once it shows count rows besides its footer. */
    private static RecyclerView rows(View page, int count) throws Exception {
        RecyclerView recycler = page.findViewById(R.id.rc_message);
        // The adapter holds one footer after the rows, so count rows means count + 1 items. The
        // footer's view holder at position count must also be bound, which shows that the list has
        // been laid out. For example, with count 1 the wait ends at 2 items with a holder at
        // position 1.
        Steps.waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == count + 1
                && recycler.findViewHolderForAdapterPosition(count) != null);
        return recycler;
    }

    private static String text(RecyclerView rows, int id) {
        // Only position 0 is read, so this relies on rows() having already waited for that row to
        // be bound.
        return ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }

    /** 消息中心 → 话题消息, as the topic's author U1002 opens it. */
    private static TopicMessageActivity topics() throws Exception {
        // The token under shared key "c" decides which user the app's requests speak for.
        MUtils.getMUtils().setShared("c", "token-u1002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_manage).performClick();
        // Runs the work that the tab click posted before the news entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Clears earlier starts so the peek below can only see the activity started by the news
        // click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.ll_manage_news).performClick();
        Steps.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        MessageListActivity kinds = Robolectric.buildActivity(MessageListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = kinds.findViewById(R.id.lv_message_list);
        // The message list shows two kinds of messages, and position 1 must be the topic kind, as
        // the next assertion checks.
        Steps.waitFor(() -> list.getAdapter().getCount() == 2);
        View kind = list.getAdapter().getView(1, null, list);
        assertEquals("话题消息", ((TextView) kind.findViewById(R.id.tv_message_type_name)).getText().toString());
        list.performItemClick(kind, 1, 1);
        Intent next = shadowOf(kinds).getNextStartedActivity();
        return Robolectric.buildActivity(TopicMessageActivity.class, next).setup().get();
    }

    @Test
    public void replyAndLikeOnTheUsersTopicAreTopicMessages() throws Exception {
        // U1003 replies to hot topic 21. The Chinese text is URL-encoded because it travels in a
        // form-encoded body.
        SeekHelpVetActivityTest.post("/hotTopic/saveHotTopicReply.json",
                "c=token-u1003&hotTopicId=21&content=" + URLEncoder.encode("加开暖风机后回升了吗？", "UTF-8"));
        // type=3 with id=21 is the like that the likes tab should then list.
        SeekHelpVetActivityTest.post("/hotTopic/likesForHotTopicOrReply.json", "c=token-u1003&id=21&type=3");
        TopicMessageActivity topics = topics();

        ViewPager pager = topics.findViewById(R.id.vp_mytopic);
        // Fragment 0 is the replies tab, which should hold exactly the one reply posted above.
        RecyclerView replies = rows(topics.getSupportFragmentManager().getFragments().get(0).getView(), 1);
        assertEquals("王医生", text(replies, R.id.tv_message_name));
        assertEquals("加开暖风机后回升了吗？", text(replies, R.id.tv_message_text));
        assertEquals("原话题：寒潮来了，大家鸡舍温度控制在多少？", text(replies, R.id.tv_message_original));

        // Selecting page 1 creates the likes fragment, which becomes the second in the fragment
        // manager.
        pager.setCurrentItem(1);
        RecyclerView likes = rows(topics.getSupportFragmentManager().getFragments().get(1).getView(), 1);
        assertEquals("王医生", text(likes, R.id.tv_message_name));
        likes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_message_content).performClick();
        LikeDetailsActivity details = Robolectric.buildActivity(LikeDetailsActivity.class,
                shadowOf(topics).getNextStartedActivity()).setup().get();
        assertEquals("王医生", text(rows(details.getWindow().getDecorView(), 1), R.id.tv_like_name));
        // Deleting the one like leaves only the footer, which is why the item count drops to 1.
        likes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_message_delete).performClick();
        Steps.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, likes.getAdapter().getItemCount());
    }

    @Test
    public void anUnreadLikeAloneDotsTheLikesTab() throws Exception {
        // Only a like is posted, so the replies tab has nothing unread.
        SeekHelpVetActivityTest.post("/hotTopic/likesForHotTopicOrReply.json", "c=token-u1003&id=21&type=3");
        TopicMessageActivity topics = topics();
        TabLayout tabs = topics.findViewById(R.id.tb_mytopic);
        // Waiting for the replies dot to turn INVISIBLE shows that the unread state has loaded,
        // before the likes dot is checked.
        Steps.waitFor(() -> tabs.getTabAt(0).getCustomView().findViewById(R.id.iv_dot).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, tabs.getTabAt(1).getCustomView().findViewById(R.id.iv_dot).getVisibility());
    }
}
