/*
 * Tests DownLoadIntentService by calling onHandleIntent directly, with each test starting and
 * stopping its own stub server to serve the file. In the first test, the file name comes from the
 * download_filename extra plus .apk. The second goes through the ad browser's onDownloadStart,
 * takes the service intent it starts and handles it, which names the file by the URL's digest. It
 * then checks that a second request for the same URL starts no service.
 */
package com.dalsavel.reader.download;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.ad.ui.luomi.LuoMiBrowserActivity;
import com.dalsavel.reader.util.AppConstants;
import com.km.util.digest.DigestUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownLoadIntentServiceTest {

    @Test
    public void downloadsIntoTheApkFolderUnderItsName() throws Exception {
        StubServer server = StubServer.start();
        try {
            final File apk = new File(AppConstants.StoragePaths.APKS_DIR, "game.apk");
            // Deleting first stops a file left by an earlier run from satisfying the wait.
            apk.delete();
            DownLoadIntentService service = Robolectric.setupService(DownLoadIntentService.class);
            // The saved name comes from download_filename plus .apk, not from the URL's .png
            // ending.
            service.onHandleIntent(new Intent().putExtra("download_url", server.baseUrl() + "img/app/game.png")
                    .putExtra("download_filename", "game"));
            TestSupport.await(() -> apk.isFile() && apk.length() > 0);
            assertTrue(apk.isFile());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anAdsApkDownloadedOnceIsInstalledTheNextTime() throws Exception {
        StubServer server = StubServer.start();
        try {
            String url = server.baseUrl() + "img/app/game.png";
            // Here the expected name is the URL's digest with the URL's own extension.
            final File apk = new File(AppConstants.StoragePaths.APKS_DIR, DigestUtils.digest(url) + ".png");
            apk.delete();
            Application app = RuntimeEnvironment.getApplication();
            Intent page = new Intent(app, LuoMiBrowserActivity.class).putExtra("url", "https://luomi.example/h5/landing")
                    .putExtra("LUOMI_SDOWN_URL", "https://luomi.example/s").putExtra("LUOMI_EDOWN_URL", "https://luomi.example/e");
            LuoMiBrowserActivity activity = Robolectric.buildActivity(LuoMiBrowserActivity.class, page).setup().get();
            activity.onDownloadStart(url, "ua", "", "application/vnd.android.package-archive", 1024);
            // Robolectric does not run the service the browser started, so its intent is popped
            // and handled by hand.
            Robolectric.setupService(DownLoadIntentService.class).onHandleIntent(shadowOf(app).getNextStartedService());
            TestSupport.await(() -> apk.isFile() && apk.length() > 0);

            // The landing page finds the file and hands it to the installer, with no second download.
            activity.onDownloadStart(url, "ua", "", "application/vnd.android.package-archive", 1024);
            // With the file already present, no service start is queued.
            assertNull(shadowOf(app).getNextStartedService());
        } finally {
            server.stop();
        }
    }
}
