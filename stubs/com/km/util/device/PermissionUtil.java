// Stand-in for the maker's com.km.* library (not served): runtime-permission requests and checks on PermissionHelper, with this caller's callback names.
package com.km.util.device;

import android.app.Activity;
import android.content.Context;

import com.km.util.permission.PermissionHelper;

import java.util.List;

public class PermissionUtil {

    public interface PermissionCallback {
        void onPermissionsGranted(List<String> permissions);

        void onPermissionsDenied(List<String> permissions);

        /** Follows onPermissionsDenied when the system will not ask again: only the settings screen can grant them. */
        void onPermissionsError(List<String> permissions);
    }

    public interface PermissionRequestCallback extends NetworkUtil.PermissionRequestCallback {
    }

    public static class PermissionDialogConfig extends PermissionHelper.PermissionDialogConfig {
        public PermissionDialogConfig(int type, String message, String confirmText, boolean cancelable, boolean showCancel) {
            super(type, message, confirmText, cancelable, showCancel);
        }
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionHelper.hasPermissions(context, permissions);
    }

    public static void requestPermissions(Activity activity, final PermissionCallback callback, String... permissions) {
        PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionsGranted(List<String> perms) {
                callback.onPermissionsGranted(perms);
            }

            @Override
            public void onPermissionsDenied(List<String> perms) {
                callback.onPermissionsDenied(perms);
            }

            @Override
            public void onPermissionsNeverAskAgain(List<String> perms) {
                callback.onPermissionsDenied(perms);
                callback.onPermissionsError(perms);
            }
        }, permissions);
    }

    public static String getPermissionMessage(Context context, List<String> permissions) {
        return PermissionHelper.getDeniedPermissionsTip(context, permissions);
    }

    /** Sends the user to the app's settings screen; callback.onResult(2) on return. */
    public static void openPermissionSettings(PermissionRequestCallback callback, Activity activity) {
        PermissionHelper.openSettings(activity, 2, callback);
    }
}
