package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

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
public class SearchQuestionUITest {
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
    public void aWordOfItsTextFindsTheQuestion() throws Exception {
        FarmerVetActivity vet = Robolectric.buildActivity(FarmerVetActivity.class).setup().get();
        vet.findViewById(R.id.right_iv).performClick();
        Intent toSearch = shadowOf(vet).getNextStartedActivity();
        SearchQuestionUI ui = Robolectric.buildActivity(SearchQuestionUI.class, toSearch).setup().get();
        EditText word = ui.findViewById(R.id.et_search_title);

        word.setText("鸡瘟");
        ui.findViewById(R.id.tv_search).performClick();
        Steps.waitFor(() -> "未查询到相关结果".equals(ShadowToast.getTextOfLatestToast()));

        word.setText("夜里");
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.tv_search).performClick();
        ListView found = ui.findViewById(R.id.mlv_search);
        Steps.waitFor(() -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        Intent toDetail = shadowOf(ui).getNextStartedActivity();
        assertEquals(FarmerQuestionDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals(1, toDetail.getIntExtra("id", -1));
    }
}
