/*
 * Two stream helpers for the app's Rx calls. One sets where a Flowable does its work and where
 * results arrive. The other turns a response that carries errors into a stream error, so
 * subscribers meet API failures in onError.
 */
package com.dalsavel.reader.util;

import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.network.ApiException;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

public class RxTransformers {

    public static <T> Flowable<T> subscribeAndObserve(Flowable<T> flowable, Scheduler subscribeOn, Scheduler observeOn) {
        // subscribeOn picks the thread the upstream work starts on; observeOn moves every later
        // item and terminal event onto the second scheduler.
        return flowable.subscribeOn(subscribeOn).observeOn(observeOn);
    }

    /**
     * A response that carries errors fails the stream with an ApiException holding them.
     */
    public static <T extends BaseResponse> FlowableTransformer<T, T> checkResponseErrors() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // An inner error from flatMap ends the whole stream, so no response after a failed
                // one is delivered.
                return upstream.flatMap(new Function<T, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(T response) {
                        // Only null means no errors; any non-null value fails the stream.
                        if (response.getErrors() != null) {
                            return Flowable.error(new ApiException(response.getErrors()));
                        }
                        return Flowable.just(response);
                    }
                });
            }
        };
    }
}
