package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    private BackendServer server;
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686), BackendServer.readSeed()
                .replace("\"code\": \"U1003\",", "\"code\": \"U1003\", \"token\": \"token-u1003\","));
        MUtils.getMUtils().setShared("c", "token-u1001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_manage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The screen that from started last, once it has started one, built as the OS builds it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Steps.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 消息中心 → a kind (养殖预案 first, 诊断消息 second): MessagesActivity once it shows its rows and footer. */
    private MessagesActivity messages(int kind, String name, int rows) throws Exception {
        main.findViewById(R.id.ll_manage_news).performClick();
        MessageListActivity kinds = next(main, MessageListActivity.class);
        ListView list = kinds.findViewById(R.id.lv_message_list);
        Steps.waitFor(() -> list.getAdapter().getCount() > kind);
        View row = list.getAdapter().getView(kind, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_message_type_name)).getText().toString());
        list.performItemClick(row, kind, 0);
        MessagesActivity messages = next(kinds, MessagesActivity.class);
        RecyclerView recycler = messages.findViewById(R.id.rc_message);
        Steps.waitFor(() -> recycler.getAdapter().getItemCount() == rows + 1
                && recycler.findViewHolderForAdapterPosition(rows) != null);
        return messages;
    }

    private static View row(MessagesActivity messages, int position, int id) {
        RecyclerView recycler = messages.findViewById(R.id.rc_message);
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void planMessageIsReadOnceListedAndOpensItsFlocksPlan() throws Exception {
        TextView count = main.findViewById(R.id.tv_count_num);
        Steps.waitFor(() -> "3".equals(count.getText().toString()));
        MessagesActivity messages = messages(0, "养殖预案", 2);
        assertEquals(View.VISIBLE, row(messages, 0, R.id.v_message_dot).getVisibility());
        Steps.waitFor(() -> "2".equals(count.getText().toString()));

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
        SeekHelpVetActivityTest.post("/veterinarian/diagnosisSaveReply.json",
                "c=token-u1003&diagnosisId=1&action=3&replyContent=" + URLEncoder.encode("改用电解多维饮水", "UTF-8"));
        assertEquals(4, unread());

        MessagesActivity messages = messages(1, "诊断消息", 2);
        assertEquals("王兽医回复了您的问诊", ((TextView) row(messages, 0, R.id.tv_message_text)).getText().toString());
        assertEquals(View.VISIBLE, row(messages, 0, R.id.v_message_dot).getVisibility());
        row(messages, 0, R.id.ll_message_content).performClick();
        FarmerQuestionDetailActivity question = next(messages, FarmerQuestionDetailActivity.class);
        assertEquals(1, question.getIntent().getIntExtra("id", -1));
        Steps.waitFor(() -> "2".equals(count.getText().toString()));
        assertEquals(2, unread());
    }

    /** The launcher badge's count: /chicken/homepage.json's messageCount. */
    private static int unread() throws Exception {
        return JSONObject.parseObject(SeekHelpVetActivityTest.post("/chicken/homepage.json", "c=token-u1001"))
                .getIntValue("messageCount");
    }

    @Test
    public void theKindsEmptyOnReturnOnceEveryMessageIsGone() throws Exception {
        main.findViewById(R.id.ll_manage_news).performClick();
        Steps.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<MessageListActivity> screen = Robolectric.buildActivity(MessageListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ListView kinds = screen.get().findViewById(R.id.lv_message_list);
        Steps.waitFor(() -> kinds.getChildCount() == 2);
        for (String type : new String[] {"11", "5"}) {
            SeekHelpVetActivityTest.post("/user/deleteAllMessageByTypeAndUser.json", "c=token-u1001&type=" + type);
        }

        screen.pause().resume();
        Steps.waitFor(() -> "没有新消息".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, kinds.getChildCount());
    }

    @Test
    public void oneMessageIsDeletedThenTheKindIsCleared() throws Exception {
        MessagesActivity messages = messages(0, "养殖预案", 2);
        row(messages, 1, R.id.tv_message_delete).performClick();
        Steps.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView recycler = messages.findViewById(R.id.rc_message);
        assertEquals(2, recycler.getAdapter().getItemCount());

        messages.findViewById(R.id.iv_veter_user).performClick();
        shadowOf(messages.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_pop_clan).performClick();
        Steps.waitFor(() -> "已清空".equals(ShadowToast.getTextOfLatestToast()));
        Steps.waitFor(() -> messages.findViewById(R.id.ll_no_message).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.ll_manage_news).performClick();
        ListView kinds = next(main, MessageListActivity.class).findViewById(R.id.lv_message_list);
        Steps.waitFor(() -> kinds.getAdapter().getCount() > 0);
        assertEquals("诊断消息", ((TextView) kinds.getAdapter().getView(0, null, kinds)
                .findViewById(R.id.tv_message_type_name)).getText().toString());
    }
}
