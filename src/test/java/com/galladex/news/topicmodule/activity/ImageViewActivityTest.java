/*
 * Builds the picture viewer from an intent that carries two picture URLs, a start index of 1 and
 * the news flag. It then checks that the pager opens on that index, that the page counter and the
 * total both read "2", and that the save control is visible for news.
 */
package com.galladex.news.topicmodule.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galladex.news.topicmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

    @Test
    public void opensAtTheGivenPictureWithSaveForNews() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class)
                .putStringArrayListExtra("image", new ArrayList<>(Arrays.asList("http://127.0.0.1/upload/a.jpg",
                        "http://127.0.0.1/upload/b.jpg")))
                .putExtra("currentItem", 1)
                .putExtra("is_news", true);
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem());
        // The current-page counter is one-based, so pager item 1 shows "2", which here equals the
        // total of two URLs.
        assertEquals("2", ((TextView) viewer.findViewById(R.id.tv_cruuentpage)).getText().toString());
        assertEquals("2", ((TextView) viewer.findViewById(R.id.tv_all)).getText().toString());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.tv_save).getVisibility());
    }
}
