/*
 * Makes the task centre's server calls through TaskCenterApi, built against BASE_URL by the
 * inherited mApiConnect. mApiConnect must be set before any call, as AppManagerActivity does by
 * hand. The app list runs on an io thread and is unwrapped to its data block, with error answers
 * turned into failures. The coin claim goes through mApiConnect.request unchanged.
 */
package com.dalsavel.reader.taskcenter.model;

import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.network.ApiException;
import com.dalsavel.reader.taskcenter.model.api.TaskCenterApi;
import com.dalsavel.reader.taskcenter.model.response.AppManagerResponse;

import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The task centre's server calls: the downloadable apps and their coin claims.
 */
public class TaskCenterModel extends BaseModel {
    static final String BASE_URL = "https://reader.example/";

    private TaskCenterApi api() {
        // The service is looked up by interface and base URL on every call rather than stored.
        return mApiConnect.getService(TaskCenterApi.class, BASE_URL);
    }

    /** The list on an io thread; an answer with errors fails with an ApiException. */
    public Observable<AppManagerResponse.DataBean> getAppList() {
        return api().getAppList().subscribeOn(Schedulers.io()).flatMap(new Function<AppManagerResponse, Observable<AppManagerResponse.DataBean>>() {
            @Override
            public Observable<AppManagerResponse.DataBean> apply(AppManagerResponse response) {
                // A missing data block fails as well, so subscribers never receive a null
                // DataBean; the ApiException then carries whatever getErrors returned.
                if (response.getErrors() != null || response.data == null) {
                    return Observable.error(new ApiException(response.getErrors()));
                }
                return Observable.just(response.data);
            }
        });
    }

    public Flowable<AppManagerResponse> getCoin(Map<String, String> map) {
        return mApiConnect.request(api().getCoin(map));
    }
}
