// Stand-in for the maker's com.km.* library (not served): runtime-permission requests and checks (on PermissionHelper), plus connectivity and notification checks.
package com.km.util.device;

import android.app.Activity;
import android.content.Context;

import com.km.util.notification.NotificationUtil;
import com.km.util.permission.PermissionHelper;

import java.util.List;

public class NetworkUtil {

    public interface PermissionCallback {
        void onPermissionGranted(List<String> permissions);

        void onPermissionDenied(List<String> permissions);

        /** Follows onPermissionDenied when the system will not ask again: only the settings screen can grant them. */
        void onPermissionError(List<String> permissions);
    }

    public interface PermissionRequestCallback {
        void onResult(int requestCode);

        void onCancel();
    }

    public static class PermissionDialogConfig extends PermissionHelper.PermissionDialogConfig {
        public PermissionDialogConfig(int type, String message, String confirmText, boolean cancelable, boolean showCancel) {
            super(type, message, confirmText, cancelable, showCancel);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return com.km.util.net.NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationUtil.isNotificationEnabled(context);
    }

    public static boolean checkPermissions(Context context, String... permissions) {
        return PermissionHelper.hasPermissions(context, permissions);
    }

    public static void requestPermissions(Activity activity, final PermissionCallback callback, String... permissions) {
        PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionsGranted(List<String> perms) {
                callback.onPermissionGranted(perms);
            }

            @Override
            public void onPermissionsDenied(List<String> perms) {
                callback.onPermissionDenied(perms);
            }

            @Override
            public void onPermissionsNeverAskAgain(List<String> perms) {
                callback.onPermissionDenied(perms);
                callback.onPermissionError(perms);
            }
        }, permissions);
    }

    public static String getPermissionMessage(Context context, List<String> permissions) {
        return PermissionHelper.getDeniedPermissionsTip(context, permissions);
    }

    /** Sends the user to the app's settings screen; callback.onResult(1) on return. */
    public static void requestPermissionsWithRetry(PermissionRequestCallback callback, Activity activity) {
        PermissionHelper.openSettings(activity, 1, callback);
    }
}
