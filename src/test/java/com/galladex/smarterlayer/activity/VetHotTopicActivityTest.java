/*
 * Robolectric tests for hot-topic conversations, with a seed edited so that U1003 carries a token.
 * In one test, U1003 acts as a vet: it opens the only hot topic from the vet screen, replies, and
 * confirms the topic as solved. In the other tests, farmer U1001 reaches a topic by searching a
 * symptom through topicFoundBySymptom. There the farmer filters the conversation to vets only and
 * replies, or sees a send with a picture fail after the server is stopped. lines() reads a
 * conversation's backing list so the tests can wait on its size.
 */
package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VetHotTopicActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        String seed = BackendServer.readSeed()
                .replace("\"code\": \"U1003\",", "\"code\": \"U1003\", \"token\": \"token-u1003\",");
        // Only U1003 gets a token added; the other users keep the seed as read.
        server = BackendServer.start(Integer.getInteger("server.port", 8686), seed);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static List<Result> lines(RecyclerView talk) {
        // The cast assumes the recycler's adapter is a BaseQuickAdapter of Result. A different
        // adapter type would throw ClassCastException here.
        return ((BaseQuickAdapter<Result, ?>) talk.getAdapter()).getData();
    }

    @Test
    public void vetRepliesInAHotTopicAndMarksItSolved() throws Exception {
        MUtils.getMUtils().setShared("c", "token-u1003");
        // User type "3" is set before the vet screen is built, so the screen is created for that
        // type.
        new MyApplication().setUserType("3");
        VetActivity vet = Robolectric.buildActivity(VetActivity.class).setup().get();
        vet.findViewById(R.id.tv_hot_topic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView topics = vet.findViewById(R.id.lv_hot_topic);
        // The seed holds exactly one hot topic for this user.
        Steps.waitFor(() -> topics.getAdapter().getCount() == 1);
        topics.performItemClick(null, 0, 0);
        Intent toTopic = shadowOf(vet).getNextStartedActivity();
        // Checks that tapping the topic leads to the vet-side topic screen rather than another
        // one.
        assertEquals(VetHotTopicActivity.class.getName(), toTopic.getComponent().getClassName());

        VetHotTopicActivity ui = Robolectric.buildActivity(VetHotTopicActivity.class, toTopic).setup().get();
        RecyclerView talk = ui.findViewById(R.id.rv_message);
        Steps.waitFor(() -> lines(talk).size() == 2);
        ((EditText) ui.findViewById(R.id.et_input_description)).setText("抗体结果出来后再调整用药");
        ui.findViewById(R.id.btn_send).performClick();
        // A third line appearing after send shows that the server accepted the reply. Its author
        // must be the vet.
        Steps.waitFor(() -> lines(talk).size() == 3);
        assertEquals("王兽医", lines(talk).get(2).getUserName());

        // Lets pending main-looper work run before the title-bar action is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.right_tv).performClick();
        // btn_right in the confirmation dialog is what confirms the change.
        SeekHelpVetActivityTest.dialog("确定要设置为已解决吗？").findViewById(R.id.btn_right).performClick();
        TextView status = ui.findViewById(R.id.tv_topic_status);
        Steps.waitFor(() -> "已解决".equals(status.getText().toString()));
    }

    /** The farmer searches 蛋壳发白 and opens the one topic found. */
    private static HotTopicActivity topicFoundBySymptom() throws Exception {
        // The search and topic are opened as farmer U1001.
        MUtils.getMUtils().setShared("c", "token-u1001");
        SearchQuestionThoroughUI search = Robolectric.buildActivity(SearchQuestionThoroughUI.class,
                new Intent().putExtra("keyword", "蛋壳发白").putExtra("type", 1)).setup().get();
        ListView found = search.findViewById(R.id.lv_search);
        Steps.waitFor(() -> found.getAdapter().getCount() == 1);
        // The one result, at position 0, starts the topic screen that is built next.
        found.performItemClick(null, 0, 0);
        return Robolectric.buildActivity(HotTopicActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
    }

    @Test
    public void farmerFollowsASymptomToTheTopicShowsVetsOnlyAndReplies() throws Exception {
        HotTopicActivity ui = topicFoundBySymptom();
        RecyclerView talk = ui.findViewById(R.id.rv_message);
        Steps.waitFor(() -> lines(talk).size() == 2);
        ((Switch) ui.findViewById(R.id.switch_show_vet_comment)).setChecked(true);
        Steps.waitFor(() -> lines(talk).size() == 1);
        assertEquals("王兽医", lines(talk).get(0).getUserName());

        ((EditText) ui.findViewById(R.id.et_input_description)).setText("补了维生素D3，产蛋回升了");
        ui.findViewById(R.id.btn_send).performClick();
        // The reply is appended after the filtered vet line, at index 1.
        Steps.waitFor(() -> lines(talk).size() == 2);
        assertEquals("补了维生素D3，产蛋回升了", lines(talk).get(1).getContent());
    }

    @Test
    public void aFailedPictureUploadEndsTheSending() throws Exception {
        HotTopicActivity ui = topicFoundBySymptom();
        Steps.waitFor(() -> lines(ui.findViewById(R.id.rv_message)).size() == 2);
        // A picture is attached so that send must upload it first.
        SeekHelpVetActivityTest.addAPicture(ui, "egg1");

        // Stopping the server makes the picture upload fail.
        server.stop();
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.btn_send).performClick();
        Steps.waitFor(() -> "网络异常，请检查您的网络".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the latest dialog must have been dismissed, so sending does not stay
        // on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
