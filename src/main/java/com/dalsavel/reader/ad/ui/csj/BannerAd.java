/*
 * Loads one SDK banner into the container and, unless polling is closed for this ad, retries after
 * each failed load. init builds the slot, the SDK loader, the optional retry Handler and the
 * interval, and it must run before showAd. showAd and onPause request a banner. onError queues one
 * delayed retry and reports onNoAD, and onBannerAdLoad swaps the view into the container, reports,
 * and drops any queued retry. The polling flag, set by onResume and onDestroy, gates the retry,
 * while onStop drops the listener and the Handler so no more retries are queued.
 */
package com.dalsavel.reader.ad.ui.csj;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.km.ui.util.DensityUtils;
import com.dalsavel.reader.ad.ADListener;
import com.dalsavel.reader.ad.AdError2;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.ui.AdView;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.util.CommonMethod;

public class BannerAd extends AdView implements TTAdNative.BannerAdListener {

    private TTAdNative adNative;
    private AdSlot adSlot;
    private View bannerView;
    /**
     * Created only when polling is open and set to null in onStop, so a null handler means
     * failures are not retried.
     */
    Handler handler;
    private int refreshInterval;
    /**
     * Checked only inside the queued retry, so onDestroy turns a pending retry into a no-op
     * without removing it.
     */
    private boolean polling = true;

    public BannerAd(Activity activity, ViewGroup container, AdData adData, ADListener listener) {
        super(activity, container, adData, listener);
    }

    @Override
    public void init() {
        super.init();
        adSlot = new AdSlot.Builder()
                .setCodeId(adData.getPlacementId())  //广告位id
                .setSupportDeepLink(true) //是否支持DeepLink
                .setImageAcceptedSize(640, 100) //图片尺寸，单位为px 代码位宽=xdp的长度*(手机物理宽度/设计稿宽度 640)
                .build();


        adNative = AdViewFactory.getAdManager(MainApplication.getContext()).createAdNative(activity);//根据广告类型，这里是banner广告

        if (!adData.isClosePoll()) {
            handler = new Handler();//开启轮询
        }
        // Seconds to milliseconds, e.g. 30 -> 30000. A value of 0 makes a failed load retry with
        // no delay.
        refreshInterval = adData.getRefreshSeconds() * 1000;//不变，每次刷新都用这个

    }

    @Override
    public void showAd() {
        adNative.loadBannerAd(adSlot, this);
    }

    @Override
    public void onPause() {
        if (adNative != null) {
            // Pausing sends a new banner request, the same call as showAd, if init has run.
            adNative.loadBannerAd(adSlot, this);
        }
    }


    @Override
    public void onError(int code, String message) {


        // 加载失败后延时重试
        if (handler != null) {
            // Clearing the queue first keeps at most one retry pending, so repeated errors do not
            // pile up retries.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adNative == null || !polling) {
                        return;
                    }
                    adNative.loadBannerAd(adSlot, BannerAd.this);
                }
            }, refreshInterval);
        }

        if (listener != null) {
            listener.onNoAD(adData.getType(), new AdError2(code, message));
        }
    }

    @Override
    public void onBannerAdLoad(TTBannerAd ad) {
        if (ad == null) {
            //不展示
            return;
        }
        if (!adData.isClosePoll()) {
            // The SDK rotates the banner itself at the same millisecond interval used for retries.
            ad.setSlideIntervalTime(adData.getRefreshSeconds() * 1000); //间隔刷新的时间
        }
        bannerView = ad.getBannerView();
        if (bannerView == null) {
            //不展示
            return;
        }

        if (container != null) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            // The container's existing params are edited in place to a fixed 52dp height and full
            // width.
            layoutParams.height = DensityUtils.dp2px(activity, 52.0F);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Removes the banner from an earlier load so each load leaves only the new view.
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            container.addView(bannerView);
        }
        shown = true;
        ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                reportBannerClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                reportExposure();
                if(container != null){
                    // The container is made visible only when the SDK reports the banner as shown.
                    container.setVisibility(View.VISIBLE);
                }
            }
        });
        reportShow();
        if (listener != null) {
            listener.onADPresent(adData.getType());
        }
        if(handler != null){
            // A successful load cancels any retry queued by an earlier error.
            handler.removeCallbacksAndMessages(null);
        }

    }


    private void reportBannerClick() {
        // A click sends the ad's statistical code and also a key-based "_csj_click" event when a
        // statistic key exists.
        CommonMethod.sendClickEvent(activity, adData.getStatisticalCode());
        if (!TextUtils.isEmpty(getStatisticKey())) {
            CommonMethod.sendClickEvent(activity, getStatisticKey() + "_csj_click");
        }
    }

    private void reportExposure() {
        if (!TextUtils.isEmpty(getStatisticKey())) {
            CommonMethod.sendClickEvent(activity, getStatisticKey() + "_csj_exposure");
        }
    }

    private void reportShow() {
        if (!TextUtils.isEmpty(getStatisticKey())) {
            CommonMethod.sendClickEvent(activity, getStatisticKey() + "_csj_show");
        }
    }


    @Override
    public void onResume() {
        polling = true;
    }

    @Override
    public void onDestroy() {
        polling = false;
    }

    @Override
    public void onStop() {
        // With the listener null, later callbacks skip notifying. With the handler null, onError
        // queues nothing.
        listener = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public View getView() {
        return bannerView;
    }
}
