package com.dalsavel.reader.ad;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.ui.AdView;
import com.dalsavel.reader.ad.ui.AdViewBuilder;
import com.dalsavel.reader.ad.ui.activity.ActivityAdViewBuilder;
import com.dalsavel.reader.ad.ui.gdt.GdtAdViewBuilder;
import com.dalsavel.reader.ad.ui.csj.AdViewFactory;

import java.util.List;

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

    public AdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * 流控链路：先尝试加载链路头部的广告方，失败后依次尝试后续广告方，成功加载一个立即结束
     * @param container
     * @param ads
     */
    public void showAds(final ViewGroup container, final List<AdData> ads) {
        // A list with zero or one entry shows nothing here.
        if (ads.size() > 1) {//多个广告方，才有流控意义
            AdData adData = ads.get(0);
            //根据广告平台创建相应交互的AdView
            AdViewBuilder adViewBuilder = createAdView(adData);
            if (adViewBuilder != null) {
                // Stops the previous view before replacing it, so repeated calls do not leave two
                // views running.
                if (adView != null) {
                    adView.onStop();
                }
                adView = adViewBuilder.build(activity, container, adData, new ADListenerAdapter() {
                    @Override
                    public void onNoAD(String adType, AdError2 error) {
                        super.onNoAD(adType, error);
                        // Fallback starts at the second entry because entry 0 has already failed.
                        adIndex = 1;
                        showFallbackAd(container, ads);
                    }
                });
                adView.showAd();
            }
        }
    }

    @Nullable
    private AdViewBuilder createAdView(AdData adData) {
        AdViewBuilder adViewBuilder = null;
        // Advertisers "2", "3" and "1" map to builders. Any other value returns null and that
        // entry is not shown.
        if ("2".equals(adData.getAdvertiser())) {//广点通
            adViewBuilder = new GdtAdViewBuilder();
        } else if ("3".equals(adData.getAdvertiser())) {
            adViewBuilder = new AdViewFactory();
        } else if ("1".equals(adData.getAdvertiser())) {
            adViewBuilder = new ActivityAdViewBuilder();
        }
        return adViewBuilder != null?adViewBuilder:adViewBuilder;
    }

    private void showFallbackAd(final ViewGroup container, final List<AdData> ads) {
        // Stops once every entry has been tried, so the last failure ends the chain silently.
        if (adIndex < ads.size()) {
            AdData adData = ads.get(adIndex);
            AdViewBuilder adViewBuilder = createAdView(adData);
            // An entry with no builder ends the chain, because adIndex is not advanced and no
            // listener is attached.
            if (adViewBuilder != null) {
                if (fallbackAdView != null) {
                    fallbackAdView.onStop();
                }
                fallbackAdView = adViewBuilder.build(activity, container, adData, new ADListenerAdapter() {
                    @Override
                    public void onNoAD(String adType, AdError2 error) {
                        super.onNoAD(adType, error);
                        showFallbackAd(container, ads);
                    }
                });
                fallbackAdView.showAd();
                // Advanced after the view is built, so the next onNoAD moves on to the following
                // entry.
                adIndex++;
            }
        }

    }


    /**
     * Lifecycle calls reach only the head view, never fallbackAdView, and need showAds to have
     * built one first.
     */
    public void resume() {
        adView.onResume();
    }

    public void pause() {
        adView.onDestroy();
    }

    public void destroy() {
        adView.onStop();
    }
}
