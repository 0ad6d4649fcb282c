/*
 * Robolectric tests of the question search screen, each run against a local `BackendServer` that
 * is started before the test and stopped after it. Before each test, "token-u1001" is stored under
 * the shared key "c", the same token the tests' own form posts send as `c`. Each test reaches the
 * search screen by clicking the vet screen's right icon and building `SearchQuestionUI` from the
 * intent that click started. It then types a word, clicks search, and checks the result list and
 * the detail intent that a row click starts.
 */
package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchQuestionUITest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The port comes from the server.port system property and is 8686 when that property is
        // unset.
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    @After
    public void stopServer() {
        // Stopping after every test lets the next test start a new server on the same port.
        server.stop();
    }

    @Test
    public void aWordOfItsTextFindsTheQuestion() throws Exception {
        FarmerVetActivity vet = Robolectric.buildActivity(FarmerVetActivity.class).setup().get();
        vet.findViewById(R.id.right_iv).performClick();
        Intent toSearch = shadowOf(vet).getNextStartedActivity();
        SearchQuestionUI ui = Robolectric.buildActivity(SearchQuestionUI.class, toSearch).setup().get();
        EditText word = ui.findViewById(R.id.et_search_title);

        // The first search uses a word that matches nothing, and the test waits for the no-result
        // toast.
        word.setText("鸡瘟");
        ui.findViewById(R.id.tv_search).performClick();
        Steps.waitFor(() -> "未查询到相关结果".equals(ShadowToast.getTextOfLatestToast()));

        word.setText("夜里");
        // Running the main looper's queued work before the second click keeps work left over from
        // the first search from mixing with the second search.
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.tv_search).performClick();
        ListView found = ui.findViewById(R.id.mlv_search);
        Steps.waitFor(() -> found.getAdapter().getCount() == 1);
        // A null view with position 0 and id 0 fires the list's item listener for the first row.
        found.performItemClick(null, 0, 0);
        Intent toDetail = shadowOf(ui).getNextStartedActivity();
        assertEquals(FarmerQuestionDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // The default of -1 makes the assertion fail if the "id" extra is missing.
        assertEquals(1, toDetail.getIntExtra("id", -1));
    }

    @Test
    public void twoQuestionsOfOneMinuteComeNewestFirst() throws Exception {
        // Both questions are saved straight through the server's save form, with the label JSON
        // and the text URL-encoded as UTF-8. They share the words searched for below.
        for (String text : new String[] {"鸡冠发紫，采食减少", "鸡冠发紫，拉绿色稀便"}) {
            SeekHelpVetActivityTest.post("/diagnosis/diagnosisSave.json", "c=token-u1001&farmCode=F1001&chickenCode=100002&dayAge=120&label="
                    + URLEncoder.encode("[{\"title\":\"消化道\",\"subTitle\":[\"拉稀\"]}]", StandardCharsets.UTF_8)
                    + "&content=" + URLEncoder.encode(text, StandardCharsets.UTF_8));
        }
        FarmerVetActivity vet = Robolectric.buildActivity(FarmerVetActivity.class).setup().get();
        RecyclerView mine = vet.findViewById(R.id.rv_question);
        // Three rows means the seeded question plus the two posted here. Waiting for child views
        // as well ensures row 0 is laid out before it is read.
        Steps.waitFor(() -> mine.getAdapter().getItemCount() == 3 && mine.getChildCount() > 0);
        assertEquals("补充症状：鸡冠发紫，拉绿色稀便",
                ((TextView) mine.getChildAt(0).findViewById(R.id.tv_supplement)).getText().toString());

        vet.findViewById(R.id.right_iv).performClick();
        SearchQuestionUI ui = Robolectric.buildActivity(SearchQuestionUI.class, shadowOf(vet).getNextStartedActivity()).setup().get();
        ((EditText) ui.findViewById(R.id.et_search_title)).setText("鸡冠发紫");
        ui.findViewById(R.id.tv_search).performClick();
        ListView found = ui.findViewById(R.id.mlv_search);
        // Both posted questions match. Row 0 carries id 3, the later of the two, so search results
        // also come newest first.
        Steps.waitFor(() -> found.getAdapter().getCount() == 2);
        found.performItemClick(null, 0, 0);
        assertEquals(3, shadowOf(ui).getNextStartedActivity().getIntExtra("id", -1));
    }
}
