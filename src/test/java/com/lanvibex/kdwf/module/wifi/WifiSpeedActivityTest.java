package com.lanvibex.kdwf.module.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.MyApplication;
import com.lanvibex.kdwf.common.data.DataModule;
import com.lanvibex.kdwf.module.wifi.Data.SpeedBean;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The screen fetches the host list and downloads over https (it rewrites http:// hosts), so the
 * stand-in runs here as an https server with a certificate made for 127.0.0.1 that this JVM trusts.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSpeedActivityTest {

    private HttpsServer server;
    private SSLSocketFactory oldFactory;

    @Before
    public void startStandIn() throws Exception {
        File dir = Files.createTempDirectory("speedtest").toFile();
        File ks = new File(dir, "ks.p12");
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "s",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        assertEquals(0, p.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(ks)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // SpeedTestHandler lives in the default package (beside StubServer): not importable from here
        server.createContext("/speedtest/", (HttpHandler) Class.forName("SpeedTestHandler").getDeclaredConstructor().newInstance());
        server.start();
        settings("https://127.0.0.1:" + server.getAddress().getPort() + "/speedtest/servers.xml");
        MyApplication.getSpeedTestHostsHandler = null;
    }

    @After
    public void stopStandIn() {
        server.stop(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
    }

    private static void settings(String hostsUrl) {
        Net.app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("speed_hosts_url", hostsUrl).putString("ping_host", "127.0.0.1").commit();
    }

    /** Taps the test button and lets the worker run until the button comes back. */
    private static WifiSpeedActivity runTest(long maxMillis) throws Exception {
        WifiSpeedActivity a = Robolectric.buildActivity(WifiSpeedActivity.class).setup().get();
        Button button = a.findViewById(R.id.btn_ce);
        button.performClick();
        assertEquals("测试中", button.getText().toString());
        long end = System.currentTimeMillis() + maxMillis;
        while (!button.isEnabled() && System.currentTimeMillis() < end && ShadowToast.getTextOfLatestToast() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(WifiSpeedActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void measuresPingAndDownloadThenOffersBoost() throws Exception {
        WifiSpeedActivity a = runTest(30000);
        assertEquals("点击测试", text(a, R.id.btn_ce));
        assertTrue(text(a, R.id.tx_delay), text(a, R.id.tx_delay).matches("[0-9.]+ ms") && !text(a, R.id.tx_delay).startsWith("0.0 "));
        assertTrue(text(a, R.id.tx_down), text(a, R.id.tx_down).matches("[0-9.]+(B|KB|MB)/s"));
        assertTrue(Double.parseDouble(text(a, R.id.tx_down).replaceAll("[A-Za-z/]", "")) > 0);
        assertEquals("是否进行网络加速？", Net.promptMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BoostActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(DataModule.getInstance().getSpeedBean() != null);
    }

    @Test
    public void noPromptWithinTwoHoursOfABoost() throws Exception {
        long boosted = System.currentTimeMillis() - 3600000;
        DataModule.getInstance().saveSpeedBean(new SpeedBean(boosted, 1));
        WifiSpeedActivity a = runTest(30000);
        assertEquals("点击测试", text(a, R.id.btn_ce));
        assertNull(Net.promptMessage());
        assertTrue(DataModule.getInstance().getSpeedBean().getTime() > boosted);
    }

    @Test
    public void noHostListMeansNoConnection() throws Exception {
        settings("https://127.0.0.1:" + server.getAddress().getPort() + "/speedtest/missing.xml"); // 404
        runTest(70000); // the screen waits one minute for the list
        assertEquals("No Connection...", ShadowToast.getTextOfLatestToast());
    }
}
