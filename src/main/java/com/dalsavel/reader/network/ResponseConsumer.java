/*
 * Splits successful stream items by their errors field. A response without errors goes to
 * onSuccess. One with errors is checked against special server codes that post an event-bus
 * message; otherwise it may show a toast and then goes to onErrors. It uses the same code table as
 * ErrorConsumer, for errors that arrive inside a normal response rather than as an exception.
 */
package com.dalsavel.reader.network;

import android.text.TextUtils;

import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.util.ToastHelper;

import io.reactivex.functions.Consumer;

public abstract class ResponseConsumer<T extends BaseResponse> implements Consumer<T> {

    @Override
    public void accept(T response) throws Exception {
        if (response.getErrors() != null) {
            // A response matching any of these codes reaches neither onErrors nor onSuccess; only
            // the event is sent.
            if (44010111 == response.getErrors().getCode()) {
                EventBusManager.sendEventBus(65545, null);
            } else if (44010116 == response.getErrors().getCode()) {
                EventBusManager.sendEventBus(65560, null);
            } else if (44010110 == response.getErrors().getCode()) {
                EventBusManager.sendEventBus(65557, response.getErrors().title);
            } else if (44010109 == response.getErrors().getCode() || 44010118 == response.getErrors().getCode()) {
                EventBusManager.sendEventBus(65556, null);
            } else if (44010112 == response.getErrors().getCode() || 44010114 == response.getErrors().getCode()) {
                EventBusManager.sendEventBus(65558, response.getErrors().title);
            } else {
                // Same filter as ErrorConsumer: a non-empty title and none of the four listed
                // codes.
                if (response.errors != null && !TextUtils.isEmpty(response.errors.title) && 11010106 != response.errors.code
                        && 11010110 != response.errors.code && 12010101 != response.errors.code && 44010108 != response.errors.code) {
                    ToastHelper.showShortText(response.errors.title);
                }
                // Called whether or not the toast was shown.
                onErrors(response);
            }
        } else {
            onSuccess(response);
        }
    }

    public abstract void onErrors(T response);

    public abstract void onSuccess(T response);
}
