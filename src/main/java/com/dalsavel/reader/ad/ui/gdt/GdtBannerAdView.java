/*
 * Loads a banner from the com.qq.e ad SDK into the host container and reports show and click
 * statistics. showAd builds the BannerView, sets its auto-refresh from the ad data, places it in
 * the container and starts the first load, and the inner BannerListener then receives the results.
 * When polling is on, a Handler retries a failed load after refreshInterval, and a successful load
 * cancels any pending retry. The shown flag gates getView, and onStop tears down the view, the
 * listener and the handler.
 */
package com.dalsavel.reader.ad.ui.gdt;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.km.util.device.DeviceUtils;
import com.dalsavel.reader.ad.ADListener;
import com.dalsavel.reader.ad.AdError2;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.ui.AdView;
import com.dalsavel.reader.util.CommonMethod;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

/**
 * 广点通Banner广告处理类
 */

public class GdtBannerAdView extends AdView {
    private BannerView bannerView;
    private Handler handler;
    private boolean resumed = true;
    /**
     * The constructor replaces this default with the ad data's refresh seconds times 1000, so 30 s
     * gives 30000 ms. It is the delay before a retry after a failed load.
     */
    private int refreshInterval = 30 * 1000;//广点通定时轮播的间隔时间(单位ms)

    public GdtBannerAdView(Activity activity, ViewGroup container, AdData adData, ADListener listener) {
        super(activity, container, adData, listener);
        this.refreshInterval = this.adData.getRefreshSeconds() * 1000;
        // The handler exists only while polling is on, so every retry path checks it for null, and
        // onStop nulls it to end retries.
        if (!this.adData.isClosePoll()) {
            this.handler = new Handler();
        }
    }

    @Override
    public void showAd() {
        // On devices reporting this manufacturer with an SDK level below 21, no banner is created.
        // bannerView then stays null, and getView, onPause and onStop skip it.
        if("GiONEE".equalsIgnoreCase(DeviceUtils.getManufacturer()) && DeviceUtils.getSdkVersion()<21){
            return;
        }
        this.bannerView = new BannerView(this.activity, ADSize.BANNER, GdtConfig.APP_ID, this.adData.getPlacementId());
        // With polling off, setRefresh(0) turns off the SDK's own rotation.
        if (!adData.isClosePoll()) {
            this.bannerView.setRefresh(this.adData.getRefreshSeconds());
        } else {
            this.bannerView.setRefresh(0);
        }
        this.bannerView.setADListener(new BannerListener());
        if (this.container != null) {
            // Assumes the container already has layout params. The banner fills the width and its
            // height wraps the content, and any earlier ad is removed so only this banner sits in
            // the container.
            ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (this.container.getChildCount() > 0) {
                this.container.removeAllViews();
            }
            this.container.addView(bannerView);
        }
        this.bannerView.loadAD();
    }

    @Override
    public void onPause() {
        if (this.bannerView != null) {
            this.bannerView.loadAD();
        }
    }

    @Override
    public void onResume() {
        this.resumed = true;
    }

    @Override
    public void onDestroy() {
        this.resumed = false;
    }

    @Override
    public void onStop() {
        if (this.bannerView != null) {
            this.bannerView.destroy();
        }
        this.listener = null;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override
    public View getView() {
        // Returns null until onADReceiv has set shown, so callers never get a banner that has not
        // loaded.
        return shown ? this.bannerView : null;
    }

    private void reportBannerClick() {
        //自定义统计：点击量
        CommonMethod.sendClickEvent(activity, adData.getStatisticalCode());
        if (!TextUtils.isEmpty(getStatisticKey())) {
            CommonMethod.sendClickEvent(activity, getStatisticKey() + "_gdt_click");
        }
        reportClick();
    }

    /**
     * 自定义统计：广点通相关
     */
    private void reportShow() {
        if (!TextUtils.isEmpty(getStatisticKey())) {
            CommonMethod.sendClickEvent(activity, getStatisticKey() + "_gdt_show");
        }
    }

    class BannerListener extends AbstractBannerADListener {
        private BannerListener() {
        }

        @Override
        public void onNoAD(AdError adError) {
            // Clearing pending callbacks first keeps at most one retry queued when failures
            // repeat. The retry loads only if the banner still exists and resumed is true, and
            // onDestroy sets resumed to false, which stops retries.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bannerView != null && resumed) {
                            bannerView.loadAD();
                        }
                    }
                }, refreshInterval);
            }
            if (listener != null) {
                listener.onNoAD(adData.getType(), new AdError2(adError.getErrorCode(), adError.getErrorMsg()));
            }
        }

        @Override
        public void onADReceiv() {
            reportShow();
            // Puts the banner back into the container if it was detached after showAd.
            if (bannerView.getParent() == null && container != null) {
                container.removeAllViews();
                container.addView(bannerView);
            }
            // Drops any retry queued by an earlier failure now that an ad is on screen.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            shown = true;
            if (listener != null) {
                listener.onADPresent(adData.getType());
            }
        }

        @Override
        public void onADClicked() {
            super.onADClicked();
            reportBannerClick();
        }
    }

}
