package com.lanvibex.kdwf.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvibex.kdwf.base.activity.MainActivity;
import com.lanvibex.kdwf.module.wifi.Services.NetWorkService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Scanner;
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

    /** Runs the main looper for the given time (timers, the header's 2 s poll). */
    protected static void advance(long millis) {
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The view id in the latest showing dialog that has it, or null. */
    protected static View inDialog(int id) {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Sends one request to the stand-in server as the app would, and gives its reply. */
    protected String post(String path, String dataParams) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(call("getBaseUrl") + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"actId\":\"" + path + "\",\"dataParams\":" + dataParams + "}")
                .getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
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

    /** Connected to the Wi-Fi "HomeNet", as NetWorkService reports it. */
    protected static void onWifi() {
        send(new Intent(NetWorkService.ACTION_COUNT).putExtra("type", "\"HomeNet\"").putExtra("network", "wifi"));
    }

    protected static void send(Intent broadcast) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                broadcast.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        advance(2100);
    }

    /** Receivers of NetWorkService's network broadcast now registered. */
    protected static int networkReceivers() {
        int n = 0;
        for (ShadowApplication.Wrapper w
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            n += w.getIntentFilter().hasAction(NetWorkService.ACTION_COUNT) ? 1 : 0;
        }
        return n;
    }

    /** The tab's view is destroyed and made again (a detach and attach) while the fragment lives. */
    protected static void recreateView(MainActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment home = fm.findFragmentByTag("home");
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
        advance(100);
    }
}
