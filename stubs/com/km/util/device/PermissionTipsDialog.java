// Stand-in for the maker's com.km.* library (not served): a plain AlertDialog explaining missing permissions, with confirm and cancel buttons.
package com.km.util.device;

import android.app.AlertDialog;
import android.content.Context;

import com.km.util.permission.PermissionHelper;

public class PermissionTipsDialog extends AlertDialog {

    public interface ClickListener {
        void onConfirm();
    }

    private PermissionTipsDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionHelper.PermissionDialogConfig config;
        private ClickListener submitListener;
        private ClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTipsInfo(PermissionHelper.PermissionDialogConfig config) {
            this.config = config;
            return this;
        }

        public Builder setSubmitListener(ClickListener listener) {
            this.submitListener = listener;
            return this;
        }

        public Builder setCancelListener(ClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public PermissionTipsDialog build() {
            PermissionTipsDialog dialog = new PermissionTipsDialog(context);
            dialog.setMessage(config.message);
            dialog.setCancelable(config.cancelable);
            dialog.setButton(BUTTON_POSITIVE, config.confirmText, (d, which) -> {
                if (submitListener != null) submitListener.onConfirm();
            });
            if (config.showCancel) {
                dialog.setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (d, which) -> {
                    if (cancelListener != null) cancelListener.onConfirm();
                });
            }
            return dialog;
        }
    }
}
