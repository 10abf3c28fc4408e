/*
 * Runs home-screen network requests through the inherited mApiConnect, using a user API connection
 * and a home API connection. The Flowable-returning methods leave subscription to the caller. The
 * Disposable-returning methods subscribe right away, store their results (auth token, user info,
 * delay config) as side effects and drop any errors. The request methods call getApiService on
 * connections that onCreate registers with base URLs and onDestroy unregisters.
 */
package com.dalsavel.reader.home.model;

import android.content.SharedPreferences;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.dalsavel.reader.app.AppStartupManager;
import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.home.model.api.HomeApiConnect;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.user.model.api.UserApiConnect;
import com.dalsavel.reader.user.model.response.DelayConfigResponse;
import com.dalsavel.reader.user.model.response.RedPointResponse;
import com.dalsavel.reader.user.model.response.ScreenPopupResponse;
import com.dalsavel.reader.user.model.response.UserInfoResponse;
import com.dalsavel.reader.util.CommonMethod;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import javax.inject.Inject;

public class HomeModel extends BaseModel {

    /**
     * This field is package-private so HomeModel_MembersInjector, in the same package, can assign
     * it directly.
     */
    @Inject
    UserApiConnect userApiConnect;

    @Inject
    HomeApiConnect homeApiConnect;

    @Inject
    public HomeModel() {
        super();
    }

    public Flowable<RedPointResponse> refreshRedPoint() {
        return mApiConnect.request(userApiConnect.getApiService().redMessage());
    }

    /**
     * The token is saved only when both data and data.token are non-null; a failure is swallowed,
     * and the Disposable lets the caller cancel.
     */
    public Disposable refreshToken(HashMap<String, String> params) {
        return mApiConnect.request(userApiConnect.getApiService().refreshToken(params))
                .subscribe(new Consumer<UserInfoResponse>() {
                    @Override
                    public void accept(UserInfoResponse userInfoResponse) throws Exception {
                        if (userInfoResponse.data != null && userInfoResponse.data.token != null) {
                            UserModel.saveUserAuthorization(userInfoResponse.data.token);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public Disposable getUserInfo() {
        // On success with non-null data, tracking is refreshed, the info is saved, and only then
        // is event 65544 posted. A response with null data and any error both do nothing.
        return mApiConnect.request(userApiConnect.getApiService().getUserInfo()).subscribe(new ResponseConsumer<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse userInfoResponse) {
                if (userInfoResponse.data != null) {
                    CommonMethod.refreshUserTracking();
                    UserModel.saveUserInfo(userInfoResponse);
                    EventBus.getDefault().post(new EventBusManager(65544));
                }
            }

            @Override
            public void onErrors(UserInfoResponse userInfoResponse) {

            }
        }, new ErrorConsumer() {
            @Override
            public void throwException(Throwable exception) {

            }
        });
    }

    public Disposable initConfigDelay() {
        return mApiConnect.request(userApiConnect.getApiService().initConfigDelay())
                .subscribe(new Consumer<DelayConfigResponse>() {
                    @Override
                    public void accept(DelayConfigResponse delayConfigResponse) throws Exception {
                        // All three values go into one editor and are written with a single apply.
                        SharedPreferences.Editor editor = mGeneralCache.getEditor();
                        String appExitJson = null;
                        // A serialization failure is only logged, and an empty string is stored in
                        // place of a missing JSON value.
                        try {
                            appExitJson = mGeneralCache.getGson().toJson(delayConfigResponse.getData().logout_setting);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        editor.putString("KEY_APP_EXIT_JSON", appExitJson == null ? "" : appExitJson);
                        editor.putInt("KEY_APP_IS_NEW_DEVICE", delayConfigResponse.getData().is_new_device);
                        editor.putInt("KEY_APP_IS_SHOW_AD", delayConfigResponse.getData().is_show_ad);
                        // apply updates the in-memory preferences at once, so onConfigUpdated and
                        // the event 196625 that follow already see the new values.
                        editor.apply();
                        AppStartupManager.getInstance().onConfigUpdated();
                        EventBusManager.sendHomeEvent(196625, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public Flowable<ScreenPopupResponse> getScreenPopupData() {
        return mApiConnect.request(homeApiConnect.getApiService().getScreenPopupData());
    }

    @Override
    public void onCreate() {
        // Each connection is bound to its own base URL; the user and home requests depend on these
        // registrations.
        userApiConnect.register("https://api.example/");
        homeApiConnect.register("https://static.example/");
    }

    @Override
    public void onDestroy() {
        // Unregisters both connections that onCreate registered.
        userApiConnect.unRegister();
        homeApiConnect.unRegister();
    }
}
