/*
 * Checks that a BaseActivity subclass which sets its layout in the no-argument onCreate hook,
 * rather than in onCreate(Bundle), starts and shows that layout.
 */
package com.galladex.news.topicmodule.base;

import static org.junit.Assert.assertNotNull;

import com.galladex.news.topicmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /** A screen that sets its content in the setup hook meant for subclasses. */
    public static class HookScreen extends BaseActivity {
        @Override
        protected void onCreate() {
            setContentView(R.layout.activity_topic_details);
        }
    }

    @Test
    public void aScreenThatSetsItsContentInTheSetupHookStarts() {
        HookScreen screen = Robolectric.buildActivity(HookScreen.class).setup().get();
        // Finding the fragment container shows that the hook's setContentView ran during setup.
        assertNotNull(screen.findViewById(R.id.fr_topic_details));
    }
}
