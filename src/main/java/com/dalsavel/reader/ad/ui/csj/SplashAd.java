/*
 * Shows a full-screen SDK splash ad in the container for ad position "4". showAd first checks the
 * show limit, then hides the container and skip view and asks for a screen-sized splash with a
 * 3000 ms timeout. SplashLoadListener turns errors, timeouts and null ads into onNoAD. On success
 * it counts today's shows, puts the splash view in the container, tells LoadingActivity to show
 * its bottom area, and relays click, show, skip and time-over to the listener. The clicked flag is
 * set in the click callback and read in onResume, which sends LoadingActivity to the main screen.
 */
package com.dalsavel.reader.ad.ui.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.km.ui.util.DensityUtils;
import com.dalsavel.reader.ad.ADListener;
import com.dalsavel.reader.ad.AdError2;
import com.dalsavel.reader.ad.AdManager;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.ui.ImageAdView;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.loading.ui.LoadingActivity;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;

public class SplashAd extends ImageAdView {

    /**
     * Set only by the splash click callback, and read in onResume.
     */
    private boolean clicked;

    public SplashAd(Activity activity, ViewGroup container, AdData adData, ADListener listener) {
        super(activity, container, adData, listener);
    }

    @Override
    public void showAd() {
        // When checkShowLimit returns false, nothing is requested and the listener gets onNoAD for
        // "4" with a default AdError2.
        if (!checkShowLimit()) {
            if (listener != null) {
                listener.onNoAD("4", new AdError2());
            }
            return;
        }

        if (container != null) {
            // INVISIBLE keeps the container's layout space while the splash loads, and it is made
            // visible again in onSplashAdLoad.
            container.setVisibility(View.INVISIBLE);
        }
        if (skipView != null) {
            skipView.setVisibility(View.INVISIBLE);
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adData.getPlacementId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DensityUtils.getScreenWidth((Context) activity), DensityUtils.getScreenHeight((Context) activity))
                .build();
        // The loader is built from the application context, unlike the banner classes, which pass
        // the activity.
        TTAdNative ttAdNative = AdViewFactory.getAdManager(MainApplication.getContext()).createAdNative(MainApplication.getContext());
        // If no ad arrives within 3000 ms, the SDK calls onTimeout, which reports onNoAD.
        ttAdNative.loadSplashAd(adSlot, new SplashLoadListener(listener, "4"), 3000);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a splash click, resuming LoadingActivity moves straight on to the main screen.
        if (clicked && activity instanceof LoadingActivity) {
            ((LoadingActivity) activity).goMain();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
    }

    @Override
    public View getView() {
        // Always null, because the splash view is added straight into the container.
        return null;
    }

    public class SplashLoadListener implements TTAdNative.SplashAdListener {
        String adPosition;
        /**
         * Captured when showAd runs, and the callbacks below read this copy, which shadows
         * SplashAd's own listener field.
         */
        protected ADListener listener;


        public SplashLoadListener(ADListener listener, String adPosition) {
            this.adPosition = adPosition;
            this.listener = listener;
        }

        @Override
        public void onError(int errCode, String msg) {
            if (this.listener != null) {
                this.listener.onNoAD(this.adPosition, new AdError2(errCode, msg));
            }

        }

        @Override
        public void onTimeout() {
            if (this.listener != null) {
                // Timeouts are reported with code 0 and a fixed message, the same code used for a
                // null ad.
                this.listener.onNoAD(this.adPosition, new AdError2(0, "load ad time out"));
            }

        }

        @Override
        public void onSplashAdLoad(TTSplashAd ad) {
            if (ad == null) {
                if (this.listener != null) {
                    this.listener.onNoAD(this.adPosition, new AdError2(0, "onSplashAdLoad but ad is null"));
                }

            } else {
                shown = true;
                // Each loaded splash adds one to the "4" count, and also to "5" when adShowTotal
                // is positive, e.g. adShowTotal 3 counts both.
                AdManager.getInstance().updateTodayShowTimes("4");
                if (adData.getAdShowTotal() > 0) {
                    AdManager.getInstance().updateTodayShowTimes("5");
                }

                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }

                View splashView = ad.getSplashView();
                container.removeAllViews();
                container.addView(splashView);
                // LoadingActivity is told to show its bottom area only after the splash view is in
                // the container.
                if (activity instanceof LoadingActivity) {
                    ((LoadingActivity) activity).showAdBottom();
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AppLogger.logObject("onAdClicked");
                        clicked = true;
                        if (listener != null) {
                            listener.onADClicked(SplashLoadListener.this.adPosition);
                        }
                        // Each click sends two events: one for this SDK and one shared
                        // launch-image click total.
                        CommonMethod.sendClickEvent(activity, "laucnhimage_csj_click");
                        CommonMethod.sendClickEvent(activity, "launchimage_totaladclicks");

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AppLogger.logObject("onAdShow");
                        if (listener != null) {
                            listener.onADPresent(SplashLoadListener.this.adPosition);
                        }
                        CommonMethod.sendClickEvent(activity, "laucnhimage_csj_show");
                    }

                    @Override
                    public void onAdSkip() {
                        AppLogger.logObject("onAdSkip");

                        CommonMethod.sendClickEvent(activity, "launchimage_skip");
                        if (listener != null) {
                            // Skip sends a skip event and then dismisses. Time-over, below,
                            // dismisses with no event.
                            listener.onADDismissed(SplashLoadListener.this.adPosition);
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        AppLogger.logObject("onAdTimeOver");
                        if (listener != null) {
                            listener.onADDismissed(SplashLoadListener.this.adPosition);
                        }

                    }
                });
                // Download progress is only logged here. The UI is not updated.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        AppLogger.noop();
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLogger.logObject(totalBytes);
                        AppLogger.logObject(currBytes);
                        AppLogger.logObject(fileName);
                        AppLogger.logObject(appName);
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLogger.noop();
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLogger.noop();
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        AppLogger.noop();
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        AppLogger.noop();
                    }
                });

            }

        }
    }
}
