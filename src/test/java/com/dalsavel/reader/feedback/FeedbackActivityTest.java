/*
 * Drives the feedback form against the class's stub server. One test checks two cases: blank text
 * is refused with a toast and no dialog, and a filled form from a user who is not logged in raises
 * a dialog and keeps the form open. The other test logs in, attaches two pictures through the
 * picker's result and submits. It then opens the user's feedback list and the detail screen built
 * from the row's intent, and expects the same text and both pictures there.
 */
package com.dalsavel.reader.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.feedback.ui.FeedbackActivity;
import com.dalsavel.reader.feedback.ui.FeedbackInfoActivity;
import com.dalsavel.reader.feedback.ui.FeedbackListActivity;
import com.dalsavel.reader.feedback.ui.ImagePickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends FeedbackTestBase {

    /**
     * Writes a 4 by 4 ARGB PNG into the app's cache directory under the given name and returns its
     * path, so the picker result below names files that exist; the same name twice overwrites the
     * file.
     */
    private static String png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void emptyTextIsRefusedAndLoggedOutGetsTheLoginTip() {
        FeedbackActivity activity = start(FeedbackActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.feedback_content_et)).setText("   ");
        activity.findViewById(R.id.feedback_submit_tv).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        // Three spaces count as empty: the toast appears and no dialog opens, so nothing is sent.
        assertFalse(activity.getDialogHelper().isDialogShow());

        // Moves the main looper's clock 600 ms, so the SystemClock-timed click guard does not take
        // the second click on the same submit button as a repeat.
        idleFor(600);
        ((EditText) activity.findViewById(R.id.feedback_content_et)).setText("书架打不开");
        activity.findViewById(R.id.feedback_submit_tv).performClick();
        // This test never logs in, so real text brings up a dialog instead of sending, and the
        // form stays open.
        assertTrue(activity.getDialogHelper().isDialogShow());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void feedbackWithTwoImagesIsListedAndItsDetailShowsThem() throws Exception {
        login("13900000003");
        final FeedbackActivity form = start(FeedbackActivity.class, new Intent());
        RecyclerView images = list(form, R.id.feedback_images_rv);
        awaitRows(images, 1); // the "add" cell
        row(images, 0).performClick();
        // Clicking the add cell starts the picker for a result; the recorded intent is the one
        // that receiveResult answers below.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png("a.png"));
        paths.add(png("b.png"));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImagePickerActivity.EXTRA_PATHS, paths));
        awaitRows(images, 3); // two pictures and the "add" cell

        ((EditText) form.findViewById(R.id.feedback_content_et)).setText("书架打不开");
        form.findViewById(R.id.feedback_submit_tv).performClick();
        // The form is expected to finish itself after submitting; the wait ends once isFinishing
        // turns true.
        TestSupport.await(form::isFinishing);

        FeedbackListActivity mine = start(FeedbackListActivity.class, new Intent());
        RecyclerView list = list(mine, R.id.feedback_list_rv);
        awaitRows(list, 1);
        assertEquals("书架打不开", ((TextView) row(list, 0).findViewById(R.id.feedback_list_content_tv)).getText().toString());
        assertEquals("待回复", ((TextView) row(list, 0).findViewById(R.id.feedback_list_status_tv)).getText().toString());
        row(list, 0).performClick();
        // Robolectric only records the intent that the row click started; start below uses it to
        // open the detail screen.
        Intent detail = shadowOf(mine).getNextStartedActivity();

        FeedbackInfoActivity info = start(FeedbackInfoActivity.class, detail);
        awaitRows(list(info, R.id.feedback_chat_right_imgs_rv), 2);
        assertEquals("书架打不开", ((TextView) info.findViewById(R.id.feedback_chat_right_tv)).getText().toString());
        // The reminder view is VISIBLE for this just-submitted feedback, while
        // FeedbackInfoActivityTest expects it GONE on an answered one.
        assertEquals(android.view.View.VISIBLE, info.findViewById(R.id.feedback_remind_tv).getVisibility());
    }
}
