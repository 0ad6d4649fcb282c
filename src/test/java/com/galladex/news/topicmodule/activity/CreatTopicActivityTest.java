/*
 * Robolectric test for writing a topic. It picks a plate, checks that a one-character title is
 * refused, attaches two pictures from a fake picture album and publishes. It then checks the forum
 * list, the backend's JSON, the uploaded image URLs and the plate's topic count. A default-seed
 * backend starts before each test, and screens opened through BreedTopicActivityTest.start are
 * closed after it. pickTwoPictures and get are public static so that other tests can use them.
 */
package com.galladex.news.topicmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.news.topicmodule.R;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CreatTopicActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    @After
    public void stopServer() {
        // Closes the screens opened from both test classes before the server goes down.
        BreedTopicActivityTest.closeScreens();
        server.stop();
    }

    /** The device's picture album: two JPEG files. */
    public static class Album extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores its arguments and returns a cursor with one DATA column holding two file paths.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            try {
                for (String name : new String[]{"hen.jpg", "egg.jpg"}) {
                    File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
                    // Each query writes a black 64 by 48 RGB JPEG with ImageIO into the app's
                    // files directory, so the paths point at real files.
                    ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
                    cursor.addRow(new Object[]{file.getAbsolutePath()});
                }
            } catch (Exception e) {
                // Wrapped because query cannot throw checked exceptions.
                throw new IllegalStateException(e);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Picks both album pictures through SelectPictureActivity, opened from the picture grid of a SendPictureFragment. */
    public static void pickTwoPictures(Activity host) throws InterruptedException {
        // Registering under MediaStore.AUTHORITY routes the screen's media queries to Album.
        Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY);
        RecyclerView grid = host.findViewById(R.id.rv_add_pic);
        // Waits until the picture grid has bound its first item, which holds the add button.
        Steps.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add).performClick();
        // The picker launched for result is only recorded by the shadow; building it from that
        // intent through start lets closeScreens close it.
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        SelectPictureActivity album = BreedTopicActivityTest.start(SelectPictureActivity.class, pick.intent);
        GridView pictures = album.findViewById(R.id.gv_select_picture);
        // performItemClick takes the position and id; positions 0 and 1 select both album rows.
        pictures.performItemClick(null, 0, 0);
        pictures.performItemClick(null, 1, 1);
        album.findViewById(R.id.tv_right).performClick();
        // Hands the album's result intent back to the host, as onActivityResult would on a device.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        assertEquals("2", ((TextView) host.findViewById(R.id.tv_pic_current_count)).getText().toString());
    }

    @Test
    public void topicWithTwoPicturesInAChosenPlateHeadsTheListAndCountsInItsPlate() throws Exception {
        CreatTopicActivity create = BreedTopicActivityTest.start(CreatTopicActivity.class);
        create.findViewById(R.id.ll_change_type).performClick();
        // The plate picker is built from the intent the click launched.
        TopicTypeActivity plates = Robolectric.buildActivity(TopicTypeActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        ListView plateList = plates.findViewById(R.id.lv_type);
        // Four plates load, and plate 1 has one topic in the seed.
        Steps.waitFor(() -> plateList.getCount() == 4);
        assertEquals("1话题", BreedTopicActivityTest.text(plateList, 1, R.id.tv_type_num));
        plateList.performItemClick(null, 1, 1);
        Steps.waitFor(() -> ((TextView) create.findViewById(R.id.tv_type_name)).length() > 0);
        assertEquals("疾病防治", ((TextView) create.findViewById(R.id.tv_type_name)).getText().toString());

        ((EditText) create.findViewById(R.id.ed_title)).setText("蛋");
        create.findViewById(R.id.tv_publish).performClick();
        assertEquals("题目不能少于两个字", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.ed_title)).setText("产蛋高峰蛋壳发白");
        ((EditText) create.findViewById(R.id.ed_content)).setText("饲料钙含量够，蛋壳还是发白，附两张图。");
        pickTwoPictures(create);
        create.findViewById(R.id.tv_publish).performClick();
        // The confirm dialog's right button sends the topic.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        Steps.waitFor(create::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        BreedTopicActivity forum = BreedTopicActivityTest.start(BreedTopicActivity.class);
        ListView recent = BreedTopicActivityTest.topics(forum, 0);
        assertEquals("产蛋高峰蛋壳发白", BreedTopicActivityTest.text(recent, 0, R.id.tv_title));
        assertEquals("疾病防治", BreedTopicActivityTest.text(recent, 0, R.id.tv_type));
        // Asks the backend for one topic on page 1, which is the new one.
        String list = get("/hotTopic/getHotTopicListByPage.json?pageNo=1&pageSize=1");
        // Captures the two comma-separated URLs in the images field; neither may contain a quote
        // or a comma.
        Matcher images = Pattern.compile("\"images\":\"([^\",]+),([^\",]+)\"").matcher(list);
        assertTrue(list, images.find());
        for (String url : new String[]{images.group(1), images.group(2)}) {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // Each URL must serve a non-empty JPEG, showing that both uploads were stored.
            assertEquals("image/jpeg", c.getContentType());
            assertTrue(c.getContentLength() > 0);
        }

        TopicTypeActivity platesAgain = BreedTopicActivityTest.start(TopicTypeActivity.class);
        ListView counts = platesAgain.findViewById(R.id.lv_type);
        Steps.waitFor(() -> counts.getCount() == 4);
        // The plate's count rises from 1 to 2.
        assertEquals("2话题", BreedTopicActivityTest.text(counts, 1, R.id.tv_type_num));
    }

    public static String get(String path) throws Exception {
        // Reads from the same port the server was started on, and try-with-resources closes the
        // stream.
        try (InputStream in = new URL("http://127.0.0.1:" + Integer.getInteger("server.port", 8686) + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
