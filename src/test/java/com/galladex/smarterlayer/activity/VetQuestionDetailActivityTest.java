/*
 * Robolectric tests for the vet's diagnosis screen against the seeded backend. openAsVet logs in
 * with the vet's phone and password and expects the login to start VetActivity. It then opens the
 * wait-feedback tab and taps the one question, building each activity from the intent that was
 * started. One test replies with a template and a chosen status. The other sends free text with
 * the default status. Afterwards, both query the server as farmer U1001 to check what the farmer
 * now sees.
 */
package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.fragment.VetQuestionTypeFragment;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.login.LoginUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VetQuestionDetailActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // No token is stored here, because openAsVet logs in through the UI.
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The vet logs in and opens the question that waits for the farmer's feedback. */
    private static VetQuestionDetailActivity openAsVet() throws Exception {
        LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_login_phone)).setText("13800000003");
        ((EditText) login.findViewById(R.id.ed_login_pwd)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // The login answer arrives asynchronously, so the test waits until an activity has been
        // started.
        Steps.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toVet = shadowOf(login).getNextStartedActivity();
        assertEquals(VetActivity.class.getName(), toVet.getComponent().getClassName());

        VetActivity vet = Robolectric.buildActivity(VetActivity.class, toVet).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Fragment 0 of the vet screen is taken to be the question-type fragment with its tabs.
        VetQuestionTypeFragment tabs = (VetQuestionTypeFragment) vet.getSupportFragmentManager().getFragments().get(0);
        tabs.getView().findViewById(R.id.rb_wait_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            // Keeps the last child fragment that is not hidden. If every child is hidden, shown
            // stays null.
            shown = f.isHidden() ? shown : f;
        }
        ListView questions = shown.getView().findViewById(R.id.list_vet_question);
        // The wait-feedback tab holds exactly one question.
        Steps.waitFor(() -> questions.getAdapter().getCount() == 1);
        questions.performItemClick(null, 0, 0);
        Intent toDetail = shadowOf(vet).getNextStartedActivity();
        return Robolectric.buildActivity(VetQuestionDetailActivity.class, toDetail).setup().get();
    }

    @Test
    public void vetLogsInRepliesWithATemplateAndClosesTheDiagnosis() throws Exception {
        VetQuestionDetailActivity ui = openAsVet();
        ListView talk = ui.findViewById(R.id.lv_message);
        // The question arrives with two messages; a sent reply makes three.
        Steps.waitFor(() -> talk.getAdapter().getCount() == 2);
        assertEquals("张建国", ((TextView) ui.findViewById(R.id.tv_farmer_name)).getText().toString());
        ui.findViewById(R.id.btn_reply).performClick();
        // Picks entry 0 of the reply templates, which becomes the reply text checked below.
        Steps.pick(ui.findViewById(R.id.reply_scheme_layout), 0);
        // Picks status entry 2. The farmer's view then reports diagnosis status 3.
        Steps.pick(ui.findViewById(R.id.change_state_layout), 2);
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.tv_send).performClick();
        Steps.waitFor(() -> talk.getAdapter().getCount() == 3);

        // Queried as the farmer: the homepage's zhenduan value must be 2 after the reply.
        assertEquals(2, JSONObject.parseObject(SeekHelpVetActivityTest.post("/chicken/homepage.json", "c=token-u1001"))
                .getJSONObject("data").getIntValue("zhenduan"));
        JSONObject farmerView = JSONObject.parseObject(SeekHelpVetActivityTest.post(
                "/diagnosis/diagnosisDetails.json", "c=token-u1001&diagnosisId=1")).getJSONObject("data");
        assertEquals(3, farmerView.getJSONObject("diagnosis").getIntValue("status"));
        assertEquals("王兽医", farmerView.getJSONObject("vetDi").getString("userName"));
        assertEquals("初步判断为传染性支气管炎：饮水中加多西环素连用5天，同时加强通风保温，观察产蛋恢复情况。",
                farmerView.getJSONArray("diagnosisInteractionList").getJSONObject(1).getString("content"));
    }

    @Test
    public void aReplyWithoutAChosenStatusIsSentAsInDiagnosis() throws Exception {
        VetQuestionDetailActivity ui = openAsVet();
        ListView talk = ui.findViewById(R.id.lv_message);
        Steps.waitFor(() -> talk.getAdapter().getCount() == 2);
        View send = ui.findViewById(R.id.tv_send);
        // The send control is hidden until the reply panel is opened, and cancel hides it again.
        assertFalse(send.isShown());
        ui.findViewById(R.id.btn_reply).performClick();
        assertTrue(send.isShown());
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.tv_cancel).performClick();
        assertFalse(send.isShown());
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.btn_reply).performClick();
        // When the panel reopens, the status defaults to 诊断中 and no template is selected.
        assertEquals("诊断中", ((TextView) ui.findViewById(R.id.tv_change_state)).getText().toString());
        assertEquals("请选择", ((TextView) ui.findViewById(R.id.tv_scheme)).getText().toString());
        ((EditText) ui.findViewById(R.id.et_reason)).setText("请提高舍温，三天后反馈产蛋情况。");
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.tv_send).performClick();
        Steps.waitFor(() -> talk.getAdapter().getCount() == 3);
        // Sending closes the reply panel.
        assertFalse(send.isShown());
        // Without a chosen status, the server records status 1.
        assertEquals(1, JSONObject.parseObject(SeekHelpVetActivityTest.post("/diagnosis/diagnosisDetails.json",
                "c=token-u1001&diagnosisId=1")).getJSONObject("data").getJSONObject("diagnosis").getIntValue("status"));
    }
}
