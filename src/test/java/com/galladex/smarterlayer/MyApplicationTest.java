/*
 * Tests pushes end to end: one user acts on the backend directly through post, and another user
 * logged in on the device gets a notification whose tap opens the matching screen. Each test
 * starts the backend from the seed with a token added to user U1003, so that user's actions can be
 * posted as "token-u1003". login fills in the login screen. tap finds a notification by title,
 * fires its content intent and follows the screens that start, logging in again whenever the login
 * screen comes up, until the wanted screen starts. The last test checks the home tip for breeding
 * messages instead of a notification.
 */
package com.galladex.smarterlayer;

import static com.galladex.smarterlayer.activity.SeekHelpVetActivityTest.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galladex.smarterlayer.activity.FarmerQuestionDetailActivity;
import com.galladex.smarterlayer.activity.LookCommentMessageActivity;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.activity.TopicMessageActivity;
import com.galladex.smarterlayer.activity.VetQuestionDetailActivity;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.galladex.smarterlayer.ui.manage.message.MessageUI;
import com.lidroid.mutils.MUtils;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import backend.BackendServer;

/** The pushes: what users do reaches another user's notification, whose tap opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The replace adds a token field right after U1003's code in the seed, so posts with
        // c=token-u1003 act as that user.
        server = BackendServer.start(Integer.getInteger("server.port", 8686), BackendServer.readSeed()
                .replace("\"code\": \"U1003\",", "\"code\": \"U1003\", \"token\": \"token-u1003\","));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in on LoginUI as a user does (自动登录 ticked), which sets the push alias. */
    private static void login(String phone) throws Exception {
        // The phone number picks the seeded user; every test uses the same password, "123456".
        LoginUI ui = Robolectric.buildActivity(LoginUI.class).setup().get();
        ((EditText) ui.findViewById(R.id.ed_login_phone)).setText(phone);
        ((EditText) ui.findViewById(R.id.ed_login_pwd)).setText("123456");
        ui.findViewById(R.id.login).performClick();
        // Success is known only from the toast, because the login goes through the backend.
        Steps.waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits for the notification of title, taps it and opens what the app starts (LoginUI, which
     * logs in again) until it starts a screen of type.
     */
    private static <T extends Activity> T tap(String title, Class<T> type) throws Exception {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The one-element array lets the lambda hand back the notification it found, since a
        // lambda can only capture effectively final locals.
        Notification[] shown = new Notification[1];
        Steps.waitFor(() -> {
            // Every notification is scanned on each poll, and the last one with a matching title
            // is kept.
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                    shown[0] = n;
                }
            }
            return shown[0] != null;
        });
        // Clearing earlier starts, such as those from login, means the loop below sees only what
        // the tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Sending the content PendingIntent stands in for the user's tap on the notification.
        shown[0].contentIntent.send();
        Intent[] next = new Intent[1];
        Steps.waitFor(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // When nothing has started yet, the empty name matches neither LoginUI nor the target,
            // so the poll simply tries again.
            String screen = next[0] == null ? "" : next[0].getComponent().getClassName();
            if (screen.equals(LoginUI.class.getName())) {
                // When the tap lands on LoginUI, that screen is set up so its automatic login runs
                // and starts the next screen; polling goes on until the target class shows up.
                Robolectric.buildActivity(LoginUI.class, next[0]).setup();
            }
            return screen.equals(type.getName());
        });
        // The target is built from the intent the app started, so it gets the extras the push
        // carried.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /**
     * Chinese text and JSON values are URL-encoded as UTF-8 before they are joined into the form
     * strings passed to post.
     */
    private static String encode(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }

    @Test
    public void vetsReplyReachesTheFarmerAndOpensTheQuestion() throws Exception {
        login("13800000001");
        // U1003 posts a reply to diagnosis 1, and the farmer logged in as 13800000001 should get a
        // "诊断回复" notification.
        post("/veterinarian/diagnosisSaveReply.json",
                "c=token-u1003&diagnosisId=1&action=3&replyContent=" + encode("改用电解多维饮水"));
        FarmerQuestionDetailActivity question = tap("诊断回复", FarmerQuestionDetailActivity.class);
        ListView talk = question.findViewById(R.id.lv_message);
        // The new reply is expected as the third row, index 2, which is then built directly from
        // the adapter.
        Steps.waitFor(() -> talk.getAdapter().getCount() == 3);
        View reply = talk.getAdapter().getView(2, null, talk);
        assertEquals("改用电解多维饮水", ((TextView) reply.findViewById(R.id.tv_left_supplement)).getText().toString());
    }

    @Test
    public void aFirstLoginWithPushAlreadyOnStillGetsTheVetsReply() throws Exception {
        // Turning push on before the first login covers the case where it is already on when the
        // alias is set; the callbacks are empty because only the later notification is checked.
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        login("13800000001");
        post("/veterinarian/diagnosisSaveReply.json",
                "c=token-u1003&diagnosisId=1&action=3&replyContent=" + encode("改用电解多维饮水"));
        tap("诊断回复", FarmerQuestionDetailActivity.class);
    }

    @Test
    public void farmersQuestionReachesTheVetAndOpensIt() throws Exception {
        login("13800000003");
        // The farmer's token posts a new question, and data.id from the response is kept to
        // compare with the id extra on the vet's screen.
        JSONObject asked = JSONObject.parseObject(post("/diagnosis/diagnosisSave.json",
                "c=token-u1001&farmCode=F1001&builddingCode=B1001&chickenCode=100001&dayAge=120&label="
                        + encode("[{\"title\":\"消化道\",\"subTitle\":[\"拉稀\"]}]") + "&content=" + encode("鸡群拉稀")));
        VetQuestionDetailActivity question = tap("新的问诊", VetQuestionDetailActivity.class);
        assertEquals(asked.getJSONObject("data").getIntValue("id"), question.getIntent().getIntExtra("id", -1));
        ListView talk = question.findViewById(R.id.lv_message);
        Steps.waitFor(() -> talk.getAdapter().getCount() == 1);
        assertEquals("张建国", ((TextView) question.findViewById(R.id.tv_farmer_name)).getText().toString());
    }

    @Test
    public void replyOnATopicReachesItsAuthorAndOpensTopicMessages() throws Exception {
        login("13800000002");
        // Another user replies on topic 21, and the notification's title is that topic's title.
        post("/hotTopic/saveHotTopicReply.json", "c=token-u1003&hotTopicId=21&content=" + encode("加开暖风机后回升了吗？"));
        TopicMessageActivity topics = tap("寒潮来了，大家鸡舍温度控制在多少？", TopicMessageActivity.class);
        RecyclerView replies = topics.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.rc_message);
        // Waiting for position 1 makes sure at least two rows are bound; row 0 is expected to hold
        // the reply just posted.
        Steps.waitFor(() -> replies.getAdapter() != null && replies.findViewHolderForAdapterPosition(1) != null);
        assertEquals("加开暖风机后回升了吗？", ((TextView) replies.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_message_text)).getText().toString());
    }

    @Test
    public void commentMessageOpensAndIsRead() throws Exception {
        login("13800000002");
        // Nothing is posted before this tap; the "评论回复" notification only has to show up after
        // login.
        LookCommentMessageActivity message = tap("评论回复", LookCommentMessageActivity.class);
        TextView reply = message.findViewById(R.id.tv_author_reply);
        Steps.waitFor(() -> "经验很实用，谢谢分享！".equals(reply.getText().toString()));
        // The token that login stored is reused to ask the home page for the message count.
        String home = "c=" + MUtils.getMUtils().getShared("c");
        // The count is polled until it equals 1, and any exception from post is wrapped in an
        // AssertionError so the lambda can report it.
        Steps.waitFor(() -> {
            try {
                return JSONObject.parseObject(post("/chicken/homepage.json", home)).getIntValue("messageCount") == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void breedingMessageShowsTheHomeTipThatOpensMessages() throws Exception {
        // MainActivity is set up before login, so the tip starts hidden and must turn visible once
        // the user logs in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tip = main.findViewById(R.id.layout_have_tip);
        assertEquals(View.GONE, tip.getVisibility());
        login("13800000001");
        Steps.waitFor(() -> tip.getVisibility() == View.VISIBLE);
        // Clearing earlier starts means the next started activity is the one the tip's click
        // launches.
        shadowOf(main).clearNextStartedActivities();
        tip.performClick();
        assertEquals(MessageUI.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
