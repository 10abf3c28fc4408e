/*
 * Checks that LoadingModel reads a preset book from a second APK and puts it on the shelf. The
 * model is built by hand. A ContextWrapper reports an ApplicationInfo whose sourceDir points at
 * resources-preset.ap_ beside the real APK. The generated injector fills in the context, Gson and
 * book manager from the application component. getPresentBook is read blocking, and then the shelf
 * and the saved gender are checked.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingModelTest {

    @Test
    public void presetBookOfTheApkGoesOnTheShelf() throws Exception {
        // The build's APK with the preset book: its META-INF/BOOKSCONF names a book of the server's data.
        Application app = RuntimeEnvironment.getApplication();
        // A copy, so changing sourceDir leaves the application's own info untouched.
        final ApplicationInfo info = new ApplicationInfo(app.getApplicationInfo());
        info.sourceDir = new File(info.sourceDir).getParent() + "/resources-preset.ap_";
        Context context = new ContextWrapper(app) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                return info;
            }
        };
        AppComponent component = MainApplication.mApplicationComponent;
        LoadingModel model = new LoadingModel();
        // mGeneralCache is assigned directly, while the other three fields go through the
        // generated injector.
        model.mGeneralCache = component.getGeneralCache();
        LoadingModel_MembersInjector.injectMContext(model, context);
        LoadingModel_MembersInjector.injectMGson(model, component.getGson());
        LoadingModel_MembersInjector.injectMBookProxyManager(model, component.getBookProxyManager());

        KMBook book = model.getPresentBook().blockingFirst();
        assertEquals("1001", book.getBookId());
        assertEquals("COVER", book.getBookChapterId());
        assertTrue(component.getBookProxyManager().isBookInShelf("1001").blockingFirst());
        // Loading the preset book also stores gender 1.
        assertEquals("1", component.getGeneralCache().getString("local_gender", ""));
    }
}
