/*
 * Reaches BacthDeailUI three ways: from the production tab's flock records, from the home plan
 * panel and from the batch list. It checks the extras each path passes and the stage content the
 * screen loads. Content arrives as HTML given to the WebView through loadDataWithBaseURL, so the
 * page helper waits for a load different from the previous one. btn3 switches the screen to other
 * content, and both helpers wait because screens start and pages load only after the server
 * replies.
 */
package com.galladex.smarterlayer.ui.manage.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** 养殖方案: the ways into BacthDeailUI and the stage contents it shows by type. */
@RunWith(RobolectricTestRunner.class)
public class BacthDeailUITest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        // Every path here lists data for the user of this token.
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    /** Runs what the last click left queued: ButterKnife takes no click until it has run. */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** The activity the screen started, of the class expected. */
    private static Intent started(Activity from, Class<?> expected) throws InterruptedException {
        // Peeks until an activity is queued, then takes it off the queue so the next call sees
        // only later starts.
        Steps.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The page the plan screen shows once the server has answered, when it is not the page before. */
    private static String page(BacthDeailUI plan, String before) throws InterruptedException {
        WebView web = plan.findViewById(R.id.tv_bacth_content);
        // With before null any non-null load passes, since data.equals(null) is false. With the
        // earlier HTML passed in, it waits for a different page, as needed after btn3.
        Steps.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && !shadowOf(web).getLastLoadDataWithBaseURL().data.equals(before));
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void productionTabListsTheFlocksBreedsAndOpensTheirPlanByStage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_produce).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears activities started while the tab was set up, so started() sees only the record
        // screen.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.ll_chicken_record).performClick();

        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, started(main, RecordActivity.class))
                .setup().get();
        ListView rows = record.findViewById(R.id.chicken_list);
        // The seed holds two flocks, and row 1's view is built straight from the adapter to read
        // its breed and district labels.
        Steps.waitFor(() -> rows.getAdapter().getCount() == 2);
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("品种：罗曼粉 地区：浙江省", ((TextView) row.findViewById(R.id.tv_chicken_address_breed)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_chicken_address_district)).getText());
        // Tapping row 1 passes its chicken code and district code to BacthDeailUI as string
        // extras.
        rows.performItemClick(null, 1, rows.getAdapter().getItemId(1));
        Intent open = started(record, BacthDeailUI.class);
        assertEquals("100002", open.getStringExtra("chickenCode"));
        assertEquals("330000", open.getStringExtra("districtCode"));

        BacthDeailUI plan = Robolectric.buildActivity(BacthDeailUI.class, open).setup().get();
        // The first page is the feeding content: two stages, each starting at a given day of age.
        String breeding = page(plan, null);
        assertEquals("<h3>育雏期饲养（0日龄起）</h3><p>温度：32-34℃ 每周降2℃</p><p>湿度：60%-70%</p><p>光照：22小时</p>"
                + "<h3>育成期饲养（43日龄起）</h3><p>温度：18-22℃</p><p>光照：10小时 恒定</p>", breeding);
        // btn3 swaps to the immunization content, and page waits until the HTML differs from the
        // feeding page.
        plan.findViewById(R.id.btn3).performClick();
        assertTrue(page(plan, breeding).startsWith("<h3>育雏期免疫（0日龄起）</h3><p>疫苗：传支H120</p>"));
    }

    @Test
    public void homePlanPanelOpensTheFullPlanOfItsBreed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The panel's button is looked up until it exists, because the panel is filled after
        // MainActivity starts.
        Steps.waitFor(() -> main.findViewById(R.id.tv_full_plan) != null);
        main.findViewById(R.id.tv_full_plan).performClick();
        Intent open = started(main, BacthDeailUI.class);
        // This path passes an int type of 1 instead of codes.
        assertEquals(1, open.getIntExtra("type", 0));

        BacthDeailUI plan = Robolectric.buildActivity(BacthDeailUI.class, open).setup().get();
        assertTrue(page(plan, null).contains("<h3>产蛋期饲养（127日龄起）</h3><p>温度：18-24℃</p>"));
    }

    @Test
    public void batchListOpensThePlanOfTheBatchsBreed() throws Exception {
        BatchUI batches = Robolectric.buildActivity(BatchUI.class, new Intent().putExtra("type", "my"))
                .setup().get();
        ListView rows = batches.findViewById(R.id.lv_batch);
        // The "my" type lists four batches, and position 2 carries chickenCode 100002, the same
        // code as flock row 1.
        Steps.waitFor(() -> rows.getAdapter().getCount() == 4);
        rows.performItemClick(null, 2, rows.getAdapter().getItemId(2));
        Intent open = started(batches, BacthDeailUI.class);
        assertEquals("100002", open.getStringExtra("chickenCode"));

        BacthDeailUI plan = Robolectric.buildActivity(BacthDeailUI.class, open).setup().get();
        // btn3 is pressed before the first page is read, and only the vaccine line of the result
        // is checked.
        plan.findViewById(R.id.btn3).performClick();
        assertTrue(page(plan, null).contains("<p>疫苗：鸡痘疫苗</p>"));
    }
}
