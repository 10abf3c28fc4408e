// Plain stand-in for the Umeng push SDK, not the SDK: routes a tapped notification's message by its after_open.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /**
     * Unlike the Umeng SDK, which opens a go_url message's link through openUrl, this stub
     * launches the app for go_url as for any other unmatched value.
     */
    public void handleMessage(Context context, UMessage msg) {
        if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        } else if ("go_activity".equals(msg.after_open)) {
            openActivity(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    public void openActivity(Context context, UMessage msg) {
        if (TextUtils.isEmpty(msg.activity)) {
            launchApp(context, msg);
            return;
        }
        context.startActivity(new Intent().setClassName(context, msg.activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Subclasses handle custom actions.
     */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
