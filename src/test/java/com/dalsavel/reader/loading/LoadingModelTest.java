package com.dalsavel.reader.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.loading.model.LoadingModel;
import com.dalsavel.reader.loading.model.LoadingModel_MembersInjector;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingModelTest {

    @Test
    public void presetBookOfTheApkGoesOnTheShelf() throws Exception {
        // An APK whose META-INF/BOOKSCONF names the preset book on its first line.
        File apk = File.createTempFile("preset", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/BOOKSCONF"));
            zip.write(("{\"book_id\":\"1004\",\"book_type\":\"0\",\"title\":\"T\",\"author\":\"A\",\"image_link\":\"\","
                    + "\"chapter_ver\":\"1\",\"latest_chapter_id\":\"100401\",\"gender\":\"1\"}\nignored\n").getBytes(StandardCharsets.UTF_8));
        }
        Application app = RuntimeEnvironment.getApplication();
        final ApplicationInfo info = new ApplicationInfo(app.getApplicationInfo());
        info.sourceDir = apk.getPath();
        Context context = new ContextWrapper(app) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                return info;
            }
        };
        AppComponent component = MainApplication.mApplicationComponent;
        LoadingModel model = new LoadingModel();
        model.mGeneralCache = component.getGeneralCache();
        LoadingModel_MembersInjector.injectMContext(model, context);
        LoadingModel_MembersInjector.injectMGson(model, component.getGson());
        LoadingModel_MembersInjector.injectMBookProxyManager(model, component.getBookProxyManager());

        KMBook book = model.getPresentBook().blockingFirst();
        assertEquals("1004", book.getBookId());
        assertEquals("COVER", book.getBookChapterId());
        assertTrue(component.getBookProxyManager().isBookInShelf("1004").blockingFirst());
        assertEquals("1", component.getGeneralCache().getString("local_gender", ""));
    }
}
