/*
 * Checks that the produce-info screen's stock figures follow a cull and a day record, against a
 * BackendServer whose seed starts with no day records. The test culls 500 birds from the second
 * building's first batch through AmoyGroupUI, submits a day record with 4 deaths for the first
 * building's first batch through AllJournalUI, then opens the screen from MainActivity's 生产 tab
 * and reads its five rows. row() binds a new holder through the list's adapter on each call, so a
 * row can be read whether or not it is laid out.
 */
package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.produce.amoy.AmoyGroupUI;
import com.galladex.smarterlayer.ui.produce.journal.AllJournalUI;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** 生产信息: the stock of each farm, building and flock after a cull and a day's deaths. */
@RunWith(RobolectricTestRunner.class)
public class ProduceInfoActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686),
                BackendServer.readSeed().replaceAll("(?s)\"dayRecords\": \\[.*?\\]", "\"dayRecords\": []"));
        // U1001's token, stored before any screen is built.
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    /** Runs what the last click left queued: ButterKnife takes no click until it has run. */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** The texts of the list's row at position, as the screen's adapter shows them. */
    private static String row(RecyclerView list, int position, int... ids) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder of the row's view type is created and bound on each call; every id must name a
        // TextView in it, and the texts are joined with single spaces.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() == 0 ? "" : " ").append(((TextView) holder.itemView.findViewById(id)).getText());
        }
        return texts.toString();
    }

    @Test
    public void stockFollowsTheCullAndTheDeaths() throws Exception {
        AmoyGroupUI amoy = Robolectric.buildActivity(AmoyGroupUI.class).setup().get();
        // Index 1 is the second building; the wait on tv_amoy_number holds the cull back until the
        // batch's current stock has loaded.
        Steps.pick(amoy.findViewById(R.id.ll_amoy_group_building), 1);
        Steps.pick(amoy.findViewById(R.id.ll_amoy_group_batch), 0);
        Steps.waitFor(() -> ((TextView) amoy.findViewById(R.id.tv_amoy_number)).length() > 0);
        ((TextView) amoy.findViewById(R.id.et_amoy_number)).setText("500");
        amoy.findViewById(R.id.submit).performClick();
        Steps.popup("确定提交群淘？").findViewById(R.id.tv_pop_confirm).performClick();
        // The cull counts as done once AmoyGroupUI starts another screen after the confirm.
        Steps.waitFor(() -> shadowOf(amoy).peekNextStartedActivity() != null);

        AllJournalUI day = Robolectric.buildActivity(AllJournalUI.class).setup().get();
        // Feed 3300, 4 deaths and 1450.5 kg of eggs go to the first building's first batch.
        Steps.pick(day.findViewById(R.id.ll_all_journal_build), 0);
        Steps.pick(day.findViewById(R.id.ll_all_journal_bacth), 0);
        Steps.waitFor(() -> ((TextView) day.findViewById(R.id.tv_all_journal_type)).length() > 0);
        ((EditText) day.findViewById(R.id.et_all_journal_weight)).setText("3300");
        ((EditText) day.findViewById(R.id.et_all_journal_deadenum)).setText("4");
        ((EditText) day.findViewById(R.id.et_all_true_eggweight)).setText("1450.5");
        day.findViewById(R.id.tv_form_record_submit).performClick();
        Steps.popup("确定提交全部日记录？").findViewById(R.id.tv_pop_confirm).performClick();
        Steps.popup("操作成功").findViewById(R.id.tv_pop_confirm).performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_produce).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.ll_produce_info).performClick();
        Steps.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProduceInfoActivity.class.getName(), next.getComponent().getClassName());
        ProduceInfoActivity info = Robolectric.buildActivity(ProduceInfoActivity.class, next).setup().get();
        RecyclerView list = info.findViewById(R.id.rv_produce);
        // The five rows are the farm, 1栋, its flock, 2栋 and its flock.
        Steps.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);

        // The farm's stock is the two buildings' summed: 29985 + 19500 = 49485.
        assertEquals("建国蛋鸡场 场存栏：49485", row(list, 0, R.id.tv_name, R.id.tv_cunlan));
        // 29985 is the flock's 29989 birds less the day's 4 deaths.
        assertEquals("1栋 栋存栏：29985", row(list, 1, R.id.tv_name, R.id.tv_cunlan));
        // The egg weight keeps its 1450.5, while the whole-number feed is shown as 3300.0.
        assertEquals("存栏：29985只 产蛋：1450.5公斤 耗料：3300.0公斤 死淘：4只", row(list, 2, R.id.tv_variety_info_two_left,
                R.id.tv_variety_info_two_right, R.id.tv_variety_info_tree_left, R.id.tv_variety_info_tree_right));
        // 2栋's 19500 is 20000 less the 500 culled, which its flock row shows under 死淘.
        assertEquals("2栋 栋存栏：19500", row(list, 3, R.id.tv_name, R.id.tv_cunlan));
        assertEquals("品种：罗曼粉 存栏：19500只 死淘：500只", row(list, 4, R.id.tv_variety_one_left,
                R.id.tv_variety_info_two_left, R.id.tv_variety_info_tree_right));
    }
}
