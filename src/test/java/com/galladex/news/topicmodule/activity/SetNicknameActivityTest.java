/*
 * Exercises setting one's own nickname. Before each test the backend starts from its seed with the
 * seeded user's nickname blanked, and the shared values hold that user's token, code "U1001" and
 * an empty nickname, so a reply to a topic brings up the nickname reminder. The public remind
 * helper, which RemindNicknameDialogTest also uses, types and sends a reply and returns the
 * reminder once its six suggestions are shown. The test goes from the reminder to the nickname
 * screen and tries an empty name, a taken name and a too-long name. It then checks that the saved
 * name appears on a new reply and in the shared values.
 */
package com.galladex.news.topicmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galladex.news.topicmodule.R;
import com.galladex.smarterlayer.activity.TopicDetailsActivityApp;
import com.galladex.smarterlayer.activity.TopicDetailsActivityAppTest;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SetNicknameActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686),
                BackendServer.readSeed().replace("\"nickname\": \"老张\"", "\"nickname\": \"\""));
        MUtils.getMUtils().setShared("c", "token-u1001");
        MUtils.getMUtils().setShared("code", "U1001");
        MUtils.getMUtils().setShared("nickname", "");
    }

    @After
    public void stopServer() {
        BreedTopicActivityTest.closeScreens();
        server.stop();
    }

    /** Replying without a nickname: the reminder with the server's suggestions, once they show. */
    public static Dialog remind(TopicDetailsActivityApp detail) throws InterruptedException {
        ((EditText) detail.findViewById(R.id.et_input_description)).setText("舍温多少合适");
        detail.findViewById(R.id.btn_send).performClick();
        // The latest dialog is taken straight after the click, so the send tap is expected to have
        // shown the reminder already; the wait only covers the suggestions filling in.
        Dialog remind = ShadowDialog.getLatestDialog();
        Steps.waitFor(() -> ((ViewGroup) remind.findViewById(R.id.mtv_advice)).getChildCount() == 6);
        return remind;
    }

    @Test
    public void ownNicknameOfAtMostSixFreeCharactersShowsOnTheReply() throws Exception {
        TopicDetailsActivityApp detail = TopicDetailsActivityAppTest.open(2);
        Dialog remind = remind(detail);
        remind.findViewById(R.id.btn_left).performClick();
        // The reminder's left button is expected to start SetNicknameActivity; that intent is
        // reused so the screen starts as the app started it.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SetNicknameActivity.class.getName(), next.getComponent().getClassName());

        SetNicknameActivity set = BreedTopicActivityTest.start(SetNicknameActivity.class, next);
        EditText name = set.findViewById(R.id.ed_nickname);
        // An empty submit is refused on the device with a toast, so no wait is needed.
        set.findViewById(R.id.tv_submit).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("小李");
        set.findViewById(R.id.tv_submit).performClick();
        // The name already in use is refused by the server, so its toast arrives later and has to
        // be waited for.
        Steps.waitFor(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // Setting seven characters trips the length guard at once: the field keeps the first six,
        // "蛋鸡养殖达人", and the toast reports the six-character limit.
        name.setText("蛋鸡养殖达人甲");
        assertEquals("昵称不能超出6个字符", ShadowToast.getTextOfLatestToast());
        assertEquals("蛋鸡养殖达人", name.getText().toString());
        set.findViewById(R.id.tv_submit).performClick();
        // A successful save finishes the screen, and the success toast is read after that.
        Steps.waitFor(set::isFinishing);
        assertEquals("昵称设置成功", ShadowToast.getTextOfLatestToast());

        // Sending on the same detail screen now goes through without the reminder; the new reply
        // is row 2, and its tv_location view shows the author's nickname.
        TopicDetailsActivityAppTest.send(detail, "舍温多少合适");
        assertEquals("蛋鸡养殖达人", TopicDetailsActivityAppTest.text(TopicDetailsActivityAppTest.row(detail, 2), R.id.tv_location));
        assertTrue(MUtils.getMUtils().getShared("nickname").equals("蛋鸡养殖达人"));
    }
}
