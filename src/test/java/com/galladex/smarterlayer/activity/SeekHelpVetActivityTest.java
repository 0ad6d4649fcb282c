/*
 * Robolectric tests of asking a vet for help: filling the help form, attaching album pictures, the
 * order of form checks, a failed upload, and paging the farmer's question list after a failed
 * page. A `BackendServer` runs for each test. The helpers do three jobs: write real JPEG files to
 * answer the album's result, post forms straight to the server to set up or read back data, and
 * wait on dialogs by their text. Tests that stop the server part-way drive the app's network-error
 * path. Where the seed was altered, they then start a new server with that same seed.
 */
package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SeekHelpVetActivityTest {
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

    /** A picture in the album: a real JPEG file. */
    public static String albumPicture(String name) throws Exception {
        // The file lives in the app's files directory as name + ".jpg", so asking twice for the
        // same name overwrites one file.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".jpg");
        // ImageIO encodes a 64×48 RGB image as a real JPEG, so uploads carry true JPEG bytes. The
        // first test depends on this when it checks that the uploaded URLs serve image/jpeg.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f.getAbsolutePath();
    }

    /** One picture added from the album through the screen's picture row (iv_add_pic, rv_add_pic). */
    static void addAPicture(Activity ui, String name) throws Exception {
        ui.findViewById(R.id.iv_add_pic).performClick();
        RecyclerView pictures = ui.findViewById(R.id.rv_add_pic);
        // The row's first holder is only there once the click has laid the row out. Its add button
        // is what starts the album.
        Steps.waitFor(() -> pictures.findViewHolderForAdapterPosition(0) != null);
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add_pic_add).performClick();
        ShadowActivity.IntentForResult toAlbum = shadowOf(ui).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(albumPicture(name));
        // The album is answered as if it returned RESULT_OK with an ArrayList of file paths under
        // "intent_selected_picture".
        shadowOf(ui).receiveResult(toAlbum.intent, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", picked));
    }

    /** The server's answer to a form POST. */
    public static String post(String path, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(HttpRequest.BASE_URL + path).openConnection();
        // With output enabled, `HttpURLConnection` sends the request as a POST, and the UTF-8 form
        // bytes become its body.
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // `getInputStream` throws for a 4xx or 5xx status, so a refused request fails the calling
        // test instead of returning a body.
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The dialog shown last, once it shows text. */
    public static Dialog dialog(String text) throws InterruptedException {
        Steps.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView content = d == null ? null : d.findViewById(R.id.tv_dialog_content);
            return d.isShowing() && content != null && text.equals(content.getText().toString());
        });
        // The dialog is fetched again after the wait because the lambda cannot hand back the
        // dialog it checked.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void farmerAsksWithTwoPicturesAndFindsItInMyQuestions() throws Exception {
        FarmerVetActivity vet = Robolectric.buildActivity(FarmerVetActivity.class).setup().get();
        vet.findViewById(R.id.btn_seek_help).performClick();
        // The help screen is started for a result. The test waits until that request is queued,
        // because the click may start it only after work it posts.
        Steps.waitFor(() -> shadowOf(vet).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toHelp = shadowOf(vet).getNextStartedActivityForResult();
        assertEquals(SeekHelpVetActivity.class.getName(), toHelp.intent.getComponent().getClassName());

        SeekHelpVetActivity ui = Robolectric.buildActivity(SeekHelpVetActivity.class, toHelp.intent).setup().get();
        TextView farm = ui.findViewById(R.id.tv_farm_name);
        // The farm name arrives from the server. Waiting for it ensures the form's loaded data is
        // in place before the variety is picked and the age typed.
        Steps.waitFor(() -> "建国蛋鸡场".equals(farm.getText().toString()));
        Steps.pick(ui.findViewById(R.id.variety_layout), 1);
        ((EditText) ui.findViewById(R.id.et_day_age)).setText("150");

        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.choose_disease).performClick();
        // The disease chooser opens as a popup window, so its lists are found in the latest
        // popup's content view, not in the activity.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView parents = pop.findViewById(R.id.parent_disease);
        ListView children = pop.findViewById(R.id.child_disease);
        // The four parent categories come from the server. Item clicks before they load would pick
        // nothing.
        Steps.waitFor(() -> parents.getAdapter().getCount() == 4);
        parents.performItemClick(null, 2, 2);
        children.performItemClick(null, 2, 2);
        pop.findViewById(R.id.btn_confirm).performClick();
        ((EditText) ui.findViewById(R.id.et_disease_describer)).setText("蛋壳颜色变浅，产蛋率下降");

        GridView grid = ui.findViewById(R.id.gv_app_pic);
        // Cell 0 of the grid is built directly and its select button clicked, which starts the
        // album for a result.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.select_iv).performClick();
        ShadowActivity.IntentForResult toAlbum = shadowOf(ui).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(albumPicture("sick1"));
        picked.add(albumPicture("sick2"));
        shadowOf(ui).receiveResult(toAlbum.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_selected_picture", picked));
        // Two pictures give a count of 3, one cell more than the pictures picked.
        assertEquals(3, grid.getAdapter().getCount());

        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.btn_submit).performClick();
        // Confirming the success dialog is what sets RESULT_OK on the help screen.
        dialog("提交成功").findViewById(R.id.btn_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());

        RecyclerView questions = vet.findViewById(R.id.rv_question);
        // Two rows means the seeded question plus the new one. Row 0 must be the new one, which
        // has the supplement text asserted below.
        Steps.waitFor(() -> questions.getAdapter().getItemCount() == 2 && questions.getChildCount() > 0);
        TextView newest = questions.getChildAt(0).findViewById(R.id.tv_supplement);
        assertEquals("补充症状：蛋壳颜色变浅，产蛋率下降", newest.getText().toString());
        assertEquals("张建国 - 罗曼粉", ((TextView) questions.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(((TextView) questions.getChildAt(0).findViewById(R.id.tv_disease)).getText().toString().contains("蛋壳发白"));

        // The new question is id 2, the id after the seeded one. Its `imgs` field is a
        // comma-separated list of URLs, and each URL is fetched to check that it serves a JPEG.
        String imgs = JSONObject.parseObject(post("/diagnosis/diagnosisDetails.json", "c=token-u1001&diagnosisId=2"))
                .getJSONObject("data").getJSONObject("diagnosis").getString("imgs");
        assertEquals(2, imgs.split(",").length);
        for (String url : imgs.split(",")) {
            assertEquals("image/jpeg", new URL(url).openConnection().getContentType());
        }
    }

    @Test
    public void checksComeInFormOrderAndNoPictureAsksBeforeSubmitting() throws Exception {
        SeekHelpVetActivity ui = Robolectric.buildActivity(SeekHelpVetActivity.class).setup().get();
        TextView farm = ui.findViewById(R.id.tv_farm_name);
        Steps.waitFor(() -> "建国蛋鸡场".equals(farm.getText().toString()));
        Steps.pick(ui.findViewById(R.id.variety_layout), 0);
        EditText age = ui.findViewById(R.id.et_day_age);
        // A day age of 0 is the first check to fail. It is reported before the missing label,
        // which only surfaces once the age is 35.
        age.setText("0");
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的日龄", ShadowToast.getTextOfLatestToast());
        age.setText("35");
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.choose_disease).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Steps.waitFor(() -> ((ListView) pop.findViewById(R.id.parent_disease)).getAdapter().getCount() == 4);
        ((ListView) pop.findViewById(R.id.child_disease)).performItemClick(null, 0, 0);
        pop.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.btn_submit).performClick();
        // With no picture, submitting first asks whether to add one. The left button goes on to
        // submit without pictures, and the stored `imgs` is then the empty string.
        dialog("为了快速解决您的问题，建议您添加照片").findViewById(R.id.btn_left).performClick();
        dialog("提交成功");
        JSONObject asked = JSONObject.parseObject(post("/diagnosis/diagnosisDetails.json", "c=token-u1001&diagnosisId=2"))
                .getJSONObject("data").getJSONObject("diagnosis");
        assertEquals("海兰褐", asked.getString("chickenName"));
        assertEquals("", asked.getString("imgs"));
    }

    @Test
    public void aFailedPictureUploadEndsTheSubmitting() throws Exception {
        SeekHelpVetActivity ui = Robolectric.buildActivity(SeekHelpVetActivity.class).setup().get();
        TextView farm = ui.findViewById(R.id.tv_farm_name);
        Steps.waitFor(() -> "建国蛋鸡场".equals(farm.getText().toString()));
        Steps.pick(ui.findViewById(R.id.variety_layout), 0);
        ((EditText) ui.findViewById(R.id.et_day_age)).setText("35");
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.choose_disease).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Steps.waitFor(() -> ((ListView) pop.findViewById(R.id.parent_disease)).getAdapter().getCount() == 4);
        ((ListView) pop.findViewById(R.id.child_disease)).performItemClick(null, 0, 0);
        pop.findViewById(R.id.btn_confirm).performClick();
        GridView grid = ui.findViewById(R.id.gv_app_pic);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.select_iv).performClick();
        ShadowActivity.IntentForResult toAlbum = shadowOf(ui).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(albumPicture("sick1"));
        shadowOf(ui).receiveResult(toAlbum.intent, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", picked));

        // The server stops after the picture is picked, so the submit's upload finds nothing
        // listening.
        server.stop();
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.btn_submit).performClick();
        Steps.waitFor(() -> "网络异常，请检查您的网络".equals(ShadowToast.getTextOfLatestToast()));
        // After the network-error toast, the last dialog shown must be closed, meaning the
        // submitting state has ended.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void questionsListedAfterSigningInStartAtTheFirstPage() throws Exception {
        // An empty token makes the vet screen report that the user is not signed in.
        MUtils.getMUtils().setShared("c", "");
        FarmerVetActivity vet = Robolectric.buildActivity(FarmerVetActivity.class).setup().get();
        Steps.waitFor(() -> "您未登陆".equals(ShadowToast.getTextOfLatestToast()));
        // the empty list dragged up and let go comes to rest
        RecyclerView questions = vet.findViewById(R.id.rv_question);
        long t = SystemClock.uptimeMillis();
        // A touch down at y=300, a move to y=100 and a lift one second later drag the empty list
        // upward.
        questions.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        questions.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 100, 0));
        questions.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 100, 0));

        LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.ed_login_pwd)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // Once signed in, the list shows the one seeded question, so the earlier drag on the empty
        // list did not move paging past the first page.
        Steps.waitFor(() -> questions.getAdapter().getItemCount() == 1);
    }

    /** The question list scrolled to its last row, dragged up and let go there. */
    private static void restAtTheEnd(RecyclerView questions) {
        // Scrolling to the last item and running the looper lays out the last row before the
        // 200-pixel upward drag from y=300 to y=100.
        questions.scrollToPosition(questions.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        questions.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        questions.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 100, 0));
        questions.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    @Test
    public void aPageOfQuestionsThatFailedToLoadComesWithTheNextRestAtTheEnd() throws Exception {
        StringBuilder more = new StringBuilder("\"diagnoses\": [");
        // Ids 10 to 23 add 14 questions. Each entry ends with a comma, so the seed's own first
        // question follows them and the list totals 15.
        for (int id = 10; id < 24; id++) {
            more.append("{\"id\": ").append(id).append(", \"userCode\": \"U1001\", \"farmCode\": \"F1001\", ")
                    .append("\"buildingCode\": \"B1002\", \"chickenCode\": \"100002\", \"dayAge\": 47, \"status\": 1, ")
                    .append("\"label\": \"[]\", \"content\": \"问题").append(id).append("\", \"imgs\": \"\", ")
                    .append("\"createTime\": \"2026-12-0").append(id % 10).append(" 09:00\", \"lastUpdateTime\": \"2026-12-0")
                    .append(id % 10).append(" 09:00\", \"interactions\": []},");
        }
        // The entries are spliced in just after the opening of the seed's diagnoses array.
        String seed = BackendServer.readSeed().replace("\"diagnoses\": [", more);
        server.stop();
        server = BackendServer.start(Integer.getInteger("server.port", 8686), seed);
        FarmerVetActivity vet = Robolectric.buildActivity(FarmerVetActivity.class).setup().get();
        RecyclerView questions = vet.findViewById(R.id.rv_question);
        // 15 questions, 10 a page
        Steps.waitFor(() -> questions.getAdapter().getItemCount() == 10);

        server.stop();
        // the loading layout, which every answer hides, tells when the failed request has ended
        View page = (View) questions.getParent().getParent();
        // The loading layout is forced visible here, so its return to GONE marks the end of the
        // failed request.
        page.findViewById(R.id.simple_loading_layout).setVisibility(View.VISIBLE);
        restAtTheEnd(questions);
        Steps.waitFor(() -> page.findViewById(R.id.simple_loading_layout).getVisibility() == View.GONE);
        // The empty-question layout stays hidden, so a failed page does not show the list as
        // empty.
        assertEquals(View.GONE, page.findViewById(R.id.farmer_empty_question_layout).getVisibility());
        server = BackendServer.start(Integer.getInteger("server.port", 8686), seed);
        restAtTheEnd(questions);
        Steps.waitFor(() -> questions.getAdapter().getItemCount() != 10);
        // After the server returns, resting at the end again loads the remaining 5 rows, 15 in
        // all, so the page that failed was requested again, not skipped.
        assertEquals(15, questions.getAdapter().getItemCount());
    }
}
