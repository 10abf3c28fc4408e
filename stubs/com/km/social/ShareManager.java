// Replacement for the maker's com.km.* library (not served): shares a link through the phone's share sheet (ACTION_SEND chooser); the app picked there is reported as the share's success.
package com.km.social;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.km.social.entity.InviteDataEntity;
import com.km.social.entity.ModuleShareEntity;

public class ShareManager {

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

    /** The callback of the share sheet on screen; the sheet reports the app picked in it. */
    private ShareCallback pending;
    private Context receiverContext;
    private final BroadcastReceiver chosenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ShareCallback callback = pending;
            pending = null;
            if (callback != null) {
                String platform = platform((ComponentName) intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT));
                callback.onShareClick(platform);
                callback.onShareSuccess(platform);
            }
        }
    };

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
        send(activity, entity.getTitle(), entity.getDescription(), entity.getLink(), callback);
    }

    public void share(Activity activity, InviteDataEntity entity, ShareCallback callback) {
        send(activity, entity.getTitle(), entity.getDescription(), entity.getLink(), callback);
    }

    /** The share sheet picks the app, so the list's first entry is shared. */
    public void shareList(Activity activity, InviteDataEntity entity, ShareCallback callback) {
        share(activity, entity.getShare_list().get(0), callback);
    }

    private void send(Activity activity, String title, String description, String link, ShareCallback callback) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[] {title, description, link}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text.toString());
        if (Build.VERSION.SDK_INT < 22) {
            // No report of the picked app before Android 5.1.
            activity.startActivity(Intent.createChooser(send, title));
            return;
        }
        Context app = activity.getApplicationContext();
        String action = app.getPackageName() + ".SHARE_CHOSEN";
        if (receiverContext != app) {
            receiverContext = app;
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(chosenReceiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(chosenReceiver, new IntentFilter(action));
            }
        }
        pending = callback;
        // Mutable: the share sheet fills in the picked app.
        PendingIntent chosen = PendingIntent.getBroadcast(app, 0, new Intent(action).setPackage(app.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0));
        activity.startActivity(Intent.createChooser(send, title, chosen.getIntentSender()));
    }

    /** The callers' platform names for the apps they know, else the app's package. */
    private static String platform(ComponentName chosen) {
        String pkg = chosen == null ? "" : chosen.getPackageName();
        if ("com.tencent.mm".equals(pkg)) {
            return chosen.getClassName().contains("TimeLine") ? "WEIXIN_CIRCLE" : "WEIXIN";
        } else if ("com.tencent.mobileqq".equals(pkg)) {
            return "QQ";
        } else if ("com.qzone".equals(pkg)) {
            return "QZONE";
        }
        return pkg;
    }
}
