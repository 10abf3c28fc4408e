/*
 * Decides, while the loading screen is up, whether a splash ad is shown or the app goes straight
 * to the main screen. load posts two timers to a main-thread Handler, then subscribes to the ad
 * response from AdViewModel. The response handler picks one ad and either posts MSG_SHOW_AD at
 * once or, for an advertiser "1" ad whose image is not cached, downloads the image first and posts
 * from AdDownloadListener.taskEnd. The adTimedOut, requestTimedOut and isFinished flags are
 * checked along these paths so that a late result does not show an ad after finishLoading has
 * already left the splash.
 */
package com.dalsavel.reader.ad;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;

import com.km.util.digest.DigestUtils;
import com.km.util.file.FileExtensionUtil;
import com.km.util.download.model.DownloadInfo;
import com.km.util.download.manager.DownloadListener;
import com.km.util.download.manager.DownloadTask;
import com.km.util.download.service.KMDownloadService;
import com.km.util.net.NetworkUtil;
import com.dalsavel.reader.ad.model.entity.Ad;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.model.response.AdResponse;
import com.dalsavel.reader.ad.viewmodel.AdViewModel;
import com.dalsavel.reader.loading.ui.LoadingActivity;
import com.dalsavel.reader.util.AppConstants;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * 启动广告加载器
 */

public class SplashAdLoader {

    /**
     * With load(true), a response slower than 2000 ms ends the splash. The 3000 ms budget bounds
     * the whole path, image download included. Example: a response at 1500 ms cancels the request
     * timer; a download ending at 2800 ms shows the ad, but one ending at 3100 ms finds adTimedOut
     * set and is dropped.
     */
    private final int requestTimeoutMs = 2000; // 请求超时时间
    private final int adTimeoutMs = 3000; // 广告总超时时间
    public static final int MSG_AD_TIMEOUT = 997; // 广告超时，超时之后不再展示广告
    public static final int MSG_REQUEST_TIMEOUT = 998; // 请求超时，超时之后直接进主页
    public static final int MSG_SHOW_AD = 999; // 展示广告
    private LoadingActivity activity;
    private RelativeLayout adContainer;
    private AdViewModel adViewModel;
    private ADListener callback;
    private List<Ad> ads;
    private AdData adData;
    /**
     * Set in the constructor, so every logged total includes any time before load is called.
     */
    private long startTime = 0;
    private long imageDownloadStartTime = 0;
    private boolean adTimedOut = false;
    private boolean requestTimedOut = false;
    private DownloadTask downloadManager;
    private AdDownloadListener downloadListener;
    private int networkType;
    /**
     * Supplied by the constructor and only read in this class. When true, every show path returns
     * early and onNoAd does not finish loading.
     */
    private boolean isFinished = false;

    /**
     * Bound to the main looper, so showing the ad and leaving the splash run on the UI thread
     * whatever thread posted the message.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null)
                finishLoading();
            else {
                switch (msg.what) {
                    case MSG_AD_TIMEOUT:
                        // Set before leaving, so a download that completes later sees it in
                        // taskEnd and does not post MSG_SHOW_AD.
                        adTimedOut = true;
                        finishLoading();
                        break;
                    case MSG_REQUEST_TIMEOUT:
                        requestTimedOut = true;
                        // Removing the pending ad timer keeps finishLoading from running a second
                        // time 1000 ms later.
                        handler.removeMessages(MSG_AD_TIMEOUT);
                        finishLoading();
                        break;
                    case MSG_SHOW_AD:
                        showAd(); // 展示广告
                        break;
                }
            }
        }
    };

    /**
     * Reads the network type once and obtains the download task for the activity; later network
     * changes are not seen by load.
     */
    public SplashAdLoader(AdViewModel adViewModel, ADListener callback, LoadingActivity activity, RelativeLayout adContainer, boolean isFinished) {
        this.callback = callback;
        this.activity = activity;

        this.adContainer = adContainer;
        startTime = System.currentTimeMillis();
        this.adViewModel = adViewModel;
        networkType = NetworkUtil.getNetworkType(activity);
        this.isFinished = isFinished;
        downloadManager = KMDownloadService.getDownloadTask(activity);
        downloadListener = new AdDownloadListener();
    }

    private void finishLoading() {
        AppLogger.noop();
        activity.goMain();
    }

    /**
     * With canShowAd false, no network checks or timers are set up, yet the request still runs and
     * its result can still post MSG_SHOW_AD.
     */
    public void load(boolean canShowAd) {
        if (canShowAd) {
            // 特定网络类型下不展示广告
            if (networkType == 2 || networkType == 0) {
                finishLoading();
                return;
            }

            if (!NetworkUtil.isNetworkAvailable(activity)) {
                finishLoading();
                return;
            }
            handler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, adTimeoutMs);
            handler.sendEmptyMessageDelayed(MSG_REQUEST_TIMEOUT, requestTimeoutMs);
        }
        // 拉取接口
        adViewModel.getAdResponseObservable().subscribe(
                new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResponse((AdResponse) o);
                    }

                    public void onResponse(AdResponse adResponse) throws Exception {
                        AppLogger.logErrorFormat("拉取数据成功 总耗时 " + (System.currentTimeMillis() - startTime) + " ms");
                        // Any response, even null, cancels the request timer, so from here only
                        // the 3000 ms ad timer, if posted, can end the splash by itself.
                        handler.removeMessages(MSG_REQUEST_TIMEOUT);
                        if (adResponse == null) {
                            // 这里可能没数据，直接进主页
                            AppLogger.logErrorFormat("没有广告 总耗时 " + (System.currentTimeMillis() - startTime) + " ms");
                            onNoAd();
                            return;

                        }
                        ads = adResponse.getData();
                        if (ads != null && ads.size() > 0) {
                            // 广告有，挑选一个使用
                            Ad activityAd = null;
                            Ad otherAd = null;
                            //先找到 advertiser 为 1 的和其他的
                            for (Ad entity : ads) {
                                if (!"1".equals(entity.getAdvertiser())) {
                                    otherAd = entity;
                                } else {
                                    activityAd = entity;
                                }
                            }
                            // An advertiser "1" ad replaces the other pick only while its
                            // show_frequency is -1 or above the shows counted so far. Example:
                            // frequency 3 after 2 shows wins; after 3 shows the other ad stays.
                            if (activityAd != null) {
                                //判断展示次数是否还有剩余
                                int show_times = AdManager.getInstance().getActivityTotalShowTimes();

                                if (activityAd.getShow_frequency() == -1 || activityAd.getShow_frequency() > show_times) {
                                    otherAd = activityAd;
                                }

                            }

                            //有可展示的广告
                            if (otherAd != null) {
                                // adData is the only state showAd reads when MSG_SHOW_AD arrives,
                                // so it is filled before any message is posted; the response's
                                // total is stored with it.
                                adData = new AdData();
                                adData.setAdv_type(otherAd.getAdv_type());
                                adData.setId(otherAd.getId());
                                adData.setStatistical_code(otherAd.getStatistical_code());
                                adData.setType(otherAd.getType());
                                adData.setAdShowTotal(adResponse.getTotal());
                                adData.setImage_url(otherAd.getImage());
                                adData.setLink(otherAd.getLink());
                                adData.setShow_frequency(otherAd.getShow_frequency());
                                adData.setStatistics(otherAd.getStatistics());
                                adData.setShow_time(otherAd.getShow_time());
                                adData.setAdv_style(otherAd.getAdv_style());
                                adData.setPlacementId(otherAd.getPlacementId());
                                adData.setAdvertiser(otherAd.getAdvertiser());

                                // Advertisers "2" and "3" go straight to MSG_SHOW_AD with no
                                // download, unless the request timer has fired or isFinished is
                                // set. An advertiser value outside "1", "2" and "3" posts nothing
                                // here.
                                if ("2".equals(otherAd.getAdvertiser()) || "3".equals(otherAd.getAdvertiser())) {
                                    if (requestTimedOut || isFinished) {
                                        AppLogger.logErrorFormat("pull ad is " + otherAd.getAdvertiser() + "  , but timeout ");
                                        return;
                                    }
                                    handler.removeMessages(MSG_AD_TIMEOUT); // 展示广告并且移除广告超时

                                    handler.sendEmptyMessage(MSG_SHOW_AD);

                                } else if ("1".equals(otherAd.getAdvertiser())) {
                                    createAdDirectories();

                                    String imageDir = AppConstants.StoragePaths.IMAGE_DIR;
                                    // Naming the file by a digest of the image URL plus its
                                    // extension maps the same URL to the same cached file on a
                                    // later launch; a URL ending in .png becomes <digest>.png.
                                    String fileName = DigestUtils.digest(otherAd.getImage()) + "." + FileExtensionUtil.getExtension(otherAd.getImage());

                                    File file = new File(imageDir + fileName);

                                    // Only a missing file is downloaded. Showing then happens in
                                    // taskEnd, gated by both timeouts.
                                    if (!file.exists()) {
                                        imageDownloadStartTime = System.currentTimeMillis();
                                        downloadImage(otherAd.getImage(), fileName, imageDir);

                                    } else {
                                        // A cached image is shown at once, under the same timer
                                        // checks as the other advertisers.
                                        if (requestTimedOut || isFinished) {
                                            AppLogger.logErrorFormat("pull ad is ourselfes  , but timeout ");
                                            return;
                                        }
                                        handler.removeMessages(MSG_AD_TIMEOUT);// 展示广告并且移除广告超时
                                        handler.sendEmptyMessage(MSG_SHOW_AD);

                                    }
                                }


                            } else {
                                // 没有合适的可展示的广告
                                onNoAd();
                            }

                        } else {
                            AppLogger.logErrorFormat("没有广告 总耗时 " + (System.currentTimeMillis() - startTime) + " ms");
                            onNoAd();
                        }
                    }
                },
                new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    // A failed request is treated like an empty one, so the splash ends at once
                    // unless a timer already ended it.
                    public void onError(Throwable throwable) throws Exception {
                        AppLogger.logErrorArgs(throwable);
                        AppLogger.logErrorFormat("拉取数据失败 总耗时 " + (System.currentTimeMillis() - startTime) + " ms");
                        onNoAd();
                    }
                }
        );
    }


    /**
     * Skipped after the request timer fired, because finishLoading already ran then. Otherwise
     * both timers are cancelled first so that no later timeout reaches goMain again.
     */
    private void onNoAd() {
        if (!requestTimedOut && !isFinished) {
            handler.removeMessages(MSG_REQUEST_TIMEOUT); // 无数据来了直接进主页
            handler.removeMessages(MSG_AD_TIMEOUT);
            finishLoading();
        }
    }

    /**
     * 创建广告自己存放的文件夹
     */
    private void createAdDirectories() {
        // Creates the base folder and then its image subfolder when missing; the results of mkdirs
        // are not checked.
        File storage = new File(AppConstants.StoragePaths.EXTERNAL_STORAGE_PATH + "/Kmzxsreader");
        if (!storage.exists())
            storage.mkdirs();
        File fileStorage = new File(AppConstants.StoragePaths.EXTERNAL_STORAGE_PATH + "/Kmzxsreader/image");
        if (!fileStorage.exists())
            fileStorage.mkdirs();

    }

    /**
     * 展示广告页面
     */
    private void showAd() {
        // Relies on adData having been filled by the response handler, which happens before every
        // MSG_SHOW_AD post in this class.
        showAdView(adData);
    }


    private void showAdView(AdData adData) {
        AdViewManager.show(activity, adData, adContainer, callback);
    }

    /**
     * 下载广告图片
     */
    private void downloadImage(String imageUrl, String imageName, String imageDir) {
        // The listener is registered for this URL before the download starts, so it is in place
        // for every callback; taskEnd and taskError each remove it again.
        downloadManager.addListener(imageUrl, downloadListener);
        downloadManager.download(imageUrl, imageName, imageDir);

    }

    /**
     * Receives the image download callbacks; only taskEnd can lead to showing the ad.
     */
    class AdDownloadListener implements DownloadListener {

        @Override
        public void pending(DownloadInfo downloadInfo) {
        }

        @Override
        public void taskStart(DownloadInfo downloadInfo) {
            AppLogger.logObject(downloadInfo);
        }

        @Override
        public void progress(DownloadInfo downloadInfo) {
        }

        @Override
        public void taskEnd(DownloadInfo downloadInfo) {
            AppLogger.logErrorArgs(downloadInfo);
            downloadManager.removeListener(downloadListener);
            AppLogger.logErrorFormat("图片下载成功  从拉数据到下载图片总耗时 " + (System.currentTimeMillis() - startTime) + " ms");
            AppLogger.logErrorFormat("图片下载成功  单独下载图片耗时 " + (System.currentTimeMillis() - imageDownloadStartTime) + " ms");

            // Once a timeout has ended the splash, a finished download only records a failure
            // event. When isFinished is set, nothing is recorded.
            if (adTimedOut || requestTimedOut || isFinished) {
                if (!isFinished)
                    CommonMethod.sendClickEvent(activity, "kaiping_downloadpic_failed");
                return;
            }
            // Only a download that ends inside both timers counts as a success and posts
            // MSG_SHOW_AD.
            CommonMethod.sendClickEvent(activity, "kaiping_downloadpic_succeed");

            handler.removeMessages(MSG_AD_TIMEOUT);// 展示广告并且移除广告超时
            handler.sendEmptyMessage(MSG_SHOW_AD);
        }

        @Override
        public void taskError(DownloadInfo downloadInfo) {
            // A failed download posts nothing, so a pending MSG_AD_TIMEOUT, if load posted one, is
            // what ends the splash.
            downloadManager.removeListener(downloadListener);
            AppLogger.logErrorFormat("图片下载失败  从拉数据到下载图片总耗时 " + (System.currentTimeMillis() - startTime) + " ms");
            AppLogger.logErrorFormat("图片下载失败  单独下载图片耗时 " + (System.currentTimeMillis() - imageDownloadStartTime) + " ms");

            CommonMethod.sendClickEvent(activity, "kaiping_downloadpic_failed");
        }

        @Override
        public void pause(DownloadInfo downloadInfo) {
        }

        @Override
        public void warn(DownloadInfo downloadInfo) {
        }
    }


}
