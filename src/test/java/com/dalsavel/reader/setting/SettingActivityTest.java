/*
 * Checks the settings screen's logout. With a token cached under AUTHORIZATION the logout row
 * shows, and confirming the dialog clears the login, posts an EventBus event and finishes the
 * screen. Without a token the row is gone. The test object subscribes only around the click and
 * unsubscribes in finally, so a failed assertion does not leave it registered on the default bus.
 */
package com.dalsavel.reader.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dalsavel.reader.R;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.setting.ui.SettingActivity;
import com.dalsavel.reader.util.CommonMethod;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Holds the type of the last EventBusManager event received while this test is subscribed.
     */
    private int event;

    @Subscribe
    public void onEvent(EventBusManager e) {
        event = e.getEventType();
    }

    @Test
    public void logoutAfterConfirmDropsTheLoginAndTellsHome() {
        // The token is cached before the activity is created, so the screen starts logged in.
        MainApplication.mApplicationComponent.getGeneralCache().saveString("AUTHORIZATION", "token");
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        View logout = activity.findViewById(R.id.setting_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        EventBus.getDefault().register(this);
        try {
            logout.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work posted on the main looper by the confirmation before the results are
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertFalse(CommonMethod.isLoggedIn());
        // The logout is expected to post an event of type 65555.
        assertEquals(65555, event);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedOutHasNoLogout() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.setting_logout).getVisibility());
    }
}
