// Stand-in for the maker's com.km.* library (not served): a share SDK with no share app on this device; every share answers through the callback as unavailable.
package com.km.social;

import android.app.Activity;

import com.km.social.entity.InviteDataEntity;
import com.km.social.entity.ModuleShareEntity;

public class ShareManager {

    /** The message a share is answered with. */
    private static final String UNAVAILABLE = "暂无可用的分享应用";

    /**
     * The app's two implementors name the same events differently (onShareError / onError and so
     * on); the onShare* and onQrCodeShare names are the ones reported, and by default they forward
     * to the other names.
     */
    public interface ShareCallback {
        void onCancel(String platform);

        default void onShareClick(String platform) {
            onStart(platform);
        }

        default void onShareSuccess(String platform) {
            onSuccess(platform);
        }

        default void onShareError(String platform, String msg, Throwable throwable) {
            onError(platform, msg, throwable);
        }

        default void onQrCodeShare(ModuleShareEntity entity) {
            onModuleShare(entity);
        }

        default void onStart(String platform) {
        }

        default void onSuccess(String platform) {
        }

        default void onError(String platform, String msg, Throwable throwable) {
        }

        default void onModuleShare(ModuleShareEntity entity) {
        }
    }

    private static final ShareManager INSTANCE = new ShareManager();

    private volatile int shareImageResource;
    private volatile String imageDirectory;
    private volatile String shareImagePath;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /** The bundled image shared when no image file is set. */
    public void setShareImageResource(int resId) {
        shareImageResource = resId;
    }

    /** The folder, below external storage, where shared images are kept. */
    public void setImageDirectory(String directory) {
        imageDirectory = directory;
    }

    /** An image file to share instead of the bundled one. */
    public void setShareImagePath(String path) {
        shareImagePath = path;
    }

    public void share(Activity activity, ModuleShareEntity entity, ShareCallback callback) {
        unavailable(callback);
    }

    public void share(Activity activity, InviteDataEntity entity, ShareCallback callback) {
        unavailable(callback);
    }

    public void shareList(Activity activity, InviteDataEntity entity, ShareCallback callback) {
        unavailable(callback);
    }

    private void unavailable(ShareCallback callback) {
        if (callback != null) {
            callback.onShareError(null, UNAVAILABLE, null);
        }
    }
}
