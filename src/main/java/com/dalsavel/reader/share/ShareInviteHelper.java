/*
 * Reports a successful share to the server by posting the share type through the shareIndex API
 * call. Both success and error responses are ignored, and only thrown errors are logged.
 */
package com.dalsavel.reader.share;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.km.network.request.RequestParams;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.share.request.InviteCallbackRequest;
import com.dalsavel.reader.util.AppLogger;

public class ShareInviteHelper {

    /**
     * 分享成功后的回调
     */
    public static Disposable requestInviteCallback(int inviteType) {
        // The network service and the API both come from the application component, so this call
        // needs that component to be set up first; the Disposable is returned so the caller can
        // cancel the request.
        return MainApplication.mApplicationComponent.getNetworkService().request(
                MainApplication.mApplicationComponent.getNetworkRegistry().getApiService().shareIndex(buildInviteRequest(inviteType))).
                subscribe(new ResponseConsumer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {

                    }

                    @Override
                    public void onErrors(BaseResponse data) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logErrorArgs(throwable);
                    }
                });
    }

    private static RequestParams buildInviteRequest(int inviteType) {
        RequestParams requestParams = new RequestParams();
        // The int becomes its decimal string, so 4 is sent as "4" in the request body.
        InviteCallbackRequest shareRequest = new InviteCallbackRequest(inviteType + "");
        requestParams.setBody(shareRequest);
        return requestParams;
    }


}
