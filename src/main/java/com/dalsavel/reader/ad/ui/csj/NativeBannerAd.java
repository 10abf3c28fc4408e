/*
 * Requests one SDK native ad, binds its title, description, image and action button into an
 * inflated ad_native_banner layout, and can refresh it on a Timer. init must run first. It creates
 * the loader, the layout, the millisecond interval and the slot, and registers "down" ads for
 * global night changes. showAd either loads once or starts a Timer whose task loads at once and
 * then every interval on the timer thread. onNativeAdLoad puts the shared layout into the
 * container and calls bindAd. onVisibilityChanged restyles the layout for day or night. The
 * polling flag pauses timer ticks, and onStop unregisters, drops the listener and cancels the
 * Timer.
 */
package com.dalsavel.reader.ad.ui.csj;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.km.ui.imageview.KMImageView;
import com.dalsavel.reader.R;
import com.dalsavel.reader.ad.ADListener;
import com.dalsavel.reader.ad.AdError2;
import com.dalsavel.reader.ad.NightModeUtils;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.ui.AdView;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.setting.model.DayNightGlobalObserver;
import com.dalsavel.reader.util.CommonMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NativeBannerAd extends AdView implements TTAdNative.NativeAdListener, DayNightGlobalObserver.NightChangeObserver {
    private TTAdNative adNative;
    private AdSlot adSlot;
    private View adView;
    private int refreshInterval;
    private Timer refreshTimer;
    /**
     * One task instance for the life of the object. It runs on the Timer's background thread, and
     * each tick sends a request and counts it.
     */
    private TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            if (adNative == null || !polling) {
                return;
            }
            adNative.loadNativeAd(adSlot, NativeBannerAd.this);
            reportRequest();
        }
    };

    /**
     * Read on each timer tick: onDestroy makes ticks skip their request while the Timer keeps
     * running, and onResume lets them request again.
     */
    private boolean polling = true;

    public NativeBannerAd(Activity activity, ViewGroup container, AdData adData, ADListener listener) {
        super(activity, container, adData, listener);
    }

    @Override
    public void init() {
        super.init();
        adNative = AdViewFactory.getAdManager(MainApplication.getContext()).createAdNative(activity);
        adView = LayoutInflater.from(activity).inflate(R.layout.ad_native_banner, null);
        if ("down".equals(adData.getType())) {
            // Only "down" ads follow global night changes, and onStop unregisters under the same
            // check.
            DayNightGlobalObserver.getInstance().registerNightChangeObserver(this);
        }
        // Seconds to ms, e.g. 30 -> 30000. Timer.schedule needs a positive period, so showAd
        // loads once, without the timer, for 0 or less.
        refreshInterval = adData.getRefreshSeconds() * 1000;//不变，每次刷新都用这个
        // Only one ad is asked for, matching onNativeAdLoad, which reads just the first list
        // entry.
        adSlot = new AdSlot.Builder()
                .setCodeId(adData.getPlacementId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 100) //代码位宽=xdp的长度*(手机物理宽度/设计稿宽度 640)
                .setNativeAdType(1)
                .setAdCount(1)
                .build();

    }

    @Override
    public void showAd() {
        // With polling closed, no positive interval, or once the timer exists, this is a single
        // request.
        if (adData.isClosePoll() || refreshTimer != null || refreshInterval <= 0) {
            adNative.loadNativeAd(adSlot, NativeBannerAd.this);
            reportRequest();
            return;
        }
        // First call with polling open and a positive interval: delay 0 loads at once, then again
        // every refreshInterval ms, e.g. every 30000 ms for 30 seconds. Later calls see
        // refreshTimer set and load once.
        refreshTimer = new Timer();
        refreshTimer.schedule(refreshTask, 0, refreshInterval);

    }

    @Override
    public void onPause() {
        if (adNative != null) {
            // Pausing sends a fresh request and counts it as a request event.
            adNative.loadNativeAd(adSlot, NativeBannerAd.this);
            reportRequest();

        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors only notify the listener. If the Timer runs, its next tick makes the next
        // request.
        if (listener != null) {
            listener.onNoAD(adData.getType(), new AdError2(code, message));
        }
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        // The same inflated adView is reused for every load. A null first ad leaves the container
        // as it was.
        if (ads.get(0) == null || adView == null) {
            //didnt show empty
            return;
        }
        if (container != null) {
            if (container.getChildCount() > 0) {
                // Clearing the container first also detaches adView from the earlier load, so it
                // can be added again without already having a parent.
                container.removeAllViews();
            }
            container.addView(adView);
        }
        shown = true;
        bindAd(ads.get(0));
        if (listener != null) {
            listener.onADPresent(adData.getType());
        }
    }

    private void bindAd(TTNativeAd ad) {
        ((TextView) adView.findViewById(R.id.tv_native_ad_title)).setText(ad.getTitle());
        ((TextView) adView.findViewById(R.id.tv_native_ad_desc)).setText(ad.getDescription());
        ImageView dislikeButton = (ImageView) adView.findViewById(R.id.img_native_dislike);
        // "up" and "down" ads hide the dislike button and take day or night colors from
        // NightModeUtils at bind time.
        if ("up".equals(adData.getType()) || "down".equals(adData.getType())) {
            dislikeButton.setVisibility(View.GONE);
            //设置文字颜色
            onVisibilityChanged(NightModeUtils.isNightMode());
        } else {
            // For other types, dislike hides and empties the container, then onStop cancels the
            // Timer and drops the listener, so no new ad appears.
            dislikeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (container != null) {
                        container.setVisibility(View.GONE);
                        container.removeAllViews();
                    }
                    NativeBannerAd.this.onStop();
                }
            });
        }

        // Only the first image is used, and only when the SDK marks it valid, so otherwise the
        // image view keeps what it had.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                ((KMImageView) adView.findViewById(R.id.iv_native_image)).setImageURI(image.getImageUrl());
            }
        }
        TextView creativeButton = (TextView) adView.findViewById(R.id.btn_native_creative);
        // The default text is set before the switch because any interaction type not listed hides
        // the button.
        creativeButton.setText("查看详情");
        // 根据交互类型设置按钮文字
        switch (ad.getInteractionType()) {
            case 5:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("立即拨打");
                break;
            case 4:
                creativeButton.setVisibility(View.VISIBLE);
                // Only this case ties downloads to the activity and a listener that rewrites the
                // button text as the download state changes.
                ad.setActivityForDownloadApp(activity);
                ad.setDownloadListener(new DownloadStatusListener(creativeButton));
                creativeButton.setText("立即下载");

                break;
            case 2:
            case 3:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("查看详情");
                break;
            default:
                creativeButton.setVisibility(View.GONE);
        }

        List<View> clickViews = new ArrayList<>();
        // The whole layout serves as both the click view and the creative view, so any tap goes to
        // the SDK, and both click callbacks report the same way.
        clickViews.add(adView);
        ad.registerViewForInteraction((ViewGroup) adView, clickViews, clickViews,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        reportNativeClick();
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        reportNativeClick();
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        reportExposure();
                    }
                });
        // The show event is sent on every bind, which is once per load. The exposure event waits
        // for the SDK's onAdShow.
        reportShow();
    }

    /**
     * Static, so it holds only the button and not the ad view. Each download state sets one string
     * resource on that button.
     */
    static class DownloadStatusListener implements TTAppDownloadListener {

        private TextView button;

        public DownloadStatusListener(TextView button) {
            this.button = button;
        }

        @Override
        public void onIdle() {
            if (button != null) {
                button.setText(MainApplication.getContext().getString(R.string.ad_click_download));
            }
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (button != null) {
                button.setText(MainApplication.getContext().getString(R.string.ad_downloading));
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (button != null) {
                button.setText(MainApplication.getContext().getString(R.string.ad_download_pause));
            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            if (button != null) {
                button.setText(MainApplication.getContext().getString(R.string.ad_click_retry));
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (button != null) {
                button.setText(MainApplication.getContext().getString(R.string.ad_click_launch));
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (button != null) {
                button.setText(MainApplication.getContext().getString(R.string.ad_click_install));
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean nightMode) {
        // Only the background, the description and the button are restyled, and the title keeps
        // its color. Colors are read from app resources on each call.
        super.onVisibilityChanged(nightMode);
        if (adView != null) {
            TextView desc = (TextView) adView.findViewById(R.id.tv_native_ad_desc);
            TextView button = (TextView) adView.findViewById(R.id.btn_native_creative);
            if (nightMode) {
                adView.setBackgroundColor(MainApplication.getContext().getResources().getColor(R.color.color_cccccc));
                desc.setTextColor(MainApplication.getContext().getResources().getColor(R.color.color_666666));
                button.setTextColor(MainApplication.getContext().getResources().getColor(R.color.color_666666));
                button.setBackground(MainApplication.getContext().getResources().getDrawable(R.drawable.ad_shape_native_button_click_bg_night));
            } else {
                adView.setBackgroundColor(MainApplication.getContext().getResources().getColor(R.color.color_f5f5f5));
                desc.setTextColor(MainApplication.getContext().getResources().getColor(R.color.color_999999));
                button.setTextColor(MainApplication.getContext().getResources().getColor(R.color.app_main_color));
                button.setBackground(MainApplication.getContext().getResources().getDrawable(R.drawable.ad_shape_native_button_click_bg_day));

            }
        }
    }

    @Override
    public View getView() {
        // Stays null until a load has succeeded at least once, even though the layout is inflated
        // in init.
        return shown ? adView : null;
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
        if ("down".equals(adData.getType())) {
            DayNightGlobalObserver.getInstance().unregisterNightChangeObserver(this);
        }
        listener = null;
        if (refreshTimer != null) {
            // Cancelling stops all future ticks. The nulled field lets a later showAd start a new
            // Timer.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void onNightChanged() {
        // Dark when the cached night flag is on or the reading background is "defaultBrown" or
        // "defaultNewDark", e.g. night off with "defaultBrown" still gives night colors.
        boolean isDarkFrame = MainApplication.mApplicationComponent.getGeneralCache().getBoolean("mEnableNight", false);
        if (!isDarkFrame) {
            String bgName = MainApplication.mApplicationComponent.getGeneralCache().getString("bg_value", "");
            if ("defaultBrown".equals(bgName) || "defaultNewDark".equals(bgName)) {
                isDarkFrame = true;
            }
        }
        onVisibilityChanged(isDarkFrame);
    }

    private void reportShow() {
        // The ad's statistical code is sent with every show, not with clicks, unlike BannerAd.
        CommonMethod.sendClickEvent(activity, adData.getStatisticalCode());
        if (!TextUtils.isEmpty(getStatisticKey())) {
            CommonMethod.sendClickEvent(activity, getStatisticKey() + "_csjnative_show");
        }
    }


    private void reportExposure() {
        if (!TextUtils.isEmpty(getStatisticKey())) {
            CommonMethod.sendClickEvent(activity, getStatisticKey() + "_csjnative_exposure");
        }
    }


    private void reportRequest() {
        if (!TextUtils.isEmpty(getStatisticKey())) {
            CommonMethod.sendClickEvent(activity, getStatisticKey() + "_csjnative_request");
        }
    }


    private void reportNativeClick() {
        // The base reportClick runs first, then a key-based "_csjnative_click" event is sent when
        // a statistic key exists.
        reportClick();
        if (!TextUtils.isEmpty(getStatisticKey())) {
            CommonMethod.sendClickEvent(activity, getStatisticKey() + "_csjnative_click");
        }
    }
}
