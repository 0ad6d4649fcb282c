/*
 * Fills in the farm data form that follows registration. It covers a refused submit, a district
 * picked from a popup wheel, and a confirmed submit that returns to MainActivity. Reopening the
 * form and reading the same fields shows that the values were stored and are loaded again.
 */
package com.galladex.smarterlayer.ui.manage.information;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.views.wheel.widget.WheelView;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InformationPerfectUITest {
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

    /** The form as RegistUI opens it after registration, once the stored data has loaded. */
    private InformationPerfectUI open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationPerfectUI.class)
                .putExtra("type", "regist");
        InformationPerfectUI ui = Robolectric.buildActivity(InformationPerfectUI.class, intent).setup().get();
        // The form fills asynchronously, and the farm name appearing is taken as the signal that
        // the stored data has loaded.
        Steps.waitFor(() -> text(ui, R.id.et_info_name).equals("建国蛋鸡养殖场"));
        return ui;
    }

    private static String text(InformationPerfectUI ui, int id) {
        return ((TextView) ui.findViewById(id)).getText().toString();
    }

    @Test
    public void savedFarmDataShowsOnTheNextOpen() throws Exception {
        InformationPerfectUI ui = open();
        assertEquals("2015年", text(ui, R.id.tv_infromation_year));
        // tv_basic_people submits the form. Submitting before a scale is typed is refused with a
        // toast saying the scale must be above 0.
        ui.findViewById(R.id.tv_basic_people).performClick();
        assertEquals("饲养规模必须大于0", ShadowToast.getTextOfLatestToast());

        ((EditText) ui.findViewById(R.id.et_info_type)).setText("20000");
        ui.findViewById(R.id.tv_infromation_dis).performClick();
        // The popup appears after the click returns, so the wait looks for one that is showing and
        // holds the wv_city wheel.
        Steps.waitFor(() -> {
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing() && pop.getContentView().findViewById(R.id.wv_city) != null;
        });
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) pop.findViewById(R.id.wv_city)).setCurrentItem(1);
        pop.findViewById(R.id.tv_pop_city_confirm).performClick();
        assertEquals("余杭区", text(ui, R.id.tv_infromation_dis));

        ui.findViewById(R.id.tv_basic_people).performClick();
        // A valid submit asks for confirmation first. The confirm button sends it, and the form
        // then starts MainActivity.
        Steps.popup("确认提交吗？").findViewById(R.id.tv_pop_confirm).performClick();
        Steps.waitFor(() -> shadowOf(ui).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());

        // A fresh activity is opened, so the three values below come from what was stored and not
        // from the first screen's views.
        InformationPerfectUI again = open();
        assertEquals("余杭区", text(again, R.id.tv_infromation_dis));
        assertEquals("20000", text(again, R.id.et_info_type));
        assertEquals("2015年", text(again, R.id.tv_infromation_year));
    }
}
