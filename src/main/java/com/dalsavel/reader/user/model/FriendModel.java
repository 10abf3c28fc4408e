/*
 * Loads pages of the user's friends and of friends to wake, passing params to the user service
 * unchanged and wrapping each call in the inherited mApiConnect.request. The UserApiConnect is
 * registered with the API host in onCreate and unregistered in onDestroy. Both loads use the
 * service from that connect, so they belong between those two lifecycle calls.
 */
package com.dalsavel.reader.user.model;

import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.user.model.api.UserApiConnect;
import com.dalsavel.reader.user.model.response.FriendResponse;

import io.reactivex.Flowable;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Pages of the user's friends and of the friends to wake up ("page" param, from 1).
 */
public class FriendModel extends BaseModel {
    private final UserApiConnect userApiConnect;

    @Inject
    public FriendModel(UserApiConnect userApiConnect) {
        this.userApiConnect = userApiConnect;
    }

    @Override
    public void onCreate() {
        userApiConnect.register("https://api.example/");
    }

    @Override
    public void onDestroy() {
        userApiConnect.unRegister();
    }

    public Flowable<FriendResponse> loadFriend(HashMap<String, String> params) {
        return mApiConnect.request(userApiConnect.getApiService().loadFriend(params));
    }

    public Flowable<FriendResponse> loadWakeFriend(HashMap<String, String> params) {
        return mApiConnect.request(userApiConnect.getApiService().loadWakeFriend(params));
    }
}
