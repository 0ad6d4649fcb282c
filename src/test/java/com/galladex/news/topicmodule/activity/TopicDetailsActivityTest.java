/*
 * Starts the topic detail screen with id extra 22 against a local backend and a stored user token.
 * It waits for the topic to load, then checks the title and the category name shown.
 */
package com.galladex.news.topicmodule.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.galladex.news.topicmodule.R;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailsActivityTest {
    private BackendServer server;

    @After
    public void stopServer() {
        BreedTopicActivityTest.closeScreens();
        server.stop();
    }

    @Test
    public void showsTheTopicOfItsIdExtra() throws Exception {
        // Here the server and the token are set up inside the test rather than in a before hook.
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivity.class).putExtra("id", 22);
        TopicDetailsActivity detail = BreedTopicActivityTest.start(TopicDetailsActivity.class, intent);
        TextView title = detail.findViewById(R.id.tv_title);
        // Waiting for any title text lets the load for id 22 finish before the exact title and
        // category are compared.
        Steps.waitFor(() -> title.length() > 0);
        assertEquals("蛋壳颜色变浅是什么原因", title.getText().toString());
        assertEquals("疾病防治", ((TextView) detail.findViewById(R.id.tv_type_name)).getText().toString());
    }
}
