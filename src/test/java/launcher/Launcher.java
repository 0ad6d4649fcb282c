package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a device would, with Robolectric as the host: the backend stand-in in this
 * process, then the launcher activity of the manifest, twice (first start, then a second start
 * with the same app data). Prints every screen the app shows (class and visible texts) and writes
 * its picture to target/screens/ where native graphics loads (x86_64).
 */
public class Launcher {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("server.port", "8686"));
        if (System.getProperty("server.url") == null) {
            System.setProperty("server.url", "http://127.0.0.1:" + port);
        }
        // Native graphics (text and widgets in the pictures) loads on x86_64 only; elsewhere the
        // default LEGACY mode runs and only the texts are printed.
        String arch = System.getProperty("os.arch");
        if (System.getProperty("robolectric.graphicsMode") == null
                && (arch.equals("amd64") || arch.equals("x86_64"))) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Start {
        private int screens;

        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // The user allows the permissions when the dialog asks (granted up front here).
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Started beside the app, so that its pushes reach the app's push stand-in.
            backend.BackendServer server = backend.BackendServer.start(Integer.getInteger("server.port", 8686));
            System.out.println("backend on " + System.getProperty("server.url"));
            System.out.println("== first start");
            open(app, launch);
            System.out.println("== second start");
            open(app, launch);
            server.stop();
        }

        /** Shows the activity of the intent and each activity it starts in turn. */
        private void open(Application app, Intent intent) throws Exception {
            while (intent != null) {
                if (intent.getComponent() == null) {
                    System.out.println("-> leaves the app: " + intent);
                    return;
                }
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent)
                        .setup().get();
                intent = null;
                // Runs the main looper as the OS does, up to 5 s or until the screen starts another.
                for (int ms = 0; ms < 5000 && intent == null; ms += 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(50);
                    intent = shadowOf(app).getNextStartedActivity();
                    // MainActivity is singleTask: a second start of the shown screen opens nothing new.
                    if (intent != null && intent.getComponent() != null
                            && intent.getComponent().getClassName().equals(type.getName())) {
                        intent = null;
                    }
                }
                show(activity);
            }
        }

        private void show(Activity activity) {
            View root = activity.getWindow().getDecorView();
            System.out.println("-- " + activity.getClass().getName());
            List<String> texts = new ArrayList<>();
            texts(root, texts);
            if (texts.isEmpty()) {
                System.out.println("   (no text shown)");
            }
            for (String text : texts) {
                System.out.println("   " + text);
            }
            String name = ++screens + "-" + activity.getClass().getSimpleName() + ".png";
            if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                return;
            }
            try {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                        Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File file = new File("target/screens", name);
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   (picture: " + file + ")");
            } catch (Throwable e) {
                System.out.println("   (no picture: " + e + ")");
            }
        }

        private void texts(View view, List<String> texts) {
            if (view instanceof TextView && view.isShown()) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.toString().trim().length() > 0) {
                    texts.add(text.toString().trim().replace('\n', ' '));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    texts(group.getChildAt(i), texts);
                }
            }
        }
    }
}
