package com.dalsavel.reader.ad;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.dalsavel.reader.ad.model.api.AdApiConnect;
import com.dalsavel.reader.ad.model.api.AdLuomiApiConnect;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.ui.AdView;
import com.dalsavel.reader.ad.ui.AdViewBuilder;
import com.dalsavel.reader.ad.ui.activity.ActivityAdViewBuilder;
import com.dalsavel.reader.ad.ui.gdt.GdtAdViewBuilder;
import com.dalsavel.reader.ad.ui.csj.AdViewFactory;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.network.ApiConnect;
import com.google.gson.Gson;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 广告流控加载类
 */
public class AdLoader {
    private Activity activity;
    private AdView adView;
    private AdView fallbackAdView;//作兜底加载
    /**
     * Index of the next entry in ads to try as a fallback. It is set to 1 when the head ad fails.
     */
    private int adIndex = 0;

    /**
     * Set by AdLoader_MembersInjector; no component of the app injects an AdLoader.
     */
    @Inject
    Gson gson;
    @Inject
    @Named("general")
    ICacheManager cacheManager;
    @Inject
    ApiConnect requestManager;
    @Inject
    AdApiConnect adApiConnect;
    @Inject
    AdLuomiApiConnect luomiApiConnect;

    public AdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * 流控链路：先尝试加载链路头部的广告方，失败后依次尝试后续广告方，成功加载一个立即结束
     * @param container
     * @param ads
     */
    public void showAds(final ViewGroup container, final List<AdData> ads) {
        // A single entry is shown as it is; the fallback only has something to do with more.
        if (!ads.isEmpty()) {
            AdData adData = ads.get(0);
            //根据广告平台创建相应交互的AdView
            AdViewBuilder adViewBuilder = createAdViewBuilder(adData);
            // Stops the previous view before replacing it, so repeated calls do not leave two
            // views running.
            if (adView != null) {
                adView.onStop();
            }
            adView = adViewBuilder == null ? null : adViewBuilder.build(activity, container, adData, new ADListenerAdapter() {
                @Override
                public void onNoAD(String adType, AdError2 error) {
                    super.onNoAD(adType, error);
                    // Fallback starts at the second entry because entry 0 has already failed.
                    adIndex = 1;
                    showFallbackAd(container, ads);
                }
            });
            if (adView != null) {
                adView.showAd();
            } else {
                // A head entry no view can show counts as failed.
                adIndex = 1;
                showFallbackAd(container, ads);
            }
        }
    }

    @Nullable
    private AdViewBuilder createAdViewBuilder(AdData adData) {
        AdViewBuilder adViewBuilder = null;
        // Advertisers "2", "3" and "1" map to builders. Any other value returns null and that
        // entry is skipped.
        if ("2".equals(adData.getAdvertiser())) {//广点通
            adViewBuilder = new GdtAdViewBuilder();
        } else if ("3".equals(adData.getAdvertiser())) {
            adViewBuilder = new AdViewFactory();
        } else if ("1".equals(adData.getAdvertiser())) {
            adViewBuilder = new ActivityAdViewBuilder();
        }
        return adViewBuilder;
    }

    private void showFallbackAd(final ViewGroup container, final List<AdData> ads) {
        // Stops once every entry has been tried, so the last failure ends the chain silently.
        if (adIndex < ads.size()) {
            AdData adData = ads.get(adIndex);
            // Advanced before the view is shown, so a view that fails at once, inside showAd,
            // moves on to the following entry.
            adIndex++;
            AdViewBuilder adViewBuilder = createAdViewBuilder(adData);
            if (fallbackAdView != null) {
                fallbackAdView.onStop();
            }
            fallbackAdView = adViewBuilder == null ? null : adViewBuilder.build(activity, container, adData, new ADListenerAdapter() {
                @Override
                public void onNoAD(String adType, AdError2 error) {
                    super.onNoAD(adType, error);
                    showFallbackAd(container, ads);
                }
            });
            // An entry no view can show is skipped.
            if (fallbackAdView != null) {
                fallbackAdView.showAd();
            } else {
                showFallbackAd(container, ads);
            }
        }

    }


    /**
     * Lifecycle calls reach the head view and the fallback view shown in its place, if built.
     */
    public void resume() {
        if (adView != null) {
            adView.onResume();
        }
        if (fallbackAdView != null) {
            fallbackAdView.onResume();
        }
    }

    public void pause() {
        if (adView != null) {
            adView.onDestroy();
        }
        if (fallbackAdView != null) {
            fallbackAdView.onDestroy();
        }
    }

    public void destroy() {
        if (adView != null) {
            adView.onStop();
        }
        if (fallbackAdView != null) {
            fallbackAdView.onStop();
        }
    }
}
