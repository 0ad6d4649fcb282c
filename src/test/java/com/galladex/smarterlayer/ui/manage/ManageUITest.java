/*
 * Drives the 荟成员 tab of MainActivity against a local BackendServer. It covers a signed-in user's
 * name, masked phone and unread count, the signed-out row that opens LoginUI, and the address
 * dialog that ten taps on the title open. Signed-in or signed-out state is set through the shared
 * value "c" or by logging in first. Tests that swap the app's server address put the static
 * HttpRequest fields back in teardown or in a finally block, because those fields outlive a single
 * test.
 */
package com.galladex.smarterlayer.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.simple.eventbus.EventBus;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ManageUITest {
    /**
     * Read when the test object is built, so teardown can put back the address that the title-tap
     * test replaces with the second server's.
     */
    private final String baseUrl = HttpRequest.BASE_URL;
    private BackendServer server;
    /**
     * Started only by the title-tap test and null in the others, which is why teardown checks it
     * before stopping.
     */
    private BackendServer other;

    @Before
    public void startServer() throws Exception {
        // The port comes from the system property server.port, or 8686 when it is unset.
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
    }

    @After
    public void stopServer() {
        server.stop();
        if (other != null) {
            other.stop();
        }
        // BASE_URL is restored and zhdjApi nulled together, so an address set by one test does not
        // carry into the next test in the same JVM.
        HttpRequest.BASE_URL = baseUrl;
        HttpRequest.zhdjApi = null;
    }

    /** MainActivity on its 荟成员 tab. */
    private MainActivity manageTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab switch posts work to the main looper, and idling runs that work so the tab's
        // views are settled before the caller reads them.
        main.findViewById(R.id.tv_tab_manage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the started-activity queue means a later getNextStartedActivity sees only what
        // the test's own clicks start.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    @Test
    public void signedInUserAndUnreadMessagesShow() throws Exception {
        // Signs in through the real login screen instead of setting a token, and waits for the
        // success toast before the tab is opened.
        LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.ed_login_pwd)).setText("123456");
        login.findViewById(R.id.login).performClick();
        Steps.waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));

        MainActivity main = manageTab();
        TextView count = main.findViewById(R.id.tv_count_num);
        // The count loads asynchronously, so the wait needs it both visible and filled. The seed
        // gives this user 3 unread messages, and the phone is shown with its middle four digits
        // masked.
        Steps.waitFor(() -> count.getVisibility() == View.VISIBLE && !count.getText().toString().isEmpty());
        assertEquals("3", count.getText().toString());
        assertEquals("老张", ((TextView) main.findViewById(R.id.tv_manage_userName)).getText().toString());
        assertEquals("138****0001", ((TextView) main.findViewById(R.id.tv_manage_phone)).getText().toString());
    }

    @Test
    public void signedOutLayoutLeadsToLogin() {
        // With an empty token the info block is GONE and the no-login row is the one that takes
        // the click.
        MUtils.getMUtils().setShared("c", "");
        MainActivity main = manageTab();
        assertEquals(View.GONE, main.findViewById(R.id.ll_manage_infor).getVisibility());
        main.findViewById(R.id.ll_manage_nologin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginUI.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titleTappedTenTimesChangesTheServerAddress() throws Exception {
        MUtils.getMUtils().setShared("c", "token-u1001");
        // The second server's seed has every "isRead": 1 turned into 0, so the same user has more
        // unread messages there: 5 instead of the 3 the first server reports.
        other = BackendServer.start(0, BackendServer.readSeed().replace("\"isRead\": 1", "\"isRead\": 0"));
        MainActivity main = manageTab();
        TextView count = main.findViewById(R.id.tv_count_num);
        // Waiting for 3 first proves the count came from the first server before the address
        // changes.
        Steps.waitFor(() -> "3".equals(count.getText().toString()));
        // Ten taps on the title open the address dialog, read back through ShadowDialog.
        for (int i = 0; i < 10; i++) {
            main.findViewById(R.id.title).performClick();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK pressed with the field still empty is refused with the 输入正确的url toast, and the dialog
        // stays open for a second try.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("输入正确的url", ShadowToast.getTextOfLatestToast());

        // Idling runs what the previous click queued, so the next click on the dialog is taken.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.et_input_url)).setText("127.0.0.1:" + other.port());
        // The address is typed without a scheme, and the 修改成功 toast confirms it was accepted.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Posting true under the tag read_msg makes the tab reload its count, and reaching 5 shows
        // the request went to the second server.
        EventBus.getDefault().post(true, "read_msg");
        Steps.waitFor(() -> "5".equals(count.getText().toString()));
    }

    @Test
    public void aCrmAddressTypedWithoutSchemeIsTaken() {
        // Saved first so the finally block can restore the CRM address whether or not the
        // assertions pass.
        String crmUrl = HttpRequest.BASE_CRM_URL;
        try {
            MainActivity main = manageTab();
            for (int i = 0; i < 10; i++) {
                main.findViewById(R.id.title).performClick();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_input_url)).setText("127.0.0.1:" + server.port());
            shadowOf(Looper.getMainLooper()).idle();
            dialog.findViewById(R.id.btn_crm_ok).performClick();
            assertEquals("修改CRM成功", ShadowToast.getTextOfLatestToast());
            assertEquals("http://127.0.0.1:" + server.port(), HttpRequest.BASE_CRM_URL);
        } finally {
            // lets ButterKnife take clicks again in the next test
            shadowOf(Looper.getMainLooper()).idle();
            // Same reset as in teardown, here for the CRM address and its cached zhdjCRMApi.
            HttpRequest.BASE_CRM_URL = crmUrl;
            HttpRequest.zhdjCRMApi = null;
        }
    }
}
