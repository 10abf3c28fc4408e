/*
 * A view model that forwards friend-list requests to FriendModel. Each method returns the model's
 * Flowable unchanged, so scheduling, subscription and error handling rest with the model and the
 * caller.
 */
package com.dalsavel.reader.user.viewmodel;

import io.reactivex.Flowable;

import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.user.model.FriendModel;
import com.dalsavel.reader.user.model.response.FriendResponse;

import java.util.HashMap;

import javax.inject.Inject;

public class FriendViewModel extends BaseViewModel {
    FriendModel model;

    @Inject
    public FriendViewModel(FriendModel model) {
        super(model);
        this.model = model;
    }

    /**
     * The parameter map goes to the model as-is, with nothing added or checked here.
     */
    public Flowable<FriendResponse> loadFriend(HashMap<String, String> params) {
        return model.loadFriend(params);
    }

    public Flowable<FriendResponse> loadWakeFriend(HashMap<String, String> params) {
        return model.loadWakeFriend(params);
    }
}
