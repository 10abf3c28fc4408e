/*
 * Checks that the friend list pages. Ten new accounts are bound to one inviter's code. The inviter
 * then opens the friend screen, and the list must show 10 rows, then 11 after one load-more, and
 * still 11 after a second load-more, because nothing is left to fetch.
 */
package com.dalsavel.reader.user;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.user.ui.FriendActivity;
import com.dalsavel.reader.user.ui.FriendListFragment;
import com.km.ui.adapter.BaseRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends UserTestSupport {

    /** The friends tab (not the wake-up one), once added. */
    private static FriendListFragment friendList(FriendActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The class is compared with ==, not instanceof, so only a fragment of exactly this
            // class matches and a subclass would be skipped.
            if (f.getClass() == FriendListFragment.class) {
                return (FriendListFragment) f;
            }
        }
        return null;
    }

    private static int rows(Fragment list) {
        if (list == null || list.getView() == null) {
            // -1 means the fragment is missing or has no view yet. await keeps polling on this
            // value instead of failing on a null view.
            return -1;
        }
        RecyclerView view = list.getView().findViewById(R.id.classify_rv);
        return ((BaseRecyclerAdapter<?, ?>) view.getAdapter()).getData().size();
    }

    @Test
    public void theFriendsListPages() throws Exception {
        // 10 new users enter 10001's invite code: with its first friend that is 11, two pages.
        for (int i = 0; i < 10; i++) {
            call("api/v1/invite/bind-friend?invite_code=R10001", null, login("1360000000" + i));
        }
        login("13800000001");
        final FriendActivity activity = start(FriendActivity.class);
        TestSupport.await(() -> rows(friendList(activity)) == 10);
        FriendListFragment friends = friendList(activity);
        friends.onLoadMore();
        TestSupport.await(() -> rows(friends) == 11);
        friends.onLoadMore();
        // Checked at once without waiting: the second load-more must add nothing past the 11th
        // row.
        assertEquals(11, rows(friends));
    }
}
