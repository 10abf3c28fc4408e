/*
 * Checks that Router.returnHomeActivity finishes the activities above home on ActivityStack while
 * home stays open.
 */
package com.dalsavel.reader.router;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalsavel.reader.app.ActivityStack;
import com.dalsavel.reader.home.ui.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    // never created (HomeActivity needs the whole home screen), so pushed by hand
    private final Activity home = Robolectric.buildActivity(HomeActivity.class).get();

    @After
    public void clear() {
        // Takes home off the shared ActivityStack so later tests do not start with it there.
        ActivityStack.getInstance().remove(home);
    }

    @Test
    public void returnHomeClosesTheScreensAboveHomeNotHome() {
        ActivityStack.getInstance().push(home);
        // The test expects these two activities, created after home was pushed, to sit above it on
        // the stack.
        Activity web = Robolectric.setupActivity(Activity.class);
        Activity detail = Robolectric.setupActivity(Activity.class);
        Router.returnHomeActivity();
        assertTrue(web.isFinishing());
        assertTrue(detail.isFinishing());
        assertFalse(home.isFinishing());
    }
}
