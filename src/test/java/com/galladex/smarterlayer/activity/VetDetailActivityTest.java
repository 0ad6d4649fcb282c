/*
 * A Robolectric test in which farmer U1001 pages the vet screen to its second tab and opens the
 * one vet listed there. The test then checks the loaded detail page and taps the second
 * certificate. Finally it builds the picture viewer from the intent that tap started and checks
 * that the viewer is on the second of two pictures.
 */
package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.produce.veterinarian.ImageViewActivity;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VetDetailActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        // Every request in this test is made as U1001.
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void farmerOpensAVetExpertAndHisCertificates() throws Exception {
        FarmerVetActivity vet = Robolectric.buildActivity(FarmerVetActivity.class).setup().get();
        ((ViewPager) vet.findViewById(R.id.vp_vet)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView vets = vet.findViewById(R.id.lv_vet);
        Steps.waitFor(() -> vets.getAdapter() != null && vets.getAdapter().getCount() == 1);
        // Position 0 is the only vet. A null view is passed because the click handler is driven by
        // position.
        vets.performItemClick(null, 0, 0);
        Intent toDetail = shadowOf(vet).getNextStartedActivity();

        VetDetailActivity ui = Robolectric.buildActivity(VetDetailActivity.class, toDetail).setup().get();
        TextView name = ui.findViewById(R.id.tv_vet_name);
        // The name is filled in asynchronously, so its text shows that the detail has loaded.
        Steps.waitFor(() -> "王兽医".equals(name.getText().toString()));
        assertEquals("15年", ((TextView) ui.findViewById(R.id.tv_experience)).getText().toString());
        // layout_title is expected to hold exactly two child views.
        assertEquals(2, ((ViewGroup) ui.findViewById(R.id.layout_title)).getChildCount());
        ((ViewGroup) ui.findViewById(R.id.layout_vet_vertificate)).getChildAt(1).performClick();
        // Tapping child 1 opens the viewer on that picture, so the viewer shows page 2 of 2
        // pictures.
        Intent toPicture = shadowOf(ui).getNextStartedActivity();

        ImageViewActivity pictures = Robolectric.buildActivity(ImageViewActivity.class, toPicture).setup().get();
        assertEquals("2", ((TextView) pictures.findViewById(R.id.tv_cruuentpage)).getText().toString());
        assertEquals("2", ((TextView) pictures.findViewById(R.id.tv_all)).getText().toString());
    }
}
