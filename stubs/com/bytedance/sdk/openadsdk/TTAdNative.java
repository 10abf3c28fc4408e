// Plain stand-in for the Pangle (ByteDance) ad SDK, not the SDK: every load is printed and reports "no ad" through onError.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Loads may be started from any thread; the "no ad" answer always arrives later on the main thread.
 */
public class TTAdNative {
    private static final int ERROR_NO_AD = -1;
    private static final String MESSAGE_NO_AD = "no ad";
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative() {
    }

    /** Each ask is printed, so a run shows which placements the app asked for. */
    private static void asked(String kind, AdSlot adSlot) {
        System.out.println("= ad SDK (Pangle) " + kind + " ad " + adSlot.codeId + ": " + MESSAGE_NO_AD);
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        asked("splash", adSlot);
        handler.post(() -> listener.onError(ERROR_NO_AD, MESSAGE_NO_AD));
    }

    public void loadBannerAd(AdSlot adSlot, BannerAdListener listener) {
        asked("banner", adSlot);
        handler.post(() -> listener.onError(ERROR_NO_AD, MESSAGE_NO_AD));
    }

    public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
        asked("native", adSlot);
        handler.post(() -> listener.onError(ERROR_NO_AD, MESSAGE_NO_AD));
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }
}
