package com.galladex.smarterlayer.ui.manage.information;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.network.HttpRequest;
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
public class InformationUITest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
        new MyApplication().setUserName("张建国");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void nameChangeIsSavedAndShown() throws Exception {
        InformationUI info = Robolectric.buildActivity(InformationUI.class).setup().get();
        info.findViewById(R.id.ll_info_name).performClick();
        Intent open = shadowOf(info).getNextStartedActivity();
        InformationNameUI ui = Robolectric.buildActivity(InformationNameUI.class, open).setup().get();
        assertEquals("张建国", ((EditText) ui.findViewById(R.id.et_info_name)).getText().toString());
        ((EditText) ui.findViewById(R.id.et_info_name)).setText("张国栋");
        ui.findViewById(R.id.tv_info_name_ok).performClick();
        Steps.popup("修改成功").findViewById(R.id.tv_pop_confirm).performClick();
        assertEquals(21, shadowOf(ui).getResultCode());

        assertEquals("张国栋", HttpRequest.getZhdjApi().getUserInfo("token-u1001").toBlocking().first()
                .getData().getUserinfo().getUserName());
        InformationUI shown = Robolectric.buildActivity(InformationUI.class).setup().get();
        assertEquals("张国栋", ((TextView) shown.findViewById(R.id.tv_info_name)).getText().toString());
    }
}
