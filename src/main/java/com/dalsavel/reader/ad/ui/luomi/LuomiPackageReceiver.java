/*
 * Listens for package broadcasts. When an added package matches the name the browser activity
 * saved under KEY_AD_LUOMI_PACKAGENAME, it sends a click event and reports the stored
 * install-finish template with the time and package name filled in.
 */
package com.dalsavel.reader.ad.ui.luomi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalsavel.reader.ad.AdManager;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;

public class LuomiPackageReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.noop();
        // Null intents and empty actions are ignored.
        if( null == intent ) {
            return;
        }
        final String action = intent.getAction();
        if( TextUtils.isEmpty(action) ) {
            return;
        }
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            Uri data = intent.getData();
            // The broadcast data is a package URI, so "package:com.example.app" yields
            // "com.example.app".
            String installedPackageName = data.getSchemeSpecificPart();
            AppLogger.logObject(installedPackageName);
            String targetPackageName = MainApplication.mApplicationComponent.getGeneralCache().
                    getString("KEY_AD_LUOMI_PACKAGENAME", "");
            AppLogger.logObject(targetPackageName);
            String url = MainApplication.mApplicationComponent.getGeneralCache().getString(
                    "KEY_AD_LUOMI_INSTALL_FINISH_URL", "");
            // Nothing is reported unless the stored name, the installed name and the stored
            // template are all non-empty.
            if(TextUtils.isEmpty(targetPackageName) || TextUtils.isEmpty(installedPackageName) ||
                    TextUtils.isEmpty(url)){
                return;
            }
            if(installedPackageName.equals(targetPackageName)) {
                AppLogger.logObject(url);
                // Replaces "{dev_time}" with whole seconds since the epoch and "{packageName}"
                // with the matched name before reporting.
                String final_url = url.replace("{dev_time}", System.currentTimeMillis()/1000 + "")
                        .replace("{packageName}", targetPackageName);
                AppLogger.logObject(final_url);
                CommonMethod.sendClickEvent(context, "laucnhimage_luomi_apk_installed");
                AdManager.reportLuomiCallback(final_url);
            }else{
                return;
            }
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {

        }
    }
}
