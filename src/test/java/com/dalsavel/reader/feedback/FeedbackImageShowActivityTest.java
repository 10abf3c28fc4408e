/*
 * Checks the picture viewer's zoom. Opened at the second of two images, the viewer starts scaled
 * to that image's thumbnail rect and grows to full size. On Back it shrinks to the thumbnail again
 * before it finishes.
 */
package com.dalsavel.reader.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.feedback.model.entity.ImageInfoEntity;
import com.dalsavel.reader.feedback.model.response.FeedbackInfoResponse;
import com.dalsavel.reader.feedback.ui.FeedbackImageShowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackImageShowActivityTest extends FeedbackTestBase {

    /**
     * Builds an ImageInfo through its Parcelable CREATOR from a parcel that holds the URL twice,
     * rewound to position 0 so reading starts at the first string.
     */
    private static FeedbackInfoResponse.ImageInfo image(String url) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(url);
        parcel.writeString(url);
        parcel.setDataPosition(0);
        return FeedbackInfoResponse.ImageInfo.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void viewerZoomsOutOfTheThumbnailAndBackIntoItOnBack() {
        ImageInfoEntity info = new ImageInfoEntity();
        info.imgs = Arrays.asList(image(server.baseUrl() + "img/a.png"), image(server.baseUrl() + "img/b.png"));
        // Position 1 picks b.png and the rect at index 1, which is 40 pixels wide (80 minus 40);
        // the counter then reads 2/2.
        info.position = 1;
        info.type = "user";
        info.rects = new ArrayList<>(Arrays.asList(new Rect(0, 0, 30, 30), new Rect(40, 100, 80, 140)));
        ShadowChoreographer.setPaused(true); // no frames until the first state is seen
        FeedbackImageShowActivity activity = start(FeedbackImageShowActivity.class,
                new Intent().putExtra(FeedbackImageShowActivity.EXTRA_IMAGES, info));
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.image_position_tv)).getText().toString());
        View pager = activity.findViewById(R.id.image_vp);
        // With frames paused, 50 ms of looper time lays the pager out without advancing the zoom,
        // so the starting scale can be read.
        idleFor(50);
        assertEquals(40f / pager.getWidth(), pager.getScaleX(), 0.001f); // starts at the thumbnail's size
        ShadowChoreographer.setPaused(false);
        idleFor(400);
        assertEquals(1f, pager.getScaleX(), 0.001f);
        assertEquals(0f, pager.getTranslationY(), 0.001f);

        // Back starts the zoom out instead of finishing at once; the 400 ms that follow run it
        // down to the thumbnail's scale, and only then is the activity finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing()); // closes once zoomed back
        idleFor(400);
        assertEquals(40f / pager.getWidth(), pager.getScaleX(), 0.001f);
        assertTrue(activity.isFinishing());
    }
}
