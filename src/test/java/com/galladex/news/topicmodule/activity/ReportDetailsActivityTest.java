/*
 * Starts the report screen with no extras, taps the third reason in its list and checks that the
 * toast names the chosen position and reason.
 */
package com.galladex.news.topicmodule.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.galladex.news.topicmodule.R;
import com.galladex.smarterlayer.ui.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportDetailsActivityTest {

    @Test
    public void aTappedReasonIsNamed() throws Exception {
        ReportDetailsActivity report = Robolectric.buildActivity(ReportDetailsActivity.class).setup().get();
        RecyclerView reasons = report.findViewById(R.id.rc_report_type);
        // A row's view holder exists only once the list has laid that row out, so the holder at
        // position 2 can be null right after setup; waiting keeps the click from hitting a missing
        // row.
        Steps.waitFor(() -> reasons.findViewHolderForAdapterPosition(2) != null);
        reasons.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("你选中了2有害信息", ShadowToast.getTextOfLatestToast());
    }
}
