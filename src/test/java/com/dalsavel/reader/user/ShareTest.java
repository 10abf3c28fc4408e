/*
 * Follows a share deep link from start to finish. The link must open the system share sheet with
 * the title and the link, joined by a newline, as its text. The app the user picks in the sheet is
 * reported back through the sheet's IntentSender. After that, the account's coin balance on the
 * stub server must rise.
 */
package com.dalsavel.reader.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;

import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.router.BookLinkBusiness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends UserTestSupport {

    @Test
    public void aShareLinkOpensTheShareSheetAndTheAppPickedThereCreditsTheInvite() throws Exception {
        final String token = login("13900000003");
        final int before = coins(token);
        Activity activity = start(Activity.class);
        BookLinkBusiness.startLink(activity, "freereader://share?param={\"title\":\"T\",\"link\":\"https://h.example/i\",\"share_from\":2}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("T\nhttps://h.example/i", send.getStringExtra(Intent.EXTRA_TEXT));

        // The user picks an app in the sheet: the sheet reports it (the extra's name varies by Android version).
        IntentSender picked = null;
        // Keeps the last IntentSender found among the chooser's extras, whatever key it sits
        // under.
        for (String key : chooser.getExtras().keySet()) {
            picked = chooser.getExtras().get(key) instanceof IntentSender ? (IntentSender) chooser.getExtras().get(key) : picked;
        }
        // Firing the sender with EXTRA_CHOSEN_COMPONENT is how the platform reports the choice.
        // The app's receiver for it then credits the invite.
        picked.sendIntent(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")), null, null);
        // Only a rise is checked, measured against the balance read right after login.
        TestSupport.await(() -> coins(token) > before);
    }
}
