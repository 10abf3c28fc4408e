package com.dalsavel.reader.download;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.util.AppConstants;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownLoadIntentServiceTest {

    @Test
    public void downloadsIntoTheApkFolderUnderItsName() throws Exception {
        StubServer server = StubServer.start();
        try {
            final File apk = new File(AppConstants.StoragePaths.APKS_DIR, "game.apk");
            apk.delete();
            DownLoadIntentService service = Robolectric.setupService(DownLoadIntentService.class);
            service.onHandleIntent(new Intent().putExtra("download_url", server.baseUrl() + "img/app/game.png")
                    .putExtra("download_filename", "game"));
            TestSupport.await(() -> apk.isFile() && apk.length() > 0);
            assertTrue(apk.isFile());
        } finally {
            server.stop();
        }
    }
}
