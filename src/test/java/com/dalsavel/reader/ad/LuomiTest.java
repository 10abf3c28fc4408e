/*
 * Drives the Luomi ad flow against a local StubServer, and counts answered reports from the log.
 * The landing-page test starts LuoMiBrowserActivity with a page URL and two report URL templates.
 * It then simulates WebView download starts and reads the DownLoadIntentService intents that
 * Robolectric recorded; the back key must open HomeActivity. The install test seeds the general
 * cache with the advertised package and its report template, then feeds package-added broadcasts
 * straight to LuomiPackageReceiver. Answers arrive asynchronously, so both tests poll reports()
 * with TestSupport.await until it reaches an exact value.
 */
package com.dalsavel.reader.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.ad.ui.luomi.LuoMiBrowserActivity;
import com.dalsavel.reader.ad.ui.luomi.LuomiPackageReceiver;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.download.DownLoadIntentService;
import com.dalsavel.reader.home.ui.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.StubServer;

/** The Luomi ad: its landing page hands the APK download on and reports it; the install is reported. */
@RunWith(RobolectricTestRunner.class)
public class LuomiTest {
    /**
     * Static, so one server serves every test of the class; the null check in startServer keeps it
     * from starting twice.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start();
        }
        // Points the app's requests at the stub server; it is set before any test builds the
        // activity or the receiver.
        System.setProperty("reader.server", server.baseUrl());
    }

    /** The Luomi reports whose answer came back from the server (AdManager logs each answer). */
    private static int reports() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DalsavelReader")) {
            // Each line under the tag that holds "LuoMiResponse" counts once, whichever report it
            // answers.
            count += item.msg.contains("LuoMiResponse") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void landingPageDownloadsTheApkAndGoesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, LuoMiBrowserActivity.class)
                .putExtra("url", "https://luomi.example/h5/landing")
                .putExtra("LUOMI_SDOWN_URL", "https://luomi.example/api.php?start={dev_time}")
                .putExtra("LUOMI_EDOWN_URL", "https://luomi.example/api.php?end={dev_time}");
        LuoMiBrowserActivity activity = Robolectric.buildActivity(LuoMiBrowserActivity.class, intent).setup().get();

        // A 1024-byte APK download, as the WebView would hand it to the activity.
        activity.onDownloadStart("https://apk.example/game.apk", "ua", "", "application/vnd.android.package-archive", 1024);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadIntentService.class.getName(), service.getComponent().getClassName());
        assertEquals("https://apk.example/game.apk", service.getStringExtra("download_url"));
        // The end-report template goes to the service as its callback unfilled, with the
        // {dev_time} placeholder still in it.
        assertEquals("https://luomi.example/api.php?end={dev_time}", service.getStringExtra("download_callback"));
        assertEquals("3", service.getStringExtra("download_type"));
        // Exactly one report has been answered after the first download start; await polls because
        // the answer comes back asynchronously.
        TestSupport.await(() -> reports() == 1);

        // A link with no extension after its last slash keeps its last part as the file name.
        activity.onDownloadStart("https://apk.example/download?id=7", "ua", "", "application/vnd.android.package-archive", 0);
        assertEquals("download?id=7", shadowOf(app).getNextStartedService().getStringExtra("download_filename"));

        // Back on the landing page starts the main screen, here HomeActivity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void installOfTheAdvertisedAppIsReported() throws Exception {
        ICacheManager cache = MainApplication.mApplicationComponent.getGeneralCache();
        cache.saveString("KEY_AD_LUOMI_PACKAGENAME", "com.example.game");
        cache.saveString("KEY_AD_LUOMI_INSTALL_FINISH_URL", "https://luomi.example/api.php?pkg={packageName}&t={dev_time}");
        Intent other = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other"));
        Intent game = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        Application app = RuntimeEnvironment.getApplication();
        // The manifest registers LuomiPackageReceiver for package-added broadcasts, so a real
        // install would reach it without the direct calls below.
        assertEquals(LuomiPackageReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(game, 0).get(0).activityInfo.name);
        // A package other than the saved one must not be reported.
        new LuomiPackageReceiver().onReceive(app, other);
        new LuomiPackageReceiver().onReceive(app, game);
        TestSupport.await(() -> reports() == 1);
        // Waits past the first answer and drains the main looper, so a second report, had one been
        // made, would be counted before the last check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reports());
    }
}
