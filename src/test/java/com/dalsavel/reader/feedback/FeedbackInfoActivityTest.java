/*
 * Opens the detail of feedback 1 for a user whose feedback has a reply, after emptying
 * ActivityStack so the detail is its only screen. It checks the loaded reply, the hidden reminder
 * and the user's own text. It also checks that the go button starts FeedbackActivity and that Back
 * then starts HomeActivity and finishes.
 */
package com.dalsavel.reader.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.app.ActivityStack;
import com.dalsavel.reader.feedback.ui.FeedbackInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackInfoActivityTest extends FeedbackTestBase {

    @Test
    public void replyIsShownFeedbackAgainOpensTheFormAndBackAloneGoesHome() throws Exception {
        login("13800000001");
        // Screens built by earlier tests stay in the process-wide stack: this detail opens alone.
        ActivityStack stack = ActivityStack.getInstance();
        // Each pass removes the current top, until getTopActivity returns null.
        for (Activity old = stack.getTopActivity(); old != null; old = stack.getTopActivity()) {
            stack.remove(old);
        }
        final FeedbackInfoActivity activity = start(FeedbackInfoActivity.class,
                new Intent().putExtra(FeedbackInfoActivity.EXTRA_ID, "1"));
        final TextView reply = activity.findViewById(R.id.feedback_chat_left_tv);
        // The reply comes from the server after setup, so the test waits until the text view is
        // non-empty before reading it.
        TestSupport.await(() -> reply.getText().length() > 0);
        assertTrue(reply.getText().toString().startsWith("感谢反馈"));
        assertEquals(View.GONE, activity.findViewById(R.id.feedback_remind_tv).getVisibility());
        assertEquals("阅读器翻页有时会卡顿一下。", ((TextView) activity.findViewById(R.id.feedback_chat_right_tv)).getText().toString());

        activity.findViewById(R.id.feedback_go_ll).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("FeedbackActivity"));

        // With no screen under it in the stack, Back starts HomeActivity rather than only closing.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("HomeActivity"));
        assertTrue(activity.isFinishing());
    }
}
