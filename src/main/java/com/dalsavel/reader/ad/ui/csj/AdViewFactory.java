/*
 * Builds the ad view class that matches an ad's style code and gives those classes the ad SDK's
 * manager. build compares the style string with "2", "1", "3" and "4" and returns null for any
 * other value, so callers must check the result. getAdManager runs the SDK init on every call
 * before it returns the manager, so each ad view that asks for a manager re-applies the
 * configuration built from the static appId.
 */
package com.dalsavel.reader.ad.ui.csj;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dalsavel.reader.R;
import com.dalsavel.reader.ad.ADListener;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.ui.AdView;
import com.dalsavel.reader.ad.ui.AdViewBuilder;

public class AdViewFactory implements AdViewBuilder {
    /**
     * Read by initSdk on every getAdManager call, so a new value applies from the next manager
     * request.
     */
    public static String appId = "YOUR_APP_ID";

    @Override
    public AdView build(Activity activity, ViewGroup container, AdData adData, ADListener listener) {
        // Each branch uses a constant-first equals, so a null style falls through every check and
        // ends in the null return.
        if ("2".equals(adData.getAdv_style())) {
            return new BannerAd(activity, container, adData, listener);
        }
        if ("1".equals(adData.getAdv_style())) {
            return new NativeBannerAd(activity, container, adData, listener);
        }
        if ("3".equals(adData.getAdv_style())) {
            return new StyleThreeAdView(activity, container, adData, listener);
        }
        if ("4".equals(adData.getAdv_style())) {
            return new SplashAd(activity, container, adData, listener);
        }
        return null;
    }

    /**
     * Ad views call this in their init or showAd, so the SDK init runs again before each use of
     * the manager.
     */
    protected static TTAdManager getAdManager(Context context) {
        // init sdk before get manager
        initSdk(context);
        return TTAdSdk.getAdManager();
    }

    private static void initSdk(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)//穿山甲ID
                .appName(context.getString(R.string.app_name)) //开发者app名称
                .titleBarTheme(0) //落地页面穿山甲标题栏 的主题风格
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                .supportMultiProcess(true) //是否支持多进程,true支持
                .build());
    }
}
