/*
 * Checks picking a server-suggested nickname from the reminder dialog. Setup matches
 * SetNicknameActivityTest: the seed with the nickname blanked, plus a token, the code "U1001" and
 * an empty nickname in the shared values. The test checks that the right button will not save
 * without a choice. It then taps the third suggestion, saves it and checks that a new reply shows
 * it as the author's name.
 */
package com.galladex.news.topicmodule.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.activity.BreedTopicActivityTest;
import com.galladex.news.topicmodule.activity.SetNicknameActivityTest;
import com.galladex.smarterlayer.activity.TopicDetailsActivityApp;
import com.galladex.smarterlayer.activity.TopicDetailsActivityAppTest;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RemindNicknameDialogTest {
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

    @Test
    public void aSuggestedNicknameIsSavedAndShowsOnTheReply() throws Exception {
        TopicDetailsActivityApp detail = TopicDetailsActivityAppTest.open(2);
        Dialog remind = SetNicknameActivityTest.remind(detail);
        // With no suggestion tapped, the right button only toasts that the nickname is empty and
        // leaves the dialog up for the next steps.
        remind.findViewById(R.id.btn_right).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        // The suggestion's text is read before the tap so the reply row can be compared with it
        // later.
        TextView suggestion = (TextView) ((ViewGroup) remind.findViewById(R.id.mtv_advice)).getChildAt(2);
        String nickname = suggestion.getText().toString();
        suggestion.performClick();
        remind.findViewById(R.id.btn_right).performClick();
        // The dialog closing marks the save as finished before the toast is read.
        Steps.waitFor(() -> !remind.isShowing());
        assertEquals("昵称设置成功", ShadowToast.getTextOfLatestToast());

        TopicDetailsActivityAppTest.send(detail, "舍温多少合适");
        assertEquals(nickname, TopicDetailsActivityAppTest.text(TopicDetailsActivityAppTest.row(detail, 2), R.id.tv_location));
        // Rules out a pass in which both the suggestion and the reply row are empty strings.
        assertFalse(nickname.isEmpty());
    }
}
