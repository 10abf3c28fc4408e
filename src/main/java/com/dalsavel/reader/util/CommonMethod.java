/*
 * Gathers static helpers shared across the app: many read or write one key of the general cache on
 * each call, a few only log events under the Statistics tag, and the rest guard against repeated
 * taps, build request headers and web URLs, prompt for notification permission and hand downloads
 * to a service or a background thread. Cache getters return an empty string or the given default
 * when a key is unset, so callers treat empty as not configured. The two tap guards keep their
 * last accepted time in static fields shared by every caller in the process.
 */
package com.dalsavel.reader.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.download.DownLoadIntentService;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.router.BookURLMatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

public class CommonMethod {
    /**
     * Tag under which the event methods below write their log lines.
     */
    private static final String STATISTICS_TAG = "Statistics";
    private static final long CLICK_INTERVAL = 500;
    /**
     * Needs a ? or & right before the name and no digit after the 2: "x?a=1&cache_mode=2" and
     * "x?cache_mode=2&b=3" match, "x?cache_mode=20" and "x?mycache_mode=2" do not.
     */
    private static final Pattern CACHE_MODE_TWO = Pattern.compile("[?&]cache_mode=2(?![0-9])");
    /**
     * Letters, digits, underscore and the common CJK ideograph block; the * lets the empty string
     * match, so isValidName("") is true.
     */
    private static final Pattern VALID_NAME = Pattern.compile("[\\u4e00-\\u9fa5A-Za-z0-9_]*");
    /**
     * Starts one interval in the past so the first isRepeatClick is accepted even right after
     * boot: with now at 100, 100 - (-500) = 600 is not under 500.
     */
    private static long lastClickTime = -CLICK_INTERVAL;
    /**
     * Zero means no call accepted yet; isRapidRepeat treats it as having no previous call.
     */
    private static long lastRapidTime;

    private static ICacheManager cache() {
        return MainApplication.mApplicationComponent.getGeneralCache();
    }

    /**
     * The statistics SDK is a stand-in: events are logged.
     */
    public static void sendClickEvent(Context context, String eventCode) {
        AppLogger.logWithTag(STATISTICS_TAG, "click " + eventCode);
    }

    /**
     * type 0 = read, 1 = add to shelf, 2 = detail page shown.
     */
    public static void sendReaderEvent(int type, String bookId, String chapterId) {
        AppLogger.logWithTag(STATISTICS_TAG, "reader type=" + type + " book=" + bookId + " chapter=" + chapterId);
    }

    public static void refreshUserTracking() {
        // Only logs the cached user id; an empty id is logged when the key is unset.
        AppLogger.logWithTag(STATISTICS_TAG, "tracking user " + cache().getString("KEY_USER_ID", ""));
    }

    public static void updateCrashUserId() {
        AppLogger.logWithTag(STATISTICS_TAG, "crash user " + cache().getString("KEY_USER_ID", ""));
    }

    public static void updatePushAlias() {
        AppLogger.logWithTag(STATISTICS_TAG, "push alias " + cache().getString("KEY_USER_ID", ""));
    }

    /**
     * True when the previous accepted click was less than 500 ms ago.
     */
    public static boolean isRepeatClick() {
        // elapsedRealtime is monotonic, so changing the wall clock cannot make a tap look older or
        // newer.
        long now = SystemClock.elapsedRealtime();
        // A rejected tap does not move lastClickTime: with taps at 0, 300 and 600 ms, the one at
        // 300 is rejected and the one at 600 is accepted because 600 - 0 is not under 500.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Like isRepeatClick with its own clock and interval: true within interval ms of the last
     * accepted call.
     */
    public static boolean isRapidRepeat(long interval) {
        long now = SystemClock.elapsedRealtime();
        // One timestamp is shared by every caller whatever interval it passes, so a call can be
        // rejected because of a recent call made with another interval; an interval of 0 or less
        // never rejects.
        if (lastRapidTime != 0 && now - lastRapidTime < interval) {
            return true;
        }
        lastRapidTime = now;
        return false;
    }

    public static boolean isLoggedIn() {
        // Logged in means a non-empty Authorization token is cached; loadWebUrl applies the same
        // test before sending the token.
        return !TextUtils.isEmpty(cache().getString("AUTHORIZATION", ""));
    }

    /**
     * Reads the copy of KEY_NET_PROFIT_OPEN_STATUS that HomeActivity takes when it is created, so
     * every screen agrees with the tabs shown.
     */
    public static boolean isNetProfitCacheOpen() {
        // Any stored value other than 1, including the default 0, reads as closed.
        return cache().getInt("KEY_NET_PROFIT_OPEN_CACHE_STATUS", 0) == 1;
    }

    public static boolean isFullDownloadOn() {
        // Only the exact string "1" switches it on; a missing key reads as empty and gives false.
        return "1".equals(cache().getString("KEY_FULL_DOWNLOAD_SWITCH", ""));
    }

    public static String getExchangeRate() {
        return cache().getString("KEY_EXCHANGE_RATE", "");
    }

    public static String getTimingMaxReadingTime() {
        return cache().getString("KEY_TIMING_MAX_READING_TIME", "");
    }

    public static String getTimingRewardSecond() {
        return cache().getString("KEY_TIMING_REWARD_SECOND", "");
    }

    public static String getTimingMaxRewardCoin() {
        return cache().getString("KEY_TIMING_MAX_REWARD_COIN", "");
    }

    public static String getReaderPopupTitle() {
        return cache().getString("KEY_READER_POPUP_TITLE", "");
    }

    public static String getReaderPopupNoLoginTitle() {
        return cache().getString("KEY_READER_POPUP_NOLOGIN_TITLE", "");
    }

    public static void saveSignInStatus(int status) {
        cache().saveInt("KEY_SIGN_IN_STATUS", status);
    }

    public static boolean isValidName(String name) {
        // A null name is rejected before matching; matches() needs the whole name to fit, so a
        // single space or punctuation mark fails it.
        return name != null && VALID_NAME.matcher(name).matches();
    }

    public static boolean isXiaomiChannel() {
        // Case-insensitive substring test on the build channel; a null channel gives false.
        return MainApplication.UMENG_CHANNEL != null && MainApplication.UMENG_CHANNEL.toLowerCase().contains("xiaomi");
    }

    /**
     * Today as yyyyMMdd.
     */
    public static String getDailyDateKey() {
        // A new SimpleDateFormat on each call, since that class is not thread-safe; the fixed
        // locale keeps the digits the same on every device, while the day itself follows the
        // device's default time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * True until UserModel.updateDailyOpenDate has stored today's date key.
     */
    public static boolean isFirstOpenToday() {
        // Compared as plain strings, so any change of day key, even to an earlier day, counts as a
        // first open.
        return !getDailyDateKey().equals(cache().getString("KEY_DAILY_OPEN_DATE", ""));
    }

    /**
     * True while unread red-point messages are cached.
     */
    public static boolean shouldShowMineHint() {
        // Any non-empty cached value counts, whatever it holds.
        return !TextUtils.isEmpty(cache().getString("KEY_RED_POINT", ""));
    }

    /**
     * Shows the "mine" tab hint when there is something new or red-point messages are still
     * cached, and hides it otherwise.
     */
    public static void updateReminder(boolean hasNew) {
        // hasNew false with red points still cached still sends the show code; only false with an
        // empty red-point key sends the hide code.
        EventBusManager.sendHomeEvent(hasNew || shouldShowMineHint() ? 196616 : 196617, null);
    }

    /**
     * With notifications off, asks (with message) to turn them on and returns true; otherwise
     * returns false. type 0 is the home prompt, 1 the withdraw prompt.
     */
    public static boolean checkPushPermission(final Activity activity, String message, final int type) {
        // No prompt for a null or finishing activity, so a dialog is never shown on a window that
        // is going away; false here therefore does not prove notifications are on.
        if (activity == null || activity.isFinishing() || NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return false;
        }
        // The dialog is shown and true returned at once: true means a prompt appeared, not that
        // permission was granted, and cancel only closes it.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // type is used only in this log line.
                        AppLogger.logWithTag(STATISTICS_TAG, "push permission prompt " + type + " accepted");
                        requestPermission(activity);
                    }
                })
                .show();
        return true;
    }

    /**
     * Opens the system notification settings of the app.
     */
    public static void requestPermission(Context context) {
        Intent intent = new Intent();
        // From Android 8.0 the app's own notification settings page exists; before that the app
        // details page is used, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a non-Activity context needs a new task, otherwise
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.logErrorArgs(e);
        }
    }

    public static ConcurrentHashMap<String, String> getCommonHeaders() {
        Context context = MainApplication.getContext();
        String versionName = "";
        // A failed lookup leaves versionName empty instead of stopping the header build.
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            AppLogger.logErrorArgs(e);
        }
        // A new map on each call, so callers may change it freely.
        ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<>();
        // ConcurrentHashMap rejects null values, hence the empty-string fallbacks here and for the
        // channel.
        headers.put("app-version", versionName == null ? "" : versionName);
        headers.put("version-code", String.valueOf(MainApplication.INNER_VERSION_CODE));
        headers.put("channel", MainApplication.UMENG_CHANNEL == null ? "" : MainApplication.UMENG_CHANNEL);
        headers.put("platform", "android");
        headers.put("device-id", cache().getString("USER_SHUMEI_DEVICE_ID", ""));
        return headers;
    }

    /**
     * Adds the web view version parameter to url once.
     */
    public static String buildWebviewUrl(String url) {
        String param = AppConstants.NetworkConstants.WEBVIEW_VERSION_PARAM;
        // Null or empty URLs come back unchanged; the contains test keeps a second call from
        // adding the parameter twice.
        if (TextUtils.isEmpty(url) || url.contains(param)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    /**
     * Loads url with the common headers and, once logged in, the Authorization token. Under the
     * server setting a page on one of the app's own hosts (*.example) comes from that server, as
     * the app's requests do.
     */
    public static void loadWebUrl(WebView webView, String url) {
        // Nothing is loaded for a null view or an empty URL.
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Starts from the common headers; the entries below are added on top.
        Map<String, String> headers = new HashMap<>(getCommonHeaders());
        String server = System.getProperty(AppConstants.NetworkConstants.SERVER_URL_SETTING, "");
        HttpUrl page = HttpUrl.parse(url);
        if (!server.isEmpty() && page != null && page.host().endsWith(".example")) {
            HttpUrl base = HttpUrl.get(server);
            headers.put("X-Original-Host", page.host());
            url = page.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).toString();
        }
        // The token is sent only when non-empty, the same test isLoggedIn applies.
        String authorization = cache().getString("AUTHORIZATION", "");
        if (!TextUtils.isEmpty(authorization)) {
            headers.put("Authorization", authorization);
        }
        // The version parameter is added last, after any host change, so it lands on the URL
        // actually loaded.
        webView.loadUrl(buildWebviewUrl(url), headers);
    }

    /**
     * True when url carries cache_mode=2.
     */
    public static boolean hasCacheModeTwo(String url) {
        // A null URL gives false; find() searches the whole string, so a match after a # counts
        // too.
        return url != null && CACHE_MODE_TWO.matcher(url).find();
    }

    /**
     * Hands the APK link to the download service.
     */
    public static void downloadApk(Context context, BookURLMatcher.MatcherJson matcherJson) {
        // Returns silently without a link or URL; the file name and callback may be null and are
        // passed as they are.
        if (matcherJson == null || TextUtils.isEmpty(matcherJson.getUrl())) {
            return;
        }
        Intent intent = new Intent(context, DownLoadIntentService.class);
        intent.putExtra("download_url", matcherJson.getUrl());
        intent.putExtra("download_filename", matcherJson.getFile_name());
        intent.putExtra("download_callback", matcherJson.getCall_back());
        context.startService(intent);
    }

    /**
     * Downloads the image at the link's url into the public Pictures folder, makes it visible to
     * the gallery and tells the result in a toast.
     */
    public static void saveShareImage(Context context, BookURLMatcher.MatcherJson matcherJson) {
        // Shows the same toast as the download's failure path below.
        if (matcherJson == null || TextUtils.isEmpty(matcherJson.getUrl())) {
            ToastHelper.showShortText("图片保存失败");
            return;
        }
        // The application context outlives the screen, so the thread does not keep the Activity
        // alive.
        final Context appContext = context.getApplicationContext();
        final String imageUrl = matcherJson.getUrl();
        // A separate thread because network reads on the main thread throw
        // NetworkOnMainThreadException; nothing stops it if the screen closes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // A timestamped name keeps each save from overwriting an earlier one.
                File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
                HttpURLConnection connection = null;
                try {
                    // Its result is not checked; if the folder is still missing, the
                    // FileOutputStream below throws and the catch path runs.
                    dir.mkdirs();
                    connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                    // Both streams are closed before the scan, so the gallery sees the complete
                    // file.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int count;
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    }
                    // Registers the file with the media store so the gallery lists it without
                    // waiting for a system rescan.
                    MediaScannerConnection.scanFile(appContext, new String[]{file.getAbsolutePath()}, null, null);
                    ToastHelper.showShortText("图片已保存到相册");
                } catch (Exception e) {
                    AppLogger.logErrorArgs(e);
                    // Removes a partly written file; if the file was never created, delete just
                    // returns false.
                    file.delete();
                    ToastHelper.showShortText("图片保存失败");
                } finally {
                    // Runs on success and failure alike; connection stays null when opening the
                    // URL threw, hence the check.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
