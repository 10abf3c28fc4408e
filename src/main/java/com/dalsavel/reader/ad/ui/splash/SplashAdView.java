/*
 * Shows a cached splash image ad with a per-second skip countdown and reports its end through the
 * listener's onADDismissed. A Timer thread posts MSG_TICK to a Handler each second. The handler
 * updates the skip text, decrements countdownSeconds, and dismisses once the count drops below
 * zero. Tapping the image either opens the ad link and finishes the activity, or, for download
 * links, opens, installs or downloads an APK, pausing the countdown where needed. cancelTimers
 * clears queued messages and nulls the timer and task, so a later MSG_START_COUNTDOWN (from
 * onResume or the network dialog) builds fresh ones and resumes from the remaining seconds.
 */
package com.dalsavel.reader.ad.ui.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.km.skin.util.TextUtil;
import com.km.ui.util.DensityUtils;
import com.km.util.app.ApkInstaller;
import com.km.util.digest.DigestUtils;
import com.km.util.file.FileExtensionUtil;
import com.km.util.net.NetworkUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.ad.ADListener;
import com.dalsavel.reader.ad.AdManager;
import com.dalsavel.reader.ad.ElasticInterpolator;
import com.dalsavel.reader.ad.NoAdError;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.ui.ImageAdView;
import com.dalsavel.reader.ad.ui.dialog.NetWorkTipsDialog;
import com.dalsavel.reader.download.DownLoadIntentService;
import com.dalsavel.reader.loading.ui.LoadingActivity;
import com.dalsavel.reader.router.BookLinkBusiness;
import com.dalsavel.reader.router.BookURLMatcher;
import com.dalsavel.reader.util.AppConstants;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class SplashAdView extends ImageAdView {

    public static final int MSG_START_COUNTDOWN = 2016032900;
    public static final int MSG_TICK = 2016032910;



    /**
     * The dialog is built once and reused, so its button callbacks keep the context and match
     * result captured on the first call to handleMatchResult.
     */
    private NetWorkTipsDialog networkTipsDialog;
    /**
     * Once the user accepts mobile data, later downloads start without the dialog; Cancel resets
     * this.
     */
    private boolean userAllowedMobile = false;
    /**
     * This is set when an app is opened or an install starts; onResume consumes it to restart the
     * countdown.
     */
    private boolean downloadHandled;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null message is handled like the countdown ending: timers stop and the ad is
            // dismissed.
            if (msg == null) {
                cancelTimers();
                if (listener != null) {
                    listener.onADDismissed("1");
                }
                return;
            }
            switch (msg.what) {
                case MSG_START_COUNTDOWN:
                    startCountdown();
                    break;
                case MSG_TICK:
                    // The current value is shown before decrementing. With show_time 3, the ticks
                    // at 0, 1, 2 and 3 seconds show 3, 2, 1, 0, and the fourth tick dismisses.
                    updateSkipText(countdownSeconds);
                    countdownSeconds--;
                    if (countdownSeconds < 0) {
                        // Timers are cancelled before notifying, so no further tick can dismiss a
                        // second time.
                        cancelTimers();
                        if (listener != null) {
                            listener.onADDismissed("1");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * This is set once from show_time and never reset, so a restarted countdown continues from
     * whatever remains.
     */
    public int countdownSeconds = 0;
    Timer timer = new Timer();
    /**
     * A TimerTask can be scheduled only once and a cancelled Timer cannot be reused; this is why
     * cancelTimers nulls both and startCountdown recreates them.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Message msg = handler.obtainMessage();
            msg.what = MSG_TICK;
            handler.sendMessage(msg);
        }
    };

    public SplashAdView(Activity activity, ViewGroup container, AdData adData, ADListener listener) {
        super(activity, container, adData, listener);
        countdownSeconds = adData.getShow_time();
    }

    /**
     * This must follow cancelTimers or run before any scheduling; otherwise it reschedules a live
     * task, which Timer rejects with IllegalStateException.
     */
    public void startCountdown() {
        AppLogger.noop();
        if (null == timer) {
            timer = new Timer();
        }
        if (null == timerTask) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    sendMessage(MSG_TICK);
                }
            };
        }
        // A zero delay makes the first tick immediate, then one tick per second.
        timer.schedule(timerTask, 0, 1000);
        AppLogger.noop();
    }

    public void updateSkipText(int seconds) {
        if (null != skipView) {
            skipView.setText(String.format(activity.getResources().getString(R.string.jump), seconds));
        }
    }

    /**
     * The message is delivered on the handler's thread, so countdown changes happen there rather
     * than on the timer thread.
     */
    private void sendMessage(int message) {
        Message msg = handler.obtainMessage();
        msg.what = message;
        handler.sendMessage(msg);
    }


    @Override
    public void showAd() {
        // Only a locally cached image is shown; with no cached URI the listener gets onNoAD and
        // nothing is scheduled.
        final Uri imageUri = AdManager.getInstance().getCachedImageUri(adData.getImage_url());
        if (null == adData || null == imageUri) {
            if (listener != null) {
                listener.onNoAD("1", new NoAdError());
            }
            return;
        }
        // This uses the timer and task created at field initialization rather than startCountdown,
        // so showAd must run once and before any cancelTimers call.
        timer.schedule(timerTask, 0, 1000);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                .setFadeDuration(800)
                .build();
        adImage.setHierarchy(hierarchy);
        adImage.setImageURI(imageUri);


        container.setVisibility(View.VISIBLE);
        if (activity instanceof LoadingActivity) {
            ((LoadingActivity) activity).showAdBottom();
        }

        // The show is recorded under both keys as soon as the image is set, before the animation.
        AdManager.getInstance().updateTodayShowTimes("1");
        AdManager.getInstance().updateTodayShowTimes("6");

        try {
            // This blocks the calling thread for 500 ms while the countdown timer is already
            // running.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            AppLogger.logErrorFormat(e.toString());
        }

        // The container starts above its resting place by the screen height minus 110 dp. With a
        // 1920 px screen at density 3, fromY = 330 - 1920 = -1590, so it drops 1590 px into place.
        int screenHeight = DensityUtils.getScreenHeight((Context) activity);
        int fromY = DensityUtils.dpToPx(activity, 110);
        fromY = fromY - screenHeight;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, fromY, 0);
        translateAnimation.setDuration(800);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillEnabled(false);
        translateAnimation.setInterpolator(new ElasticInterpolator());
        container.startAnimation(translateAnimation);

        // This is captured as final so the click listener can send the matching click event.
        final String statisticalCode = adData.getStatisticalCode();
        if (!TextUtils.isEmpty(statisticalCode)) {
            CommonMethod.sendClickEvent(activity, statisticalCode + "_show");
        }
        CommonMethod.sendClickEvent(activity, "launchimage_activity_show");

        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonMethod.isRepeatClick()) {
                    return;
                }
                // An ad with no link ignores taps entirely, so no click statistics are sent.
                if(TextUtils.isEmpty(adData.getLink())) {
                    return;
                }
                if(!TextUtils.isEmpty(statisticalCode)) {
                    CommonMethod.sendClickEvent(activity, statisticalCode);
                }
                CommonMethod.sendClickEvent(activity, "launchimage_activity_click");

                // Download links go through handleUrl with the countdown still running; each
                // branch there decides whether to stop it.
                if(adData.getLink() != null && adData.getLink().startsWith("freereader://download_addown")) {
                    handleUrl(activity, adData.getLink());
                }else {
                    // Timers stop before leaving, so no dismissal fires after the activity
                    // finishes.
                    cancelTimers();
                    BookLinkBusiness.startLink(activity, adData.getLink(), null, true);
                    activity.overridePendingTransition(R.anim.ad_loading_in_from_right, R.anim.ad_loading_out_to_left);
                    activity.finish();
                }
            }
        });
        // Skipping ends the ad the same way the countdown reaching zero does.
        skipView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                cancelTimers();
                if (listener != null) {
                    listener.onADDismissed("1");
                }
            }
        });
    }

    @Override
    public void onPause() {

    }


    /**
     * Only match result 4 is acted on; other results are ignored. If the app at the match path is
     * already installed, it is opened and downloadHandled is set so returning to this screen
     * restarts the countdown.
     */
    protected void handleUrl(Context context, String link) {
        if (null == context || TextUtils.isEmpty(link)) {
            return;
        }
        BookURLMatcher.MatchResult matchResult = BookURLMatcher.getInstance().match(link);
        AppLogger.noop();
        switch (matchResult.match_result) {
            case 4:
                String apkPath = matchResult.path;
                if (!TextUtil.isEmpty((CharSequence) apkPath) && ApkInstaller.isInstalled(context, apkPath)) {
                    downloadHandled = true;
                    cancelTimers();
                    ApkInstaller.openApp(context, apkPath);
                } else {
                    handleMatchResult(context, matchResult);
                }
                break;
        }
    }

    protected void handleMatchResult(final Context context, final BookURLMatcher.MatchResult result) {
        // The file name is the digest of the URL plus its extension, so the same URL always maps
        // to the same file in the APK directory and an earlier download is found again.
        String fileName = DigestUtils.digest(result.matcherJson.getUrl())
                + "." + FileExtensionUtil.getExtension(result.matcherJson.getUrl());
        String localPath = AppConstants.StoragePaths.APKS_DIR + "/" + fileName;
        File file = new File(localPath);
        // An already downloaded file is installed directly, with no new download, and the
        // countdown stops until onResume.
        if (file.exists()) {
            downloadHandled = true;
            cancelTimers();
            ApkInstaller.installApk(activity, localPath);  //直接安装
            AppLogger.logErrorFormat("had download");
            return;
        }
        int networkState = NetworkUtil.getNetworkType(activity);
        // For network types 5 or 0, or after the user has accepted, the download starts at once
        // and the countdown keeps running. Otherwise the countdown stops while the dialog is open.
        if ((networkState == 5 || networkState == 0) || userAllowedMobile) {
            startDownloadService(context, result);
        } else {
            cancelTimers();
            if (networkTipsDialog == null) {
                networkTipsDialog = new NetWorkTipsDialog(activity);
                networkTipsDialog.setSubmitListener(new NetWorkTipsDialog.ClickCallback() {
                    @Override
                    public void onClick() {
                        AppLogger.logObject("ok");
                        userAllowedMobile = true;
                        // Both buttons restart the countdown through the handler, and
                        // startCountdown rebuilds the timer that cancelTimers nulled.
                        sendMessage(MSG_START_COUNTDOWN);
                        startDownloadService(context, result);
                    }
                });
                networkTipsDialog.setCancelListener(new NetWorkTipsDialog.ClickCallback() {
                    @Override
                    public void onClick() {
                        AppLogger.logObject("cancel");
                        userAllowedMobile = false;
                        sendMessage(MSG_START_COUNTDOWN);
                    }
                });
            }
            AppLogger.noop();
            networkTipsDialog.show();
        }

    }

    protected void startDownloadService(Context context, BookURLMatcher.MatchResult result) {
        AppLogger.noop();
        Intent serviceIntent = new Intent(context, DownLoadIntentService.class);
        serviceIntent.putExtra("download_url", result.matcherJson.getUrl());
        serviceIntent.putExtra("download_filename", result.matcherJson.getFile_name());
        serviceIntent.putExtra("download_callback", result.matcherJson.getCall_back());
        // The match path is passed as the download type alongside the URL, file name and callback.
        serviceIntent.putExtra("download_type", result.path);
        context.startService(serviceIntent);
    }


    @Override
    public void onResume() {
        // The flag is cleared before restarting, so a second resume does not schedule the
        // countdown again.
        if (downloadHandled) {
            downloadHandled = false;
            sendMessage(MSG_START_COUNTDOWN);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {
        // The countdown restarts later only through onResume's downloadHandled path or the network
        // dialog.
        cancelTimers();
    }

    private void cancelTimers() {
        // Removing queued messages drops ticks already posted, so none run after cancelling.
        handler.removeCallbacksAndMessages(null);
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public View getView() {
        return null;
    }
}
