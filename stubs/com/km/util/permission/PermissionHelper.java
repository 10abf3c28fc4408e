// Stand-in for the maker's com.km.* library (not served): runtime permissions - checks, requests answered through a headless fragment, and a tips dialog that opens the app's system settings.
package com.km.util.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.km.util.device.NetworkUtil;
import com.km.util.device.PermissionTipsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PermissionHelper {

    public interface PermissionCallback {
        void onPermissionsGranted(List<String> perms);

        void onPermissionsDenied(List<String> perms);

        /** Denied, and the system will not ask the user again: only the settings screen can grant them. */
        void onPermissionsNeverAskAgain(List<String> perms);
    }

    /** What a PermissionTipsDialog shows. */
    public static class PermissionDialogConfig {
        public final int type;
        public final String message;
        public final String confirmText;
        public final boolean cancelable;
        public final boolean showCancel;

        public PermissionDialogConfig(int type, String message, String confirmText, boolean cancelable, boolean showCancel) {
            this.type = type;
            this.message = message;
            this.confirmText = confirmText;
            this.cancelable = cancelable;
            this.showCancel = showCancel;
        }
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Answers at once when all are held, otherwise asks the system and answers with its result. */
    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        if (hasPermissions(activity, permissions)) {
            callback.onPermissionsGranted(Arrays.asList(permissions));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        fragment.attach(activity);
    }

    /** A sentence naming the permissions by their system labels. */
    public static String getDeniedPermissionsTip(Context context, List<String> permissions) {
        PackageManager pm = context.getPackageManager();
        Set<String> labels = new LinkedHashSet<>();
        if (permissions != null) {
            for (String permission : permissions) {
                try {
                    labels.add(pm.getPermissionInfo(permission, 0).loadLabel(pm).toString());
                } catch (PackageManager.NameNotFoundException e) {
                    labels.add(permission.substring(permission.lastIndexOf('.') + 1));
                }
            }
        }
        return "需要以下权限才能正常使用：" + TextUtils.join("、", labels);
    }

    /** A tips dialog whose confirm button opens the app's settings screen. */
    public static void showSettingsDialog(final Activity activity, PermissionDialogConfig config, final int requestCode) {
        new PermissionTipsDialog.Builder(activity).setTipsInfo(config)
                .setSubmitListener(() -> openSettings(activity, requestCode, null)).build().show();
    }

    /** Opens the app's settings screen; callback (may be null) hears onResult(requestCode) on return. */
    public static void openSettings(Activity activity, int requestCode, NetworkUtil.PermissionRequestCallback callback) {
        RequestFragment fragment = new RequestFragment();
        fragment.requestCode = requestCode;
        fragment.settingsCallback = callback;
        fragment.attach(activity);
    }

    /** Receives the system's answers for the activity; removes itself once it has delivered one. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;
        int requestCode;
        NetworkUtil.PermissionRequestCallback settingsCallback;
        /** False in an instance the system re-created: nobody waits for it. */
        private boolean armed;

        void attach(Activity activity) {
            armed = true;
            activity.getFragmentManager().beginTransaction().add(this, null).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (!armed) {
                detach();
                return;
            }
            if (permissions != null) {
                requestPermissions(permissions, 1);
                return;
            }
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getActivity().getPackageName(), null));
            try {
                startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                detach();
                if (settingsCallback != null) settingsCallback.onCancel();
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] perms, int[] grantResults) {
            if (!armed) {
                return;
            }
            List<String> denied = new ArrayList<>();
            boolean neverAskAgain = false;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                    neverAskAgain |= !shouldShowRequestPermissionRationale(permission);
                }
            }
            detach();
            if (denied.isEmpty()) {
                callback.onPermissionsGranted(Arrays.asList(permissions));
            } else if (neverAskAgain) {
                callback.onPermissionsNeverAskAgain(denied);
            } else {
                callback.onPermissionsDenied(denied);
            }
        }

        @Override
        public void onActivityResult(int code, int resultCode, Intent data) {
            if (!armed) {
                return;
            }
            detach();
            if (settingsCallback != null) settingsCallback.onResult(code);
        }

        private void detach() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
