/*
 * A Retrofit interface with one GET, which emits the daily config as an RxJava Observable.
 */
package com.dalsavel.reader.user.model.api;

import com.dalsavel.reader.user.model.response.DailyConfigResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface ConfigServerApi {

    @GET("api/v1/init/daily-config")
    Observable<DailyConfigResponse> getDailyConfig();
}
