package com.dalsavel.reader.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.km.util.app.ApkInstaller;
import com.km.util.digest.DigestUtils;
import com.km.util.download.manager.DownloadListener;
import com.km.util.download.manager.DownloadTask;
import com.km.util.download.model.DownloadInfo;
import com.km.util.download.service.KMDownloadService;
import com.km.util.file.FileExtensionUtil;
import com.dalsavel.reader.ad.AdManager;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.util.AppConstants;
import com.dalsavel.reader.util.ToastHelper;

/**
 * Downloads an APK into AppConstants.StoragePaths.APKS_DIR and hands it to the installer when done.
 * Extras: download_url; download_filename (saved as NAME.apk, else as the url's digest with its
 * extension); download_type, given by the ad screens, which look for the url's digest, so their
 * download is saved under it whatever its name; "3" (a Luomi ad) with download_callback, the ad's
 * "download ended" report url, sent when the file is there, and the APK's package kept for LuomiPackageReceiver.
 */
public class DownLoadIntentService extends IntentService {

    public DownLoadIntentService() {
        super("DownLoadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String url = intent == null ? null : intent.getStringExtra("download_url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String name = intent.getStringExtra("download_filename");
        String fileName = TextUtils.isEmpty(name) || intent.hasExtra("download_type") ? DigestUtils.digest(url) + "." + FileExtensionUtil.getExtension(url) : name + ".apk";
        final String callback = intent.getStringExtra("download_callback");
        final Context context = getApplicationContext();
        final DownloadTask task = KMDownloadService.getDownloadTask(context);
        task.setAutoInstall(true);
        if ("3".equals(intent.getStringExtra("download_type"))) {
            task.addListener(url, new DownloadListener() {
                @Override
                public void taskEnd(DownloadInfo info) {
                    task.removeListener(this);
                    AdManager.reportLuomiCallback(callback);
                    MainApplication.mApplicationComponent.getGeneralCache().saveString("KEY_AD_LUOMI_PACKAGENAME",
                            ApkInstaller.getPackageName(context, info.path));
                }

                @Override
                public void pending(DownloadInfo info) {
                }

                @Override
                public void taskStart(DownloadInfo info) {
                }

                @Override
                public void progress(DownloadInfo info) {
                }

                @Override
                public void taskError(DownloadInfo info) {
                    task.removeListener(this);
                }

                @Override
                public void pause(DownloadInfo info) {
                }

                @Override
                public void warn(DownloadInfo info) {
                }
            });
        }
        ToastHelper.showShortText("开始下载");
        task.download(url, fileName, AppConstants.StoragePaths.APKS_DIR);
    }
}
