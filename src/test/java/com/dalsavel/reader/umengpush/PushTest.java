/*
 * Drives push handling under Robolectric. Each test feeds a push payload, either as the "body"
 * extra of the push activity or through the notification click handler held by the PushAgent. It
 * then reads the next activity the application started to see where the message led. Payloads
 * carry an after_open mode under body and deep links under extra. The screens and extras expected
 * come from the app's own link routing.
 */
package com.dalsavel.reader.umengpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalsavel.reader.bookstore.ui.BookDetailActivity;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.loading.ui.LoadingActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Pops the next started-activity intent that the application shadow recorded. It returns null
     * when nothing was started, so the assertions after it would then fail with a
     * NullPointerException.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void open(String body) {
        // Only create() is run, so the payload must already be routed by the end of onCreate for
        // an intent to be recorded.
        Robolectric.buildActivity(UmengPushActivity.class, new Intent().putExtra("body", body)).create();
    }

    @Test
    public void messageWithABookOpensThatBook() {
        // The reader_detail link's param JSON is escaped twice: once for the outer payload string
        // and once inside the link. The routed id therefore arrives as plain 1005.
        open("{\"body\":{\"after_open\":\"go_custom\"},\"extra\":{\"reader_detail\":\"freereader://reader_detail?param={\\\"id\\\":\\\"1005\\\"}\"}}");
        Intent intent = next();
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1005", intent.getStringExtra("id"));
    }

    @Test
    public void messageWithoutLinksOpensTheApp() {
        open("{\"body\":{\"after_open\":\"go_app\"}}");
        assertEquals(LoadingActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void tappedNotificationReachesTheRegisteredHandlerAndOpensTheTaskTab() throws Exception {
        // MainApplication registers the handler; the push SDK hands a tapped notification to it.
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler().handleMessage(RuntimeEnvironment.getApplication(),
                new UMessage(new JSONObject("{\"body\":{\"after_open\":\"go_custom\"},\"extra\":{\"taskcenter\":\"freereader://taskcenter\"}}")));
        Intent intent = next();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("EXTRA_HOME_ACTIVITY", -1));
        // The flag is required because the handler is called with the application context. A
        // non-activity context can only start an activity in a new task.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
