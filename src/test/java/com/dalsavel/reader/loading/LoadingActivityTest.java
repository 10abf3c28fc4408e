/*
 * Runs LoadingActivity under Robolectric against the local server and checks where startup leads.
 * A first start waits for the server config to land in the general cache and then walks the gender
 * guide. A later start, with the guide flag already cleared, goes straight to HomeActivity. A
 * freereader link opens the screen that its port and param name. The run helper advances the main
 * looper's clock while polling so that delayed startup steps fire. The Intent each start produces
 * is then used to build a new HomeActivity and check its navigation bar.
 */
package com.dalsavel.reader.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.bookstore.ui.BookDetailActivity;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.loading.ui.LoadingActivity;
import com.km.ui.navigation.KMNavigationBar;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start();
        }
        System.setProperty("reader.server", server.baseUrl());
    }

    @Before
    public void grantPermissions() {
        // Granted before every test so that each one starts from the same permission state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static ICacheManager cache() {
        return MainApplication.mApplicationComponent.getGeneralCache();
    }

    /** Lets the main looper's clock run on, 100 ms a step, until done. */
    private static void run(final Callable<Boolean> done) throws Exception {
        // Unlike a plain await, each poll first moves the looper's clock on by 100 ms, so delayed
        // posts run. A step posted 2 s ahead runs on the twentieth poll.
        TestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.call();
        });
    }

    private static void assertHomeWithFourTabs(Intent next) {
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // A fresh home screen is built from the exact Intent the loading screen started, so any
        // extras it carried take effect.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        KMNavigationBar bar = home.findViewById(R.id.home_activity_navigation_bar);
        assertEquals(4, bar.getChildCount());
        // Logged out and first open today: the home screen starts on the bookstore.
        assertEquals(HomeActivity.TAB_BOOKSTORE, home.getCurrentTab());
    }

    @Test
    public void firstStartSavesConfigAndGenderThenOpensHome() throws Exception {
        final LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // A non-empty KEY_TASK_URL marks that the config reply has been saved; the keys checked
        // next come from the same reply.
        run(() -> !cache().getString("KEY_TASK_URL", "").isEmpty());
        assertEquals(1, cache().getInt("KEY_NET_PROFIT_OPEN_STATUS", 0));
        assertTrue(cache().getString("KEY_INIT_CSS_JS_URL", "").endsWith("h5/v1/task/init-task"));

        // No preset book in this build: the gender guide comes up.
        run(() -> activity.findViewById(R.id.choose_girl_layout) != null);
        // Picking this option saves gender 2, and entering the app clears is_first_guide_km,
        // finishes this screen and starts home.
        activity.findViewById(R.id.choose_girl_layout).performClick();
        activity.findViewById(R.id.enter_main).performClick();
        assertEquals("2", cache().getString("local_gender", ""));
        assertFalse(cache().getBoolean("is_first_guide_km", true));
        assertTrue(activity.isFinishing());
        assertHomeWithFourTabs(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterStartGoesStraightToHome() throws Exception {
        // What an earlier start left: the guide done and the config of that day.
        cache().saveBoolean("is_first_guide_km", false);
        cache().saveInt("KEY_NET_PROFIT_OPEN_STATUS", 1);
        final LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Peeking leaves the Intent queued, so getNextStartedActivity below can still take it.
        run(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // No guide pager shows that the guide was skipped because is_first_guide_km was already
        // false.
        assertTrue(activity.findViewById(R.id.guide_pager) == null);
        assertTrue(activity.isFinishing());
        assertHomeWithFourTabs(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linkByPortOpensItsScreen() throws Exception {
        // Cleared so the link is handled without the first-start guide coming up.
        cache().saveBoolean("is_first_guide_km", false);
        // The link carries port 1001 and a JSON param with id 1003; the detail screen must receive
        // the id from the param, not the port.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("freereader://open:1001?param={\"id\":\"1003\"}"));
        final LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class, link).setup().get();
        run(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("id"));
    }
}
