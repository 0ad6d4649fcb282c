/*
 * Robolectric tests of the farm and building settings screen, run against a local BackendServer
 * whose seed gains a second farm, 二场, and an owner token stored under shared key "c". Setup opens
 * HouseManageUI and waits until its expandable list shows both farms. Each test builds group or
 * child rows straight from the adapter and clicks their icons. It then opens the started screen
 * itself with open, fills forms with fill, confirms popups through Steps, and waits for the list
 * to show the server's new state. The server is started before each test and stopped after it.
 */
package com.galladex.smarterlayer.ui.manage.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.AllFunctionActivity;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HouseManageUITest {
    private BackendServer server;
    private HouseManageUI ui;
    private ExpandableListView list;

    /** The seed with a second farm, 二场, whose one building 3栋 stands empty. */
    @Before
    public void startServer() throws Exception {
        // The port comes from the system property server.port and defaults to 8686. Each replace
        // appends a JSON object right after the exact text of an existing record. If that text is
        // not in the seed, replace changes nothing and the extra farm or building is missing.
        server = BackendServer.start(Integer.getInteger("server.port", 8686), BackendServer.readSeed()
                .replace("\"ownerCode\": \"U1001\", \"isDel\": \"0\"}", "\"ownerCode\": \"U1001\", \"isDel\": \"0\"},"
                        + "{\"code\": \"F1002\", \"name\": \"二场\", \"ownerCode\": \"U1001\"}")
                .replace("\"capacity\": 30000, \"isDel\": \"0\"}", "\"capacity\": 30000, \"isDel\": \"0\"},"
                        + "{\"code\": \"B1003\", \"farmCode\": \"F1002\", \"name\": \"3栋\", \"capacity\": 20000}"));
        // The token is stored before the screen is built, so it is in place when HouseManageUI
        // loads during setup.
        MUtils.getMUtils().setShared("c", "token-u1001");
        ui = open(HouseManageUI.class, new Intent());
        list = ui.findViewById(R.id.ls_chang);
        // The list fills from the server after setup returns, so tests start only once both
        // groups, the seeded farm and 二场, are present.
        Steps.waitFor(() -> adapter().getGroupCount() == 2);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void myFarmsRowOpensTheFarmSettings() throws Exception {
        // Row 2 of the all-functions list holds a grid, and grid position 2 must start
        // HouseManageUI. Only the started intent is checked; that screen is not built here.
        AllFunctionActivity all = Robolectric.buildActivity(AllFunctionActivity.class).setup().get();
        ListView rows = all.findViewById(R.id.lv_all_fuction);
        GridView grid = rows.getAdapter().getView(2, null, rows).findViewById(R.id.gv_function);
        grid.performItemClick(null, 2, 2);
        assertEquals(HouseManageUI.class.getName(),
                shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newFarmIsAddedWithItsFirstBuilding() throws Exception {
        ui.findViewById(R.id.addc).performClick();
        // Robolectric records started intents without launching them, so each step takes the next
        // started intent and builds that screen with open.
        FarmsDetailUI detail = open(FarmsDetailUI.class, shadowOf(ui).getNextStartedActivity());
        ((EditText) detail.findViewById(R.id.et_farm_name)).setText("三场");
        detail.findViewById(R.id.tv_farm_next).performClick();
        FarmBuildingUI building = open(FarmBuildingUI.class, shadowOf(detail).getNextStartedActivity());
        building.findViewById(R.id.tv_farm_setup).performClick();
        // Saving with no name entered must only show this toast; the real values are filled next.
        assertEquals("请输入栋名称", ShadowToast.getTextOfLatestToast());
        fill(building, "A栋", "8000");
        // Once the success popup is confirmed, the building screen finishes and the list grows to
        // 3 groups: the new farm is group index 2 and its building is child 0.
        Steps.popup("创建成功").findViewById(R.id.tv_pop_confirm).performClick();
        assertTrue(building.isFinishing());
        Steps.waitFor(() -> adapter().getGroupCount() == 3);
        assertEquals("三场", text(group(2), R.id.tv_farm_name));
        assertEquals("A栋", text(child(2, 0), R.id.tv_build_name));
    }

    @Test
    public void buildingIsAddedBelowTheFarmsLastOne() throws Exception {
        // The first farm has two buildings, since one more makes three below. child(0, 1) is
        // therefore its last row, the only one built with isLastChild true, and that row carries
        // the add-building control.
        child(0, 1).findViewById(R.id.ll_manage_addb).performClick();
        FarmBuildingUI building = open(FarmBuildingUI.class, shadowOf(ui).getNextStartedActivity());
        fill(building, "4栋", "6000");
        Steps.popup("创建成功").findViewById(R.id.tv_pop_confirm).performClick();
        Steps.waitFor(() -> adapter().getChildrenCount(0) == 3);
        assertEquals("4栋", text(child(0, 2), R.id.tv_build_name));
    }

    @Test
    public void farmIsRenamed() throws Exception {
        group(0).findViewById(R.id.iv_farm_edit).performClick();
        FarmChangeNameUI rename = open(FarmChangeNameUI.class, shadowOf(ui).getNextStartedActivity());
        EditText name = rename.findViewById(R.id.et_farm_changename);
        // The rename screen opens prefilled with the current farm name taken from the list.
        assertEquals("建国蛋鸡场", name.getText().toString());
        name.setText("建国一场");
        rename.findViewById(R.id.tv_change_baocun).performClick();
        Steps.waitFor(() -> text(group(0), R.id.tv_farm_name).equals("建国一场"));
        assertTrue(rename.isFinishing());
    }

    @Test
    public void buildingGetsNewNameAndCapacity() throws Exception {
        child(0, 1).findViewById(R.id.iv_build_edit).performClick();
        FarmBuildingChangeUI change = open(FarmBuildingChangeUI.class, shadowOf(ui).getNextStartedActivity());
        // The edit screen arrives with the current capacity. The first save with an empty name is
        // refused with a toast, and the second save with a name goes through.
        assertEquals("30000", ((EditText) change.findViewById(R.id.et_dong_capacity)).getText().toString());
        fill(change, "", "40000");
        assertEquals("请输入栋名称", ShadowToast.getTextOfLatestToast());
        fill(change, "二号栋", "40000");
        Steps.waitFor(() -> text(child(0, 1), R.id.tv_build_name).equals("二号栋"));
        assertTrue(change.isFinishing());
        child(0, 1).findViewById(R.id.iv_build_edit).performClick();
        // Opening the editor again passes the new capacity as the "capacity" extra, which shows
        // the list row holds data reloaded after the save.
        assertEquals("40000", shadowOf(ui).getNextStartedActivity().getStringExtra("capacity"));
    }

    @Test
    public void emptyBuildingIsTakenOutOfUseAStockedOneIsNot() throws Exception {
        // Building 0 of the first farm still has birds, so the server refuses and the row keeps
        // ll_manage_addc visible. The empty 3栋 of 二场 is accepted and stays listed with that
        // control hidden.
        child(0, 0).findViewById(R.id.iv_build_disable).performClick();
        Steps.popup("确定要删除吗？").findViewById(R.id.tv_pop_confirm).performClick();
        Steps.popup("该栋舍还有存栏鸡群，不能删除").findViewById(R.id.tv_pop_confirm).performClick();
        assertEquals(View.VISIBLE, child(0, 0).findViewById(R.id.ll_manage_addc).getVisibility());

        child(1, 0).findViewById(R.id.iv_build_disable).performClick();
        Steps.popup("确定要删除吗？").findViewById(R.id.tv_pop_confirm).performClick();
        Steps.waitFor(() -> child(1, 0).findViewById(R.id.ll_manage_addc).getVisibility() == View.GONE);
    }

    @Test
    public void buildingTakenOutOfUseHidesItsManagers() throws Exception {
        // The first built row is kept and later handed back to getChildView as convertView. This
        // checks that a reused row that showed managers hides managerList and managerView once its
        // building is out of use.
        View row = child(1, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.managerList).getVisibility());
        row.findViewById(R.id.iv_build_disable).performClick();
        Steps.popup("确定要删除吗？").findViewById(R.id.tv_pop_confirm).performClick();
        Steps.waitFor(() -> child(1, 0).findViewById(R.id.ll_manage_addc).getVisibility() == View.GONE);
        row = adapter().getChildView(1, 0, true, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.managerList).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.managerView).getVisibility());
    }

    @Test
    public void farmIsDeletedAfterConfirming() throws Exception {
        // Deleting 二场 after the confirmation leaves only the seeded farm, now at group 0.
        group(1).findViewById(R.id.iv_farm_dele).performClick();
        Steps.popup("确定删除吗？").findViewById(R.id.tv_pop_confirm).performClick();
        Steps.waitFor(() -> adapter().getGroupCount() == 1);
        assertEquals("建国蛋鸡场", text(group(0), R.id.tv_farm_name));
    }

    /**
     * setup() takes the activity through create, start and resume for the given intent, so its
     * views are ready on return.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * FarmBuildingUI and FarmBuildingChangeUI share the ids used here, so one helper serves both.
     * It always presses save, even with an empty name.
     */
    private static void fill(Activity building, String name, String capacity) {
        ((EditText) building.findViewById(R.id.et_dong_name)).setText(name);
        ((EditText) building.findViewById(R.id.et_dong_capacity)).setText(capacity);
        building.findViewById(R.id.tv_farm_setup).performClick();
    }

    private ExpandableListAdapter adapter() {
        return list.getExpandableListAdapter();
    }

    /**
     * With convertView null, a new group view is bound each call, so the text read reflects the
     * adapter's current data and not an older row.
     */
    private View group(int g) {
        return adapter().getGroupView(g, true, null, list);
    }

    /**
     * isLastChild is true only for the group's final child, as the list itself would pass. For
     * example, with 3 buildings only c = 2 is last.
     */
    private View child(int g, int c) {
        return adapter().getChildView(g, c, c == adapter().getChildrenCount(g) - 1, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
