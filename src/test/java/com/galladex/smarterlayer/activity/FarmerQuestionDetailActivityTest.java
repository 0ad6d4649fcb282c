/*
 * Covers the farmer's side of a vet question against a local backend with user token
 * "token-u1001". The tests open a question from the farmer's list, read the vet's reply, close the
 * question through CloseQuestionUi and send a text supplement. Two more tests stop the server
 * partway to check the failure paths. The working paths pass each started intent to the next
 * screen, and they check the backend's state through SeekHelpVetActivityTest.post.
 */
package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.produce.veterinarian.CloseQuestionUi;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FarmerQuestionDetailActivityTest {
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

    /**
     * Reads a TextView's text inside a message row; the id must name a TextView in that row, or
     * the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void farmerReadsTheVetsReplyAndClosesTheQuestion() throws Exception {
        FarmerVetActivity vet = Robolectric.buildActivity(FarmerVetActivity.class).setup().get();
        RecyclerView questions = vet.findViewById(R.id.rv_question);
        // The list is expected to show exactly one question, and that single row is tapped.
        Steps.waitFor(() -> questions.getChildCount() == 1);
        questions.getChildAt(0).performClick();
        // The list starts the detail screen for a result, so the intent is taken from the
        // for-result record.
        Intent toDetail = shadowOf(vet).getNextStartedActivityForResult().intent;

        FarmerQuestionDetailActivity ui = Robolectric.buildActivity(FarmerQuestionDetailActivity.class, toDetail).setup().get();
        ListView talk = ui.findViewById(R.id.lv_message);
        // Two rows are expected: the question, then the vet's reply at index 1.
        Steps.waitFor(() -> talk.getAdapter().getCount() == 2);
        View reply = talk.getAdapter().getView(1, null, talk);
        assertEquals("王兽医", text(reply, R.id.tv_left_name));
        assertEquals("请问舍内温度和通风情况如何？有没有喂过药？", text(reply, R.id.tv_left_supplement));
        assertEquals("您的提问状态变更为: 待反馈", text(reply, R.id.tv_left_disease));
        // After the farmer reads the reply, the home page's zhenduan count is expected to be 0.
        assertEquals(0, JSONObject.parseObject(SeekHelpVetActivityTest.post("/chicken/homepage.json", "c=token-u1001"))
                .getJSONObject("data").getIntValue("zhenduan"));

        ui.findViewById(R.id.right_tv).performClick();
        // Closing is also started for a result; its intent builds CloseQuestionUi here and is used
        // again to deliver the result back.
        ShadowActivity.IntentForResult toClose = shadowOf(ui).getNextStartedActivityForResult();
        CloseQuestionUi close = Robolectric.buildActivity(CloseQuestionUi.class, toClose.intent).setup().get();
        ((EditText) close.findViewById(R.id.et_suggest)).setText("用药三天后好转");
        close.findViewById(R.id.tv_close_question).performClick();
        // The "关闭成功" dialog is confirmed through its right button before the close screen's result
        // code is checked.
        SeekHelpVetActivityTest.dialog("关闭成功").findViewById(R.id.btn_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(close).getResultCode());

        // Results are not passed between activities built this way, so RESULT_OK is handed to the
        // detail screen by hand; the screen then hides the input bar and the close button and adds
        // a closing row at index 2.
        shadowOf(ui).receiveResult(toClose.intent, Activity.RESULT_OK, null);
        Steps.waitFor(() -> ui.findViewById(R.id.send_msg_layout).getVisibility() == View.GONE);
        assertEquals(View.GONE, ui.findViewById(R.id.right_tv).getVisibility());
        View closing = talk.getAdapter().getView(2, null, talk);
        assertEquals("我的问题状态变更为：已关闭", text(closing, R.id.tv_right_disease));
    }

    @Test
    public void aFailedCloseEndsTheProgress() throws Exception {
        // Built directly with the extras this screen reads: isPush false, and diagnosisId "1"
        // given as a string.
        CloseQuestionUi close = Robolectric.buildActivity(CloseQuestionUi.class,
                new Intent().putExtra("isPush", false).putExtra("diagnosisId", "1")).setup().get();
        // Stopping the server before the click makes the close request fail.
        server.stop();
        close.findViewById(R.id.tv_close_question).performClick();
        Steps.waitFor(() -> "网络异常，请检查您的网络".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the progress dialog must be dismissed, and the result stays
        // RESULT_CANCELED, the activity's default.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(close).getResultCode());
    }

    @Test
    public void supplementFromAMessageNeedsTextOrPicturesAndAnswersTheVet() throws Exception {
        // An id extra alone, as a message would send it, opens question 2.
        Intent fromMessage = new Intent().putExtra("id", "2");
        FarmerQuestionDetailActivity ui = Robolectric.buildActivity(FarmerQuestionDetailActivity.class, fromMessage).setup().get();
        ListView talk = ui.findViewById(R.id.lv_message);
        Steps.waitFor(() -> talk.getAdapter().getCount() == 2);

        // With neither text nor pictures, sending is refused with a toast.
        ui.findViewById(R.id.btn_send).performClick();
        assertEquals("请添加图片或者添加文字", ShadowToast.getTextOfLatestToast());

        ((EditText) ui.findViewById(R.id.et_input_description)).setText("舍温12度，没有喂药");
        // Runs the pending main-thread work after the text change so the screen sees the typed
        // text before send is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.btn_send).performClick();
        Steps.waitFor(() -> talk.getAdapter().getCount() == 3);
        assertEquals("舍温12度，没有喂药", text(talk.getAdapter().getView(2, null, talk), R.id.tv_right_supplement));
        // After the supplement, the backend's status for diagnosis 1 is expected to read 6.
        assertEquals(6, JSONObject.parseObject(SeekHelpVetActivityTest.post("/diagnosis/diagnosisDetails.json",
                "c=token-u1001&diagnosisId=1")).getJSONObject("data").getJSONObject("diagnosis").getIntValue("status"));
    }

    @Test
    public void aFailedPictureUploadEndsTheSending() throws Exception {
        FarmerQuestionDetailActivity ui = Robolectric.buildActivity(FarmerQuestionDetailActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        ListView talk = ui.findViewById(R.id.lv_message);
        Steps.waitFor(() -> talk.getAdapter().getCount() == 2);
        // A picture is attached first so that sending goes through the upload.
        SeekHelpVetActivityTest.addAPicture(ui, "sick1");

        // The server is stopped only after the messages have loaded, so it is the upload that
        // fails.
        server.stop();
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.btn_send).performClick();
        Steps.waitFor(() -> "网络异常，请检查您的网络".equals(ShadowToast.getTextOfLatestToast()));
        // Once the upload fails, the sending progress dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
