/*
 * Checks the user's feedback list for an answered feedback that has not been read: its row shows
 * the unread mark. Clicking the row hides the mark, posts one EventBus event and starts the detail
 * with id 1. The test registers itself on the default bus to record event types.
 */
package com.dalsavel.reader.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsavel.reader.R;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.feedback.ui.FeedbackListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackListActivityTest extends FeedbackTestBase {
    private final List<Integer> events = new ArrayList<>();

    /**
     * EventBus's default thread mode calls this on the posting thread; it records each event's
     * type in order.
     */
    @Subscribe
    public void onEvent(EventBusManager event) {
        events.add(event.getEventType());
    }

    @Test
    public void unreadReplyIsMarkedAndOpeningItClearsTheReminder() throws Exception {
        login("13800000001"); // has one answered feedback not read yet
        EventBus.getDefault().register(this);
        try {
            FeedbackListActivity activity = start(FeedbackListActivity.class, new Intent());
            RecyclerView list = list(activity, R.id.feedback_list_rv);
            awaitRows(list, 1);
            assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.feedback_list_unread_v).getVisibility());
            // Loading the list alone posts nothing.
            assertEquals(0, events.size());

            row(list, 0).performClick();
            idleFor(50);
            assertEquals(View.GONE, row(list, 0).findViewById(R.id.feedback_list_unread_v).getVisibility());
            assertEquals(Integer.valueOf(65569), events.get(0));
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals("1", detail.getStringExtra("id"));
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this instance on the
            // process-wide default bus.
            EventBus.getDefault().unregister(this);
        }
    }
}
