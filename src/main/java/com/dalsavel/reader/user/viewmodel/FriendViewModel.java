package com.dalsavel.reader.user.viewmodel;

import c.a.k_2;

import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.user.model.FriendModel;
import com.dalsavel.reader.user.model.response.FriendResponse;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Passes friend and wake-friend requests straight to FriendModel. params goes through unchanged
 * and nothing is cached.
 */
public class FriendViewModel extends BaseViewModel {
    FriendModel model;

    @Inject
    public FriendViewModel(FriendModel model) {
        super(model);
        this.model = model;
    }

    public k_2<FriendResponse> loadFriend(HashMap<String, String> params) {
        return model.loadFriend(params);
    }

    public k_2<FriendResponse> loadWakeFriend(HashMap<String, String> params) {
        return model.loadWakeFriend(params);
    }
}
