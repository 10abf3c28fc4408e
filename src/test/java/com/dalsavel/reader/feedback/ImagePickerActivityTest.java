/*
 * Checks the image picker against a fake media store of four paths. A path handed in through
 * EXTRA_PATHS starts checked, and picking stops at three with a toast. Done returns RESULT_OK with
 * the picked paths in the order they were picked.
 */
package com.dalsavel.reader.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.dalsavel.reader.R;
import com.dalsavel.reader.feedback.ui.ImagePickerActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest extends FeedbackTestBase {

    /** The device's pictures, as MediaStore lists them. */
    public static class Pictures extends ContentProvider {
        /**
         * Ignores the URI, projection, selection and sort order and always returns the same four
         * rows in the DATA column, so the grid gets four cells.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : new String[]{"/p/0.png", "/p/1.png", "/p/2.png", "/p/3.png"}) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        /**
         * Creation succeeds and the other operations do nothing; only query gives data.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickingStopsAtTheLimitAndDoneReturnsThePickedPaths() throws Exception {
        // Registered under MediaStore.AUTHORITY so the picker's MediaStore queries reach this
        // provider.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        ArrayList<String> picked = new ArrayList<>(Arrays.asList("/p/0.png"));
        ImagePickerActivity activity = start(ImagePickerActivity.class,
                new Intent().putStringArrayListExtra(ImagePickerActivity.EXTRA_PATHS, picked));
        RecyclerView grid = list(activity, R.id.feedback_picker_rv);
        awaitRows(grid, 4);
        // /p/0.png was handed in as already picked, so its cell, row 0, is checked when the screen
        // opens.
        assertTrue(((CheckBox) row(grid, 0).findViewById(R.id.cbSelect)).isChecked());

        row(grid, 1).performClick();
        // The one handed in plus rows 1 and 2 make three, the limit, so the next click is refused.
        row(grid, 2).performClick();
        row(grid, 3).performClick(); // a fourth is refused
        assertEquals("最多只能选择3张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(false, ((CheckBox) row(grid, 3).findViewById(R.id.cbSelect)).isChecked());

        activity.findViewById(R.id.feedback_picker_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result keeps the handed-in path first, then the clicked ones in click order.
        assertEquals(Arrays.asList("/p/0.png", "/p/1.png", "/p/2.png"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra(ImagePickerActivity.EXTRA_PATHS));
    }
}
