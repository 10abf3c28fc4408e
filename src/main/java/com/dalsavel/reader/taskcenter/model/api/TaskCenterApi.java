package com.dalsavel.reader.taskcenter.model.api;

import com.dalsavel.reader.taskcenter.model.response.AppManagerResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TaskCenterApi {

    @GET("api/v1/task/app-list")
    Observable<AppManagerResponse> getAppList();

    /** Coins for an app installed from the list; map: id. */
    @GET("api/v1/task/app-coin")
    Observable<AppManagerResponse> getCoin(@QueryMap Map<String, String> map);
}
