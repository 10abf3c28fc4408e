/*
 * Tests the help screen's question list, its error state and the two buttons that need a login.
 * The list loads categories and questions from the stub server into one RecyclerView. A question
 * there either unfolds its answer in place or opens BaseWebActivity with the answer page's
 * address. Loading offline shows the retry view, and a cached red point shows a title-bar dot that
 * FeedbackViewModel's unread check can hide.
 */
package com.dalsavel.reader.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.feedback.model.response.FeedbackListResponse;
import com.dalsavel.reader.feedback.ui.IssueListActivity;
import com.dalsavel.reader.feedback.viewmodel.FeedbackViewModel;
import com.dalsavel.reader.user.model.response.RedPointResponse;
import com.google.gson.Gson;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IssueListActivityTest extends FeedbackTestBase {

    private static IssueListActivity open() {
        return start(IssueListActivity.class, new Intent());
    }

    @Test
    public void faqIsListedAnInlineAnswerOpensAndAPageAnswerOpensTheWebPage() throws Exception {
        IssueListActivity activity = open();
        RecyclerView list = list(activity, R.id.feedback_issue_recycler);
        awaitRows(list, 6); // 2 categories, 4 questions
        assertEquals("账号问题", ((TextView) row(list, 0).findViewById(R.id.feedback_issue_title)).getText().toString());
        // Row 1 is the first question; its answer view starts GONE and the click unfolds it.
        View answer = row(list, 1).findViewById(R.id.feedback_issue_answer);
        assertEquals(View.GONE, answer.getVisibility());
        row(list, 1).performClick();
        idleFor(50);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.feedback_issue_answer).getVisibility());

        row(list, 5).performClick(); // "金币如何兑换现金？" is answered by a page
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertTrue(web.getComponent().getClassName().endsWith("BaseWebActivity"));
        // The web screen gets the answer page through its url extra.
        assertTrue(web.getStringExtra("url").endsWith("h5/v1/feedback/answer?id=3"));
    }

    @Test
    public void anErrorOfflineShowsRetryAndRetryLoads() throws Exception {
        // The current network is kept so it can be restored before the retry; setting null makes
        // the screen start offline.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        final IssueListActivity activity = open();
        // The empty-data view is the error state that carries the retry button.
        TestSupport.await(() -> activity.getLoadStatusLayout().getEmptyDataView().getVisibility() == View.VISIBLE);

        shadowOf(cm).setActiveNetworkInfo(online);
        activity.getLoadStatusLayout().getEmptyDataView().getEmptyDataButton().performClick();
        awaitRows(list(activity, R.id.feedback_issue_recycler), 6);
        assertEquals(View.GONE, activity.getLoadStatusLayout().getEmptyDataView().getVisibility());
    }

    @Test
    public void cachedFeedbackRedPointShowsTheReminderAndNoUnreadReplyClearsIt() throws Exception {
        // A cached red-point response with one feedback entry, saved under KEY_RED_POINT before
        // the screen opens, so the dot is visible from the start.
        RedPointResponse red = new Gson().fromJson("{\"data\":{\"list\":[{\"my_center_type\":\"feedback\"}]}}", RedPointResponse.class);
        MainApplication.mApplicationComponent.getGeneralCache().saveData("KEY_RED_POINT", red);
        IssueListActivity activity = open();
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.getTitleBarView()).getChildAt(0);
        // The dot is taken as the last child of the title bar's first child, so a change to the
        // title bar's layout breaks this lookup.
        View dot = bar.getChildAt(bar.getChildCount() - 1);
        assertEquals(View.VISIBLE, dot.getVisibility());

        FeedbackListResponse.DataEntity.FeedBackListEntity read = new FeedbackListResponse.DataEntity.FeedBackListEntity();
        read.status = "2";
        // A separate view model built with null, not one tied to the screen, is still expected to
        // hide the open screen's dot when the single feedback it checks has status 2.
        FeedbackViewModel viewModel = new FeedbackViewModel(null);
        viewModel.checkUnreadFeedback(Collections.singletonList(read));
        idleFor(50);
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void writeFeedbackAndMyFeedbackAskForLoginFirst() throws Exception {
        IssueListActivity activity = open();
        // My feedback is the third child, index 2, of the same title-bar row.
        View myFeedback = ((ViewGroup) ((ViewGroup) activity.getTitleBarView()).getChildAt(0)).getChildAt(2);
        activity.findViewById(R.id.feedback_edit_feedback).performClick();
        assertTrue(activity.getDialogHelper().isDialogShow());
        // Logged out, the write button only shows a dialog and starts nothing, while my feedback
        // below goes to LoginActivity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        myFeedback.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));

        login("13800000002");
        activity.getDialogHelper().dismissLastDialog();
        // With the dialog closed, 600 ms on the looper clock let the next clicks on the same
        // buttons count as new.
        idleFor(600);
        activity.findViewById(R.id.feedback_edit_feedback).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("FeedbackActivity"));
        myFeedback.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("FeedbackListActivity"));
    }
}
