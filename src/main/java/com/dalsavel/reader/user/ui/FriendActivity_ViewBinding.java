/*
 * Binds FriendActivity's tab strip and view pager to views in the source by id, and routes clicks
 * on the invite view to inviteMoreFriend. unbind nulls the two fields, detaches the listener and
 * may run only once.
 */
package com.dalsavel.reader.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.km.ui.widget.KMViewPagerSlidingTabStrip;
import com.dalsavel.reader.R;

/**
 * Connects FriendActivity's tabs, pager and invite button to the layout.
 */
public class FriendActivity_ViewBinding implements Unbinder {
    private FriendActivity target;

    private View viewInviteFriend;

    @UiThread
    public FriendActivity_ViewBinding(final FriendActivity target, View source) {
        this.target = target;

        View view;
        target.friend_navigation = Utils.findRequiredViewAsType(source, R.id.friend_navigation, "field 'friend_navigation'", KMViewPagerSlidingTabStrip.class);
        target.vp_my_friend = Utils.findRequiredViewAsType(source, R.id.vp_my_friend, "field 'vp_my_friend'", ViewPager.class);
        // The invite view has a handler but no field, so the view is kept only in viewInviteFriend
        // for unbind to reach.
        view = Utils.findRequiredView(source, R.id.invite_friend, "method 'inviteMoreFriend'");
        viewInviteFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inviteMoreFriend();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendActivity target = this.target;
        // Calling unbind twice throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.friend_navigation = null;
        target.vp_my_friend = null;

        // Removing the listener drops the listener's reference to the activity along with this
        // one.
        viewInviteFriend.setOnClickListener(null);
        viewInviteFriend = null;
    }
}
