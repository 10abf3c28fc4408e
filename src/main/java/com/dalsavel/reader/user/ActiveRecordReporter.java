package com.dalsavel.reader.user;

import c.a.ac;
import c.a.f.g_2;
import c.a.f.h_2;
import c.a.f.r;
import c.a.y;

import com.km.util.common.DateUtil;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.network.UserApi;
import com.dalsavel.reader.user.model.response.ActiveRecordResponse;
import com.dalsavel.reader.util.CommonMethod;

/**
 * Reports the daily active record. The stored marker is "yyyyMMdd&userId". It is written only
 * after the server answers is_active "1", so an error, a null body or any other value leaves it
 * unchanged, and the next call asks again.
 */
public class ActiveRecordReporter {

    public static void reportActiveRecord() {
        final ICacheManager manager = MainApplication.mApplicationComponent.getGeneralCache();
        String lastActiveRecord = manager.getString ("KEY_ACTIVE_RECORD_DATE", "");
        final String userId = manager.getString("KEY_USER_ID", "");
        y.a(lastActiveRecord)
                // only report when logged in and not yet recorded today for this user
                .c(new r<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // Date and user id are compared together. If another user logs in on the
                        // same day, the marker still differs and the test passes, so that user is
                        // reported too.
                        return CommonMethod.isLoggedIn() && !s.equals(DateUtil.formatDate(0, "yyyyMMdd") + "&" + userId);
                    }
                }).i(new h_2<String, ac<ActiveRecordResponse>>() {
            @Override
            public ac<ActiveRecordResponse> apply(String s) throws Exception {
                return ((UserApi) MainApplication.mApplicationComponent.getApiConnect().getApiService()).getActiveRecord();
            }
        }).c(c.a.m.a_2.b()).a(c.a.a.b.a_2.a()).b(new ResponseConsumer<ActiveRecordResponse>() {
            @Override
            public void onErrors(ActiveRecordResponse errorInfo) {
                //ignore error
            }

            @Override
            public void onSuccess(ActiveRecordResponse response) {
                // Errors are ignored on purpose. The only effect of any reply is this marker
                // write, and it needs both non-null data and is_active "1".
                if (response.data != null && "1".equals(response.data.is_active)) {
                    manager.saveString("KEY_ACTIVE_RECORD_DATE", DateUtil.formatDate(0, "yyyyMMdd") + "&" + userId);
                }
            }
        }, new g_2<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                //ignore error
            }
        });
    }
}
