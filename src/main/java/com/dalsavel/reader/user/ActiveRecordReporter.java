/*
 * Reports at most once per day per user that the app was active, using a marker string kept in the
 * general cache. The marker is read first, and the active-record request runs on the io scheduler
 * only when the user is logged in and the marker differs from today's date joined to the user id.
 * Its reply is handled on the main thread. A reply with is_active "1" writes today's marker, so
 * later calls that day stop at the filter. Any error leaves the marker as it was, so the next call
 * tries again.
 */
package com.dalsavel.reader.user;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import com.km.util.common.DateUtil;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.user.model.response.ActiveRecordResponse;
import com.dalsavel.reader.util.CommonMethod;

public class ActiveRecordReporter {

    public static void reportActiveRecord() {
        final ICacheManager manager = MainApplication.mApplicationComponent.getGeneralCache();
        // The empty default never equals a dated marker, so the first call with nothing stored
        // passes the filter.
        String lastActiveRecord = manager.getString ("KEY_ACTIVE_RECORD_DATE", "");
        final String userId = manager.getString("KEY_USER_ID", "");
        Observable.just(lastActiveRecord)
                // only report when logged in and not yet recorded today for this user
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // The right-hand string is built the same way as the one saved in
                        // onSuccess, the eight-digit day then "&" then userId. A new day or a
                        // different user therefore gives a mismatch and another report.
                        return CommonMethod.isLoggedIn() && !s.equals(DateUtil.formatDate(0, "yyyyMMdd") + "&" + userId);
                    }
                }).flatMap(new Function<String, ObservableSource<ActiveRecordResponse>>() {
            @Override
            public ObservableSource<ActiveRecordResponse> apply(String s) throws Exception {
                return MainApplication.mApplicationComponent.getApiConnect().getApiService().getActiveRecord();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseConsumer<ActiveRecordResponse>() {
            @Override
            public void onErrors(ActiveRecordResponse errorInfo) {
                //ignore error
            }

            @Override
            public void onSuccess(ActiveRecordResponse response) {
                // Only the exact string "1" counts, and null data or any other value saves
                // nothing.
                if (response.data != null && "1".equals(response.data.is_active)) {
                    manager.saveString("KEY_ACTIVE_RECORD_DATE", DateUtil.formatDate(0, "yyyyMMdd") + "&" + userId);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                //ignore error
            }
        });
    }
}
