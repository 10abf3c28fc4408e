/*
 * Checks MainApplication as Robolectric starts it: the singletons of its component, the two
 * key-value caches, the book store, and the foreground tracking behind eye care and the home
 * event. The lifecycle test registers UpgradeChecks on the default EventBus. It walks two
 * activities through the order Android uses when one screen replaces another and when the app
 * leaves, and looks for the overlay tagged eye_care_overlay on each decor view. The bus
 * registration is undone in finally so later tests do not receive these events.
 */
package com.dalsavel.reader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.eventbus.EventBusManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void componentHandsOutOneInstancePerSingleton() {
        // The runner starts TestMainApplication, a subclass, so the instanceof check holds.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        AppComponent component = MainApplication.mApplicationComponent;
        // Each getter is asked twice; getting the same object both times shows it is scoped to the
        // component.
        assertSame(component.getGeneralCache(), component.getGeneralCache());
        assertSame(component.getNetworkService(), component.getNetworkService());
        assertSame(component.getNetworkRegistry(), component.getNetworkRegistry());
        assertSame(component.getBookProxyManager(), component.getBookProxyManager());
        // The general cache and the other cache are separate stores.
        assertTrue(component.getGeneralCache() != component.getOtherCache());
    }

    @Test
    public void cacheValueAndBookRowRoundTrip() {
        AppComponent component = MainApplication.mApplicationComponent;
        component.getGeneralCache().saveString("KEY_TEST", "value");
        assertEquals("value", component.getGeneralCache().getString("KEY_TEST", ""));
        // The other cache does not see the key saved in the general cache, so its default "" comes
        // back.
        assertEquals("", component.getOtherCache().getString("KEY_TEST", ""));

        KMBook book = new KMBook("1001", "1", "Title", "Author", "http://img/1.png", "3", "100103");
        // blockingFirst waits for the first value, so the query below runs only after the add has
        // finished.
        assertTrue(component.getBookProxyManager().addBookToShelf(book).blockingFirst());
        KMBook stored = component.getBookProxyManager().queryBookById("1001").blockingFirst();
        assertEquals("Title", stored.getBookName());
        assertEquals("Author", stored.getBookAuthor());
    }

    public static class UpgradeChecks {
        /**
         * Counts only home events of type 196610; other events pass unnoticed.
         */
        int count;

        @Subscribe
        public void onEvent(EventBusManager.HomeEvent event) {
            if (event.getEventType() == 196610) {
                count++;
            }
        }
    }

    @Test
    public void eyeCareCoversTheScreensInTheForegroundAndLeavingAfterAWhileAsksHomeForAnUpgradeCheck() throws Exception {
        UpgradeChecks checks = new UpgradeChecks();
        EventBus.getDefault().register(checks);
        try {
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
            // Runs posted work, such as adding the overlay, before the test looks for it.
            shadowOf(Looper.getMainLooper()).idle();
            // Eye care is on in the foreground: its overlay covers each screen.
            assertNotNull(first.get().getWindow().getDecorView().findViewWithTag("eye_care_overlay"));
            // Lets over two seconds of real time pass in the foreground before the app leaves.
            Thread.sleep(2100);
            // Another screen of the app comes up over the first, as Android orders it.
            first.pause();
            ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
            first.stop();
            shadowOf(Looper.getMainLooper()).idle();
            // The first screen stopped only after the second had started, so the app never counted
            // as gone and no event was posted.
            assertEquals(0, checks.count);
            assertNotNull(second.get().getWindow().getDecorView().findViewWithTag("eye_care_overlay"));
            // The app goes to the background.
            second.pause().stop();
            shadowOf(Looper.getMainLooper()).idle();
            // Leaving after that time posts exactly one event of the counted type.
            assertEquals(1, checks.count);
            assertNull(second.get().getWindow().getDecorView().findViewWithTag("eye_care_overlay"));
            // The overlay comes off every screen, including the first one, which was stopped
            // earlier.
            assertNull(first.get().getWindow().getDecorView().findViewWithTag("eye_care_overlay"));
        } finally {
            EventBus.getDefault().unregister(checks);
        }
    }
}
