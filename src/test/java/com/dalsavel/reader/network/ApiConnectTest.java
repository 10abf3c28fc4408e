/*
 * Checks ApiConnect against the local server using the service from the app's network registry. A
 * recommendation request for book 1001 should reach a callback with no errors. An active-record
 * request made while logged out should come back as an errors envelope. The same request composed
 * with checkResponseErrors should instead fail the stream with an ApiException that reaches an
 * ErrorConsumer, and both paths must carry the same error code. Results cross from the callbacks
 * through AtomicReferences and are polled with TestSupport.await.
 */
package com.dalsavel.reader.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.reader.model.response.AuthorGuessRecommendResponse;
import com.dalsavel.reader.user.model.response.ActiveRecordResponse;
import com.dalsavel.reader.util.RxTransformers;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiConnectTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start();
        }
        System.setProperty("reader.server", server.baseUrl());
    }

    private UserApi api() {
        return MainApplication.mApplicationComponent.getNetworkRegistry().getApiService();
    }

    @Test
    public void requestReachesServerAndSuccessIsParsed() throws Exception {
        // Both callbacks store the response, so the wait ends whichever path runs, and getErrors
        // tells the two apart afterwards.
        final AtomicReference<BaseResponse> result = new AtomicReference<>();
        ApiConnect connect = MainApplication.mApplicationComponent.getNetworkService();
        HashMap<String, String> params = new HashMap<>();
        params.put("book_id", "1001");
        connect.request(api().changeBook(params)).subscribe(new ResponseConsumer<AuthorGuessRecommendResponse>() {
            @Override
            public void onErrors(AuthorGuessRecommendResponse response) {
                result.set(response);
            }

            @Override
            public void onSuccess(AuthorGuessRecommendResponse response) {
                result.set(response);
            }
        });
        // The reply arrives asynchronously, so the test polls until a callback has fired.
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return result.get() != null;
            }
        });
        // A null errors object is what marks success here.
        assertNull(result.get().getErrors());
    }

    @Test
    public void serverErrorReachesResponseAndErrorConsumers() throws Exception {
        final AtomicReference<ActiveRecordResponse> errors = new AtomicReference<>();
        final AtomicReference<Throwable> thrown = new AtomicReference<>();
        ApiConnect connect = MainApplication.mApplicationComponent.getNetworkService();
        // Not logged in: the server answers with an errors envelope.
        connect.request(api().getActiveRecord()).subscribe(new ResponseConsumer<ActiveRecordResponse>() {
            @Override
            public void onErrors(ActiveRecordResponse response) {
                errors.set(response);
            }

            @Override
            public void onSuccess(ActiveRecordResponse response) {
            }
        });
        // A second request to the same endpoint. checkResponseErrors turns the errors envelope
        // into a stream error, so the success consumer stays empty and the failure goes to
        // ErrorConsumer.throwException.
        connect.request(api().getActiveRecord()).compose(RxTransformers.<ActiveRecordResponse>checkResponseErrors())
                .subscribe(new io.reactivex.functions.Consumer<ActiveRecordResponse>() {
                    public void accept(ActiveRecordResponse response) {
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void throwException(Throwable throwable) {
                        thrown.set(throwable);
                    }
                });
        // The two requests finish independently and in no fixed order, so the wait needs both
        // results.
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return errors.get() != null && thrown.get() != null;
            }
        });
        assertTrue(errors.get().getErrors().getCode() != 0);
        assertTrue(thrown.get() instanceof ApiException);
        // The exception carries the same error code that onErrors saw in the envelope.
        assertEquals(errors.get().getErrors().getCode(), ((ApiException) thrown.get()).getErrors().getCode());
    }
}
