/*
 * Tests of 栋长 (staff) management against a local backend signed in as owner U1001. Setup builds
 * StaffManageUI through a kept ActivityController and waits for its rows. The helpers chain
 * screens. addPeople fills the add form, information opens a listed member's detail screen and
 * waits for its farms, and role goes on into one building's rights screen. signIn logs in as
 * another phone number. After each change the test calls staff.pause().resume() and then waits for
 * the list to reach the expected row count.
 */
package com.galladex.smarterlayer.ui.manage.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.AllFunctionActivity;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.galladex.smarterlayer.ui.produce.enter.EnterChickenUI;
import com.galladex.smarterlayer.ui.produce.journal.AllJournalUI;
import com.galladex.smarterlayer.ui.produce.journal.JournalUI;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StaffManageUITest {
    /**
     * The six rights checkboxes, in the order savedRightsAreShownAgainAndChanged depends on:
     * indices 3 to 5 are the ones the seed has ticked for the first member.
     */
    private static final int[] RIGHTS = {R.id.cb_enter, R.id.cb_turn, R.id.cb_amoy, R.id.cb_dead, R.id.cb_egg, R.id.cb_haoliao};

    private BackendServer server;
    /**
     * The controller is kept, not just the activity, so the tests can drive pause and resume.
     */
    private ActivityController<StaffManageUI> staff;
    private ListView list;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
        staff = Robolectric.buildActivity(StaffManageUI.class).setup();
        list = staff.get().findViewById(R.id.xlv_staff_manage);
        // rows() counts only the wrapped adapter's items, so header and footer views do not
        // satisfy this wait.
        Steps.waitFor(() -> rows().getCount() > 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newStaffMemberGrantedOneRightOnOneBuildingSignsInAndIsRefusedAnother() throws Exception {
        // Grid position 3 in row 2 of the all-functions list must start StaffManageUI.
        AllFunctionActivity all = Robolectric.buildActivity(AllFunctionActivity.class).setup().get();
        ListView rows = all.findViewById(R.id.lv_all_fuction);
        ((GridView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.gv_function)).performItemClick(null, 3, 3);
        assertEquals(StaffManageUI.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());

        // For the new phone, the success popup names the member, the add screen finishes, and the
        // server records one SMS whose text starts with the phone number and a space.
        AddPeopleUI add = addPeople("13900000009", "赵六");
        Steps.popup("栋长添加成功,已发送短信给 赵六").findViewById(R.id.tv_pop_confirm).performClick();
        assertTrue(add.isFinishing());
        assertTrue(server.sentSms().get(0).startsWith("13900000009 "));
        staff.pause().resume();
        // The list goes from the seeded member to 2 rows; the new member is row 1.
        Steps.waitFor(() -> rows().getCount() == 2);

        // Building index 1 of the first farm is shown with capacity 30000. Only cb_enter is
        // granted before saving.
        StaffRoleUI role = role(1, 1);
        assertEquals("建国蛋鸡场", text(role, R.id.tv_role_farm));
        assertEquals("30000", text(role, R.id.tv_role_capacity));
        ((CheckBox) role.findViewById(R.id.cb_enter)).setChecked(true);
        role.findViewById(R.id.rl_save_role).performClick();
        Steps.waitFor(role::isFinishing);

        // The new member signs in with the password given at creation, and the login screen
        // finishes.
        assertTrue(signIn("13900000009").isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs work posted during startup. Clearing the intents started so far means the
        // next peek sees only the one from the click.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        ((GridView) main.findViewById(R.id.gv_function)).performItemClick(null, 3, 3);
        Steps.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(AllJournalUI.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_tab_produce).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.ll_enter_chicken).performClick();
        Steps.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        EnterChickenUI enter = open(EnterChickenUI.class, shadowOf(main).getNextStartedActivity());
        // Entering chicken was granted, and picker position 0 shows 2栋, the building just granted.
        Steps.pick(enter.findViewById(R.id.ll_enter_chicken_build), 0);
        assertEquals("2栋", text(enter, R.id.tv_enter_chicken_build));
        // Culling and the journal's egg entry were not granted, so both give the owner-contact
        // refusal.
        main.findViewById(R.id.ll_amoy_chicken).performClick();
        Steps.popup("您没有该操作的权限，请联系场主").findViewById(R.id.tv_pop_confirm).performClick();
        JournalUI journal = Robolectric.buildActivity(JournalUI.class).setup().get();
        journal.findViewById(R.id.tv_egg).performClick();
        Steps.popup("您没有该操作的权限，请联系场主");
    }

    @Test
    public void phoneAlreadyAddedIsNotAddedAgain() throws Exception {
        // 13800000002 is already the listed member 李明. The server refuses it, sends no SMS, and
        // the list stays at one row.
        addPeople("13800000002", "李明");
        Steps.popup("该手机号已被添加，该用户可以直接登录").findViewById(R.id.tv_pop_confirm).performClick();
        assertTrue(server.sentSms().isEmpty());
        staff.pause().resume();
        Steps.waitFor(() -> rows().getCount() == 1);
    }

    @Test
    public void savedRightsAreShownAgainAndChanged() throws Exception {
        // The remaining stock of the first building is 29989. Waiting for cb_egg to be ticked lets
        // the saved rights load before the loop checks them.
        StaffRoleUI role = role(0, 0);
        assertEquals("29989", text(role, R.id.tv_role_haveCount));
        Steps.waitFor(() -> ((CheckBox) role.findViewById(R.id.cb_egg)).isChecked());
        for (int i = 0; i < RIGHTS.length; i++) {
            // Indices 0 to 2 must be unticked and 3 to 5 ticked. Meanwhile the loop leaves only
            // index 1, cb_turn, ticked for the save.
            assertEquals(i >= 3, ((CheckBox) role.findViewById(RIGHTS[i])).isChecked());
            ((CheckBox) role.findViewById(RIGHTS[i])).setChecked(i == 1);
        }
        role.findViewById(R.id.rl_save_role).performClick();
        Steps.waitFor(role::isFinishing);
        // A freshly opened rights screen shows cb_egg unticked and cb_turn ticked, so the saved
        // rights come back from the server.
        StaffRoleUI again = role(0, 0);
        Steps.waitFor(() -> !((CheckBox) again.findViewById(R.id.cb_egg)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_turn)).isChecked());
    }

    @Test
    public void staffMemberIsRenamed() throws Exception {
        StaffInformationUI info = information(0);
        info.findViewById(R.id.ll_staff_name).performClick();
        // The rename screen is started for a result. The test builds it from that request and
        // later delivers its result back by hand.
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        StaffChangeNameUI rename = open(StaffChangeNameUI.class, request);
        ((EditText) rename.findViewById(R.id.et_farm_changename)).setText("李明明");
        rename.findViewById(R.id.tv_changename_complish).performClick();
        Steps.popup("修改成功!").findViewById(R.id.tv_pop_confirm).performClick();
        // After the confirmation the rename screen sets result code 21. Passing that result to
        // info updates the name shown there, and the staff list shows it after a resume.
        assertEquals(21, shadowOf(rename).getResultCode());
        shadowOf(info).receiveResult(request, 21, shadowOf(rename).getResultIntent());
        assertEquals("李明明", text(info, R.id.tv_staff_name));
        staff.pause().resume();
        Steps.waitFor(() -> text(rows().getView(0, null, list), R.id.tv_manage_name).equals("李明明"));
    }

    @Test
    public void deletedStaffMemberLeavesTheListAndCanNoLongerSignIn() throws Exception {
        StaffInformationUI info = information(0);
        // On the detail screen the right-hand icon is the delete action.
        info.findViewById(R.id.iv_addstaff_right).performClick();
        Steps.popup("确认删除此栋长吗？").findViewById(R.id.tv_pop_confirm).performClick();
        Steps.popup("删除成功!").findViewById(R.id.tv_pop_confirm).performClick();
        assertTrue(info.isFinishing());
        staff.pause().resume();
        Steps.waitFor(() -> rows().getCount() == 0);

        // The deleted member's phone now gets the not-registered toast, and the login screen stays
        // open.
        LoginUI login = signIn("13800000002");
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    private static LoginUI signIn(String phone) throws Exception {
        LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_login_pwd)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // Waiting until the toast no longer reads the in-progress text means the login request has
        // answered.
        Steps.waitFor(() -> !ShadowToast.getTextOfLatestToast().equals("正在登录..."));
        return login;
    }

    private AddPeopleUI addPeople(String phone, String name) {
        // The right-hand icon of the staff screen starts AddPeopleUI, which is then built from
        // that intent.
        staff.get().findViewById(R.id.iv_addstaff_right).performClick();
        AddPeopleUI add = open(AddPeopleUI.class, shadowOf(staff.get()).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_manage_phone)).setText(phone);
        ((EditText) add.findViewById(R.id.et_manage_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_manage_password)).setText("123456");
        add.findViewById(R.id.tv_manager_complish).performClick();
        return add;
    }

    /** StaffInformationUI of the listed staff member at row, once it shows the farms. */
    private StaffInformationUI information(int row) throws Exception {
        // ListView positions include header views, so the row is shifted by the header count
        // before clicking.
        list.performItemClick(null, row + list.getHeaderViewsCount(), row);
        StaffInformationUI info = open(StaffInformationUI.class, shadowOf(staff.get()).getNextStartedActivity());
        ExpandableListView farms = info.findViewById(R.id.el_manage_list);
        Steps.waitFor(() -> farms.getExpandableListAdapter().getGroupCount() > 0);
        return info;
    }

    /** StaffRoleUI of the listed staff member at row for building b of the first farm. */
    private StaffRoleUI role(int row, int b) throws Exception {
        StaffInformationUI info = information(row);
        ExpandableListView farms = info.findViewById(R.id.el_manage_list);
        // Group 0 is expanded so its children follow it directly: position = headers + 1 for the
        // group row + b. With no headers and b = 1, that is position 2.
        farms.expandGroup(0);
        farms.performItemClick(null, farms.getHeaderViewsCount() + 1 + b, b);
        return open(StaffRoleUI.class, shadowOf(info).getNextStartedActivity());
    }

    /** The staff rows, without the list's header and footer. */
    private ListAdapter rows() {
        // The cast holds only while the list wraps its adapter for headers and footers.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * There are two overloads, one for a whole screen and one for a list row view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
