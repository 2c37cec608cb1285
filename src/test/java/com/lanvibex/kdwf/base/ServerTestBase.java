package com.lanvibex.kdwf.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvibex.kdwf.base.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in server in-process, points the app at it and launches MainActivity.
 */
public abstract class ServerTestBase {

    /** The stand-in server (stubs/server/StubServer, default package: reached by reflection). */
    protected Object server;
    protected ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = startStubServer(0);
        prefs("settings").edit().putString("base_url", call("getBaseUrl")).commit();
        // the usage-access prompt is not what these tests look at
        prefs("data").edit().putBoolean("read_Jurisdiction", false).commit();
    }

    @After
    public void stopServer() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        call("stop");
    }

    /** Starts StubServer on port (0: any free one) with its data file. */
    public static Object startStubServer(int port) throws Exception {
        Object stub = Class.forName("StubServer").getConstructor(int.class, Path.class)
                .newInstance(port, Paths.get("stubs/server/stub-data.properties"));
        stub.getClass().getMethod("start").invoke(stub);
        return stub;
    }

    protected String call(String method) throws Exception {
        return String.valueOf(server.getClass().getMethod(method).invoke(server));
    }

    protected static android.content.SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected static void uuid(String uuid) {
        prefs("user").edit().putString("uuid", uuid).commit();
    }

    protected MainActivity launch() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Runs the main looper until the condition holds (server replies come on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** The first shown TextView under root whose text contains text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
