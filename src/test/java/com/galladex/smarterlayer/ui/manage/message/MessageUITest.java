/*
 * Opens the system-message list through the main screen's tip icon and MessageUI. It checks that
 * asking to mark all as read, when nothing in the list is unread, brings up a popup saying there
 * is nothing to mark.
 */
package com.galladex.smarterlayer.ui.manage.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MessageUITest {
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

    @Test
    public void markingAListWithNothingUnreadIsRefused() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // layout_have_tip opens MessageUI, and its sw row passes the type "sw" to MessageListUI.
        main.findViewById(R.id.layout_have_tip).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageUI.class.getName(), next.getComponent().getClassName());
        MessageUI kinds = Robolectric.buildActivity(MessageUI.class, next).setup().get();
        kinds.findViewById(R.id.ll_message_sw).performClick();
        next = shadowOf(kinds).getNextStartedActivity();
        assertEquals("sw", next.getStringExtra("type"));

        MessageListUI list = Robolectric.buildActivity(MessageListUI.class, next).setup().get();
        ListView rows = list.findViewById(R.id.lv_message);
        // The adapter's count includes header and footer views, so the wait needs more than those,
        // which means at least one message row.
        Steps.waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        list.findViewById(R.id.tv_read).performClick();
        // The only check here is that Steps.popup finds a popup with this text.
        Steps.popup("全部为已读状态,不需要标记已读");
    }
}
