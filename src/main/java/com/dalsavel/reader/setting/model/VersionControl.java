/*
 * Checks for an app update by sending CHECK_PATH to the user API and comparing the answer's
 * version_code with MainApplication.INNER_VERSION_CODE. A newer version opens the update screen
 * through Router. The request runs on an io thread and its answer is handled on the main thread.
 * The returned Disposable lets the caller cancel a pending check. The one-argument form stays
 * silent unless there is a newer version, while tellLatest true also shows a toast when the check
 * fails or the app is already current.
 */
package com.dalsavel.reader.setting.model;

import android.content.Context;

import com.km.network.request.RequestParams;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.network.UserApi;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.setting.model.response.UpdateResponse;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.RxTransformers;
import com.dalsavel.reader.util.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The app-update check: asks the server for the latest version and, when its version_code is
 * above the app's, opens the update prompt (forced when force_update is 1).
 */
public class VersionControl {
    static final String CHECK_PATH = "api/v1/version/check";

    public static Disposable checkVersionUpdate(Context context) {
        return checkVersionUpdate(context, false);
    }

    /**
     * @param tellLatest toast when the app is already the latest version
     */
    public static Disposable checkVersionUpdate(final Context context, final boolean tellLatest) {
        // A null context returns null before any request is made, so callers must null-check the
        // result, as AppAboutActivity does.
        if (context == null) {
            return null;
        }
        UserApi api = MainApplication.mApplicationComponent.getNetworkRegistry().getApiService();
        return RxTransformers.subscribeAndObserve(api.updateByUrl(CHECK_PATH, new RequestParams()), Schedulers.io(), AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateResponse>() {
                    @Override
                    public void accept(UpdateResponse response) {
                        // An answer that carries errors counts as a failed check even though the
                        // request itself succeeded, and it never opens the update screen.
                        if (response.getErrors() != null) {
                            if (tellLatest) {
                                ToastHelper.showShortText("检查更新失败，请稍后重试");
                            }
                        } else if (response.getVersion_code() > MainApplication.INNER_VERSION_CODE) {
                            // The comparison is strictly greater, so equal codes (server 120, app
                            // 120) fall through to the "latest" branch; the force flag is true
                            // only when force_update is exactly 1, so 0 or 2 give an optional
                            // update.
                            Router.startUpdateActivity(context, response, response.getForce_update() == 1);
                        } else if (tellLatest) {
                            ToastHelper.showShortText("当前已是最新版本");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A network or parsing failure is logged and, for a check the user
                        // started, shows the same failure toast as an error answer.
                        AppLogger.logErrorArgs(throwable);
                        if (tellLatest) {
                            ToastHelper.showShortText("检查更新失败，请稍后重试");
                        }
                    }
                });
    }
}
