/*
 * One test of the feedback screen against a local backend, signed in with the owner's token. A
 * submit with no description is refused by a toast. After a feedback type is ticked and text
 * entered, the screen asks for confirmation and then shows a thanks popup.
 */
package com.galladex.smarterlayer.ui.manage.setting;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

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

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RatedOursUITest {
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
    public void feedbackIsSentAndThanked() throws Exception {
        RatedOursUI ui = Robolectric.buildActivity(RatedOursUI.class).setup().get();
        ui.findViewById(R.id.ll_rated).performClick();
        // The first click has no description yet, so only the toast appears and no confirmation
        // popup is shown.
        assertEquals("请描述您的问题！", ShadowToast.getTextOfLatestToast());

        ui.findViewById(R.id.cb_type1).performClick();
        ((EditText) ui.findViewById(R.id.et_rated_content)).setText("日报保存太慢");
        ui.findViewById(R.id.ll_rated).performClick();
        Steps.popup("确定提交反馈？").findViewById(R.id.tv_pop_confirm).performClick();
        // The thanks popup is only looked up and not confirmed, which ends the test.
        Steps.popup("感谢您的反馈");
    }
}
