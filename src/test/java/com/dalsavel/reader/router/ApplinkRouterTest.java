/*
 * Checks that ApplinkRouter.startLink picks the screen by the link's port. Port 1001 with a JSON
 * param opens book detail for that id, port 1009 opens home on tab 2, and links on ports 1001 and
 * 1002 without a param start nothing and only show a toast. Started intents are read through
 * BookLinkBusinessTest.next.
 */
package com.dalsavel.reader.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.dalsavel.reader.bookstore.ui.BookDetailActivity;
import com.dalsavel.reader.home.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplinkRouterTest {

    @Test
    public void portPicksTheScreen() {
        ApplinkRouter.startLink(RuntimeEnvironment.getApplication(), Uri.parse("https://app.reader.example:1001/open?param={\"id\":\"1003\"}"));
        Intent intent = BookLinkBusinessTest.next();
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1003", intent.getStringExtra("id"));
        // The link is started from the application context, not an activity, so the intent must
        // carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ApplinkRouter.startLink(RuntimeEnvironment.getApplication(), Uri.parse("https://app.reader.example:1009/open"));
        intent = BookLinkBusinessTest.next();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("EXTRA_HOME_ACTIVITY", -1));
    }

    @Test
    public void linkWithoutParamOpensNothing() {
        ApplinkRouter.startLink(RuntimeEnvironment.getApplication(), Uri.parse("https://app.reader.example:1001/open"));
        ApplinkRouter.startLink(RuntimeEnvironment.getApplication(), Uri.parse("https://app.reader.example:1002/open"));
        // Neither link queued an intent, so next returns null, and the last toast is the
        // format-error message.
        assertNull(BookLinkBusinessTest.next());
        assertEquals("参数格式错误", ShadowToast.getTextOfLatestToast());
    }
}
