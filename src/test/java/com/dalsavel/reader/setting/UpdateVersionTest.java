/*
 * Tests the update prompt screen and the version check that opens it, against a stub server
 * started for this class and stopped after it. prompt parses a minimal UpdateResponse, routes it
 * through Router.startUpdateActivity, and builds UpdateVersionActivity from the captured intent,
 * so the screen sees exactly the extras the router set. A forced prompt hides its cancel and close
 * controls and ignores back, while an optional one shows the log and closes on back. The version
 * check opens the prompt only when the cached inner version code is below the server's version.
 */
package com.dalsavel.reader.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.setting.model.VersionControl;
import com.dalsavel.reader.setting.model.response.UpdateResponse;
import com.dalsavel.reader.setting.ui.UpdateVersionActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateVersionTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Starts a new server on every run of the class, unlike the null-checked start in other
        // tests, and stopServer ends it.
        server = StubServer.start();
        System.setProperty("reader.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private UpdateVersionActivity prompt(boolean force) {
        // Only the version, log and file name are set, and the screen is expected to cope with the
        // other fields unset.
        UpdateResponse update = new Gson().fromJson("{\"user_version\":\"2.0.0\",\"updatelog\":\"新功能\",\"filename\":\"r.apk\"}", UpdateResponse.class);
        Router.startUpdateActivity(Robolectric.setupActivity(Activity.class), update, force);
        // Takes the intent the router started from the application's queue and builds the screen
        // from it instead of starting it by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(UpdateVersionActivity.class, intent).setup().get();
    }

    private static void pressBack(Activity activity) {
        // Sends a whole back press, key down then key up, as a hardware key would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void forcedUpdateBlocksBackAndLater() {
        UpdateVersionActivity activity = prompt(true);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_version_update_cancel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ib_version_update_del).getVisibility());
        pressBack(activity);
        // A forced prompt stays open after back.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void optionalUpdateShowsTheLogAndBackCloses() {
        UpdateVersionActivity activity = prompt(false);
        assertEquals("新功能", ((android.widget.TextView) activity.findViewById(R.id.tv_version_update_log)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_version_update_cancel).getVisibility());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkOpensThePromptOnlyForANewerVersion() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With the current version code, the check ends in the toast awaited below and starts no
        // activity.
        VersionControl.checkVersionUpdate(activity, true);
        TestSupport.await(() -> "当前已是最新版本".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Code 0 makes the server's version count as newer. The finally block sets the field to 1
        // again whether or not the assertions pass.
        MainApplication.INNER_VERSION_CODE = 0;
        try {
            VersionControl.checkVersionUpdate(activity);
            final Intent[] started = new Intent[1];
            // Each read takes the intent off the queue, so the one found while polling is kept in
            // the array for the assertions after it.
            TestSupport.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(UpdateVersionActivity.class.getName(), started[0].getComponent().getClassName());
            assertEquals("1.0.0", started[0].getStringExtra("user_version"));
            // force_update_flag is 0, so the server's update is the optional kind.
            assertEquals(0, started[0].getIntExtra("force_update_flag", -1));
        } finally {
            MainApplication.INNER_VERSION_CODE = 1;
        }
    }
}
