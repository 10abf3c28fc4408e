/*
 * Loads one native ad through the com.qq.e NativeAD SDK and binds its title, description, image
 * and action text into an inflated layout placed in the container. init creates the layout and the
 * loader and must come before showAd, which either starts a Timer that reloads every
 * refreshInterval or loads once. onADLoaded takes the first result, reports exposure, binds it and
 * sets shown, which getView checks, and onAttach rebinds it into another container. Day and night
 * colors come from onVisibilityChanged, which the night observer drives for "down" ads. onStop
 * unregisters that observer, drops the listener and cancels the timer.
 */
package com.dalsavel.reader.ad.ui.gdt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.ui.imageview.KMImageView;
import com.km.util.device.DeviceUtils;
import com.dalsavel.reader.R;
import com.dalsavel.reader.ad.ADListener;
import com.dalsavel.reader.ad.AdError2;
import com.dalsavel.reader.ad.NightModeUtils;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.ui.AdView;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.setting.model.DayNightGlobalObserver;
import com.dalsavel.reader.util.CommonMethod;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 原生广告处理类
 */

public class GdtNativeAdView extends AdView implements DayNightGlobalObserver.NightChangeObserver, NativeAD.NativeAdListener {

    private NativeAD nativeAd;

    private NativeADDataRef nativeAdData;

    private View nativeView;

    private Timer refreshTimer;

    /**
     * Milliseconds, computed in the constructor, so 20 refresh seconds become 20000.
     */
    private int refreshInterval;//刷新时间间隔

    private boolean visible = true;

    /**
     * Runs on the Timer's background thread. Each tick requests one ad and reports the request,
     * unless onDestroy has cleared visible.
     */
    private TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            if (nativeAd != null && visible) {
                nativeAd.loadAD(1);
                requestReport();
            }
        }
    };

    public GdtNativeAdView(Activity activity, ViewGroup container, AdData adData, ADListener listener) {
        super(activity, container, adData, listener);
        refreshInterval = this.adData.getRefreshSeconds() * 1000;
    }

    @Override
    public void init() {
        super.init();
        // Returning here leaves nativeAd and nativeView null, so showAd, onPause and the timer
        // task load nothing.
        if("GiONEE".equalsIgnoreCase(DeviceUtils.getManufacturer()) && DeviceUtils.getSdkVersion()<21){
            return;
        }
        // Only "down" ads follow night changes, and onStop unregisters under the same test.
        if ("down".equals(adData.getType())) {
            DayNightGlobalObserver.getInstance().registerNightChangeObserver(this);
        }
        // The layout is inflated once with no parent and reused for every loaded ad.
        nativeView = LayoutInflater.from(activity).inflate(R.layout.ad_native_banner, null);
        nativeAd = new NativeAD(activity, GdtConfig.APP_ID, this.adData.getPlacementId(), this);
    }

    @Override
    public void showAd() {
        // A TimerTask can be scheduled only once, and Timer needs a positive period: an interval
        // of 0 or less loads once. The null check keeps refreshTask from being scheduled again
        // while the timer lives.
        if (!this.adData.isClosePoll() && refreshTimer == null && this.refreshInterval > 0) {
            this.refreshTimer = new Timer();
            this.refreshTimer.schedule(refreshTask, 0, this.refreshInterval);
        } else if (nativeAd != null) {
            this.nativeAd.loadAD(1);
            requestReport();
        }
    }

    @Override
    public void onPause() {
        // Requests one ad and reports the request. The result arrives in onADLoaded.
        if (this.nativeAd != null) {
            nativeAd.loadAD(1);
            requestReport();
        }
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // An empty list changes nothing, so shown and the bound view keep their earlier state.
        if (list.size() > 0) {
            this.nativeAdData = list.get(0);
            if (container != null) {
                //需要移除container上可能存在的其他广告
                if (this.container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                container.addView(nativeView);
                // Exposure is reported to the SDK against the container before binding, and only
                // when a container exists. shown and onADPresent are set in either case.
                this.nativeAdData.onExposured(container);
                bindAdData(nativeAdData);
            }
            this.shown = true;
            if (this.listener != null) {
                this.listener.onADPresent(adData.getType());
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (this.listener != null) {
            listener.onNoAD(adData.getType(), new AdError2(adError.getErrorCode(),adError.getErrorMsg()));
        }
    }

    @Override
    public void onADStatusChanged(NativeADDataRef ref) {
    }

    @Override
    public void onADError(NativeADDataRef ref, AdError error) {
        // A per-ad error is reported through the same onNoAD path as a failed load.
        if (this.listener != null) {
            this.listener.onNoAD(adData.getType(), new AdError2(error.getErrorCode(),error.getErrorMsg()));
        }
    }

    /**
     * Each call fills the views, sets fresh click listeners and sends a show event, so each rebind
     * from onAttach counts as another show.
     */
    private void bindAdData(final NativeADDataRef ref) {
        ((TextView) nativeView.findViewById(R.id.tv_native_ad_title)).setText(ref.getTitle());
        ((TextView) nativeView.findViewById(R.id.tv_native_ad_desc)).setText(ref.getDesc());
        ((ImageView) nativeView.findViewById(R.id.iv_ad_logo)).setImageResource(R.drawable.ad_label_tencent);
        KMImageView img = (KMImageView) nativeView.findViewById(R.id.iv_native_image);
        img.setImageURI(ref.getImgUrl());
        TextView creative = (TextView) nativeView.findViewById(R.id.btn_native_creative);
        creative.setText(getCreativeText(ref));
        ImageView imgDislike = (ImageView) nativeView.findViewById(R.id.img_native_dislike);
        // "up" and "down" ads hide the dislike button and take the current night colors. Other
        // types use that button to remove the ad, hide the container and stop through onStop.
        if ("up".equals(adData.getType()) || "down".equals(adData.getType())) {
            imgDislike.setVisibility(View.GONE);
            onVisibilityChanged(NightModeUtils.isNightMode());
        } else {
            imgDislike.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (container != null) {
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                    }
                    onStop();
                }
            });
        }
        // The whole view and the action button both forward the click to the SDK with nativeView
        // and report it.
        nativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ref.onClicked(nativeView);
                clickReport();
            }
        });
        creative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ref.onClicked(nativeView);
                clickReport();
            }
        });
        showReport();
    }

    @Override
    public View getView() {
        return shown ? nativeView : null;
    }

    @Override
    public void onAttach(ViewGroup currentContainer) {
        // nativeAdData is used without a null check, so this needs an ad to have loaded first.
        // Exposure is then reported against the new container.
        nativeAdData.onExposured(currentContainer);
        if (nativeView != null) {
            bindAdData(nativeAdData);
        }
    }

    /**
     * 根据广告的不同类型返回不同的文案
     *
     * @return 文案
     */
    private String getCreativeText(NativeADDataRef ref) {
        // A null ref gets placeholder text.
        if (ref == null) {
            return "……";
        }
        String clickText;
        if (!ref.isAPP()) {
            // 显示 查看详情 的按钮
            clickText = activity.getString(R.string.ad_check_detail);
        } else {
            // For example, status 4 with progress 37 gives the downloading string followed by
            // "37%", while progress 0 shows the string alone. Unlisted codes fall back to the
            // detail text.
            int status = ref.getAPPStatus();// 获取app广告状态
            switch (status) {
                case 0: // 应用未下载
                    clickText = activity.getString(R.string.ad_click_download);
                    break;
                case 1: // 应用已安装
                    clickText = activity.getString(R.string.ad_click_launch);
                    break;
                case 2: // 应用有更新
                    clickText = activity.getString(R.string.ad_click_update);
                    break;
                case 4: // 下载中
                    int progress = ref.getProgress();
                    clickText = activity.getString(R.string.ad_downloading);
                    if (progress > 0) {
                        clickText += progress + "%";
                    }
                    break;
                case 8: // 下载成功，点击安装
                    clickText = activity.getString(R.string.ad_download_finish);
                    break;
                case 16: // 下载失败，重新下载
                    clickText = activity.getString(R.string.ad_click_retry);
                    break;
                default:
                    clickText = activity.getString(R.string.ad_check_detail);
                    break;
            }
        }
        return clickText;
    }

    @Override
    public void onVisibilityChanged(boolean nightMode) {
        super.onVisibilityChanged(nightMode);
        // Does nothing before init has inflated the layout. Night mode uses a gray background with
        // muted text, and day mode uses a light background with the app's main color on the
        // button.
        if(nativeView!=null) {
            TextView  txtDesc = (TextView) nativeView.findViewById(R.id.tv_native_ad_desc);
            TextView txtCreative = (TextView) nativeView.findViewById(R.id.btn_native_creative);
            if (nightMode) {
                nativeView.setBackgroundColor(MainApplication.getContext().getResources().getColor(R.color.color_cccccc));
                txtDesc.setTextColor(MainApplication.getContext().getResources().getColor(R.color.color_666666));
                txtCreative.setTextColor(MainApplication.getContext().getResources().getColor(R.color.color_666666));
                txtCreative.setBackground(MainApplication.getContext().getResources().getDrawable(R.drawable.ad_shape_native_button_click_bg_night));
            } else {
                nativeView.setBackgroundColor(MainApplication.getContext().getResources().getColor(R.color.color_f5f5f5));
                txtDesc.setTextColor(MainApplication.getContext().getResources().getColor(R.color.color_999999));
                txtCreative.setTextColor(MainApplication.getContext().getResources().getColor(R.color.app_main_color));
                txtCreative.setBackground(MainApplication.getContext().getResources().getDrawable(R.drawable.ad_shape_native_button_click_bg_day));
            }
        }
    }

    @Override
    public void onNightChanged() {
        // Night counts as on when the "mEnableNight" cache flag is set or, when it is off, when
        // "bg_value" is "defaultBrown" or "defaultNewDark".
        boolean dayNightState = MainApplication.mApplicationComponent.getGeneralCache().getBoolean("mEnableNight", false);
        if (!dayNightState) {
            String bgValue = MainApplication.mApplicationComponent.getGeneralCache().getString("bg_value", "");
            if ("defaultBrown".equals(bgValue) ||
                    "defaultNewDark".equals(bgValue)) {
                dayNightState = true;
            }
        }
        onVisibilityChanged(dayNightState);
    }

    @Override
    public void onResume() {
        visible = true;
    }

    @Override
    public void onDestroy() {
        visible = false;
    }

    @Override
    public void onStop() {
        // Mirrors the registration in init. Cancelling and nulling the timer ends polling, while
        // nativeView itself stays.
        if ("down".equals(adData.getType())) {
            DayNightGlobalObserver.getInstance().unregisterNightChangeObserver(this);
        }
        this.listener = null;
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private void requestReport() {
        // Event names append "_gdtnative_request", "_gdtnative_click" or "_gdtnative_show" to the
        // statistic key, and nothing is sent when the key is empty.
        if (!TextUtils.isEmpty(getStatisticKey())) {
            CommonMethod.sendClickEvent(activity, getStatisticKey() + "_gdtnative_request");
        }
    }

    private void clickReport() {
        reportClick();
        if (!TextUtils.isEmpty(getStatisticKey())) {
            CommonMethod.sendClickEvent(activity, getStatisticKey() + "_gdtnative_click");
        }
    }

    /**
     * 自定义统计：广点通相关
     */
    private void showReport() {
        if (!TextUtils.isEmpty(getStatisticKey())) {
            CommonMethod.sendClickEvent(activity, getStatisticKey() + "_gdtnative_show");
        }
    }
}
