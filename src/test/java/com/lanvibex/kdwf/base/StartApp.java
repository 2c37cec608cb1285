/*
 * Starts a local server through ServerTestBase and stores its base URL under "base_url" in the
 * "settings" preferences before MainActivity is built, so the activity starts with it already in
 * place. It then builds MainActivity under Robolectric and waits until the coin text appears.
 * After that it prints every visible text of the screen and of any showing dialog, and saves a
 * screenshot. The server object is reached only by reflection through its getBaseUrl and stop
 * methods. Stopping it sits in finally, so the port is freed even when an earlier step throws.
 */
package com.lanvibex.kdwf.base;

import static com.lanvibex.kdwf.base.ServerTestBase.findText;
import static com.lanvibex.kdwf.base.ServerTestBase.waitFor;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanvibex.kdwf.base.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

/**
 * Starts the app: the stand-in server in-process (port 18080, or -Dport=...), then MainActivity
 * under Robolectric as on a new install; prints what the first screen shows and writes a picture of
 * it to target/start-app.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Integer.getInteger reads the system property "port" and falls back to 18080 when it is
        // unset or not a number.
        Object server = ServerTestBase.startStubServer(Integer.getInteger("port", 18080));
        try {
            String url = (String) server.getClass().getMethod("getBaseUrl").invoke(server);
            // commit, unlike apply, writes synchronously, so the URL is stored before setup
            // creates the activity two lines below.
            RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                    .putString("base_url", url).commit();
            System.out.println("Stand-in server: " + url);
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // The decor view is taken once and shared by the wait condition and the text walk; it
            // covers the whole window, not just the content view.
            final View screen = controller.get().getWindow().getDecorView();
            // the coins come after the task list: wait for the second reply
            waitFor(() -> findText(screen, "幸运金豆") != null);

            StringBuilder out = new StringBuilder("First screen (MainActivity):\n");
            texts(screen, out);
            // Dialogs shown earlier and since dismissed can still be listed here, hence the
            // isShowing check before their texts are added.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    out.append("Dialog:\n");
                    texts(dialog.getWindow().getDecorView(), out);
                }
            }
            System.out.println(out);

            // With NATIVE graphics and the qualifiers in @Config, the picture is 720x1280 pixels:
            // 360x640 dp at the xhdpi factor of 2.
            Bitmap picture = InstrumentationRegistry.getInstrumentation().getUiAutomation().takeScreenshot();
            // The relative path resolves against the working directory, and the target folder must
            // already exist or FileOutputStream throws.
            try (OutputStream png = new FileOutputStream("target/start-app.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("Picture: target/start-app.png");
            // The activity is torn down inside try, so it is gone before the server it talks to is
            // stopped in finally.
            controller.pause().stop().destroy();
        } finally {
            Method stop = server.getClass().getMethod("stop");
            stop.invoke(server);
        }
    }

    /** Every shown text, one a line, in screen order. */
    private static void texts(View view, StringBuilder out) {
        // A view that is not shown, or whose area is wholly clipped off the window, is skipped
        // together with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // Empty TextViews are left out so blank labels do not add empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        // Children are visited in index order, depth first, so a parent's own text comes before
        // the texts of its children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
