/*
 * Handles a stream error by mapping server error codes carried in an ApiException to an event-bus
 * message or a short toast. It then passes the throwable to the subclass's throwException.
 * Throwables of any other type skip the mapping and go straight to throwException.
 */
package com.dalsavel.reader.network;

import android.text.TextUtils;

import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.util.ToastHelper;

import io.reactivex.functions.Consumer;

public abstract class ErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            // Codes are tested in order and the first match sends its event. Each of the last two
            // events covers two codes, and two of the events carry the error title as their
            // payload.
            if (44010111 == apiException.getErrors().getCode()) {
                EventBusManager.sendEventBus(65545, null);
            } else if (44010116 == apiException.getErrors().getCode()) {
                EventBusManager.sendEventBus(65560, null);
            } else if (44010110 == apiException.getErrors().getCode()) {
                EventBusManager.sendEventBus(65557, apiException.getErrors().title);
            } else if (44010109 == apiException.getErrors().getCode() || 44010118 == apiException.getErrors().getCode()) {
                EventBusManager.sendEventBus(65556, null);
            } else if (44010112 == apiException.getErrors().getCode() || 44010114 == apiException.getErrors().getCode()) {
                EventBusManager.sendEventBus(65558, apiException.getErrors().title);
            } else if (apiException.errors != null && !TextUtils.isEmpty(apiException.errors.title) && 11010106 != apiException.errors.code
                    && 11010110 != apiException.errors.code && 12010101 != apiException.errors.code && 44010108 != apiException.errors.code) {
                ToastHelper.showShortText(apiException.errors.title);
            }
        }
        // Runs after any event or toast, so the subclass sees the throwable whether or not a code
        // matched.
        throwException(throwable);
    }


    protected abstract void throwException(Throwable throwable);
}
