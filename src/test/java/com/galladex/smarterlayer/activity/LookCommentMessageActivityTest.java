/*
 * Robolectric tests of comment-reply messages for the seeded user U1002, whose seed entry is given
 * a token so the app can act as that user. One test lists the messages of type 3 in
 * MessagesActivity and expects three rows with none left unread. It then follows the first row to
 * WhiteWebUI with article 101. The other opens one pushed message directly, expects the unread
 * count to drop from 2 to 1, and checks that its link reaches the same article.
 */
package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.WhiteWebUI;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LookCommentMessageActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Inserts a token field right after U1002's code in the seed JSON. The match is on the
        // exact text, so a reformatted seed would leave that user without a token.
        server = BackendServer.start(Integer.getInteger("server.port", 8686), BackendServer.readSeed()
                .replace("\"code\": \"U1002\",", "\"code\": \"U1002\", \"token\": \"token-u1002\","));
        MUtils.getMUtils().setShared("c", "token-u1002");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static int unread() throws Exception {
        // Asks the server for the home page data with the same token and reads messageCount as the
        // unread count.
        return JSONObject.parseObject(SeekHelpVetActivityTest.post("/chicken/homepage.json", "c=token-u1002"))
                .getIntValue("messageCount");
    }

    @Test
    public void commentMessagesAreListedAndOpenTheirArticle() throws Exception {
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        RecyclerView rows = messages.findViewById(R.id.rc_message);
        // Waits for all three rows and for the first row to be bound, since its holder stays null
        // until it is laid out.
        Steps.waitFor(() -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(0) != null);
        TextView type = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_type);
        assertEquals("评论回复", type.getText().toString());
        TextView reply = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_reply);
        assertEquals("经验很实用，谢谢分享！", reply.getText().toString());
        // Listing the messages leaves none unread.
        assertEquals(0, unread());

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_message_content).performClick();
        Intent article = shadowOf(messages).getNextStartedActivity();
        assertEquals(WhiteWebUI.class.getName(), article.getComponent().getClassName());
        assertEquals(101, article.getIntExtra("news_id", -1));
    }

    @Test
    public void pushedReplyIsShownReadAndLeadsToItsArticle() throws Exception {
        // Read before the screen opens, as the baseline for the drop to 1.
        assertEquals(2, unread());
        LookCommentMessageActivity ui = Robolectric.buildActivity(LookCommentMessageActivity.class,
                new Intent().putExtra("push_msg_id", 7).putExtra("type", 8)).setup().get();
        TextView mine = ui.findViewById(R.id.tv_my_comment);
        // Filled once the pushed message has loaded; the other fields are read only after this.
        Steps.waitFor(() -> mine.getText().length() > 0);
        assertEquals("评论回复", ((TextView) ui.findViewById(R.id.tv_comment_type)).getText().toString());
        assertEquals("经验很实用，谢谢分享！", ((TextView) ui.findViewById(R.id.tv_author_reply)).getText().toString());
        assertEquals("我的评论：通风口别对着鸡群直吹，我们场加了导流板后冷应激少多了", mine.getText().toString());
        assertEquals(1, unread());

        ui.findViewById(R.id.tv_look_news).performClick();
        Intent article = shadowOf(ui).getNextStartedActivity();
        assertEquals(WhiteWebUI.class.getName(), article.getComponent().getClassName());
        assertEquals(101, article.getIntExtra("news_id", -1));
    }
}
