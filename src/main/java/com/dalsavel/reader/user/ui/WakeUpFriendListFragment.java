package com.dalsavel.reader.user.ui;

import com.dalsavel.reader.user.model.response.FriendResponse;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * The friends tab of those who have not read today, to be woken up.
 */
public class WakeUpFriendListFragment extends FriendListFragment {

    public static WakeUpFriendListFragment newInstance() {
        return new WakeUpFriendListFragment();
    }

    @Override
    protected Flowable<FriendResponse> requestFriends(HashMap<String, String> params) {
        return viewModel.loadWakeFriend(params);
    }
}
