/*
 * Routes lifecycle events to a BookstoreStatisticsHelper, reacting only to ON_DESTROY, which it
 * forwards to helperDestroy.
 */
package com.dalsavel.reader.bookstore.ui;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class BookstoreStatisticsHelper_LifecycleAdapter implements GeneratedAdapter {
    final BookstoreStatisticsHelper mReceiver;

    BookstoreStatisticsHelper_LifecycleAdapter(BookstoreStatisticsHelper receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The helper has no ON_ANY handler, so the catch-all pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Without a logger the call is made directly; with a logger, it is made only if the
            // logger approves a call under the name helperDestroy.
            if (!hasLogger || logger.approveCall("helperDestroy", 1)) {
                mReceiver.helperDestroy();
            }
            return;
        }
    }
}
