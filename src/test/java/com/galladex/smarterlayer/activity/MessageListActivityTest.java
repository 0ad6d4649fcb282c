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
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    private BackendServer server;
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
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

    /** 消息中心 → 养殖预案: MessagesActivity's plan list once it shows its rows (and the footer). */
    private MessagesActivity planMessages(int rows) throws Exception {
        main.findViewById(R.id.ll_manage_news).performClick();
        MessageListActivity kinds = next(main, MessageListActivity.class);
        ListView list = kinds.findViewById(R.id.lv_message_list);
        Steps.waitFor(() -> list.getAdapter().getCount() > 0);
        View kind = list.getAdapter().getView(0, null, list);
        assertEquals("养殖预案", ((TextView) kind.findViewById(R.id.tv_message_type_name)).getText().toString());
        list.performItemClick(kind, 0, 0);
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
        MessagesActivity messages = planMessages(2);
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
    public void oneMessageIsDeletedThenTheKindIsCleared() throws Exception {
        MessagesActivity messages = planMessages(2);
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
