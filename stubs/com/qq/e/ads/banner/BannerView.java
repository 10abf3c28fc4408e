// Plain stand-in for the Tencent GDT ad SDK, not the SDK: an empty banner view whose loads are printed and report "no ad" through onNoAD.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AbstractBannerADListener listener;
    private final String placementId;

    public BannerView(Activity activity, ADSize size, String appId, String placementId) {
        super(activity);
        this.placementId = placementId;
    }

    /**
     * No ad is ever shown, so there is nothing to rotate.
     */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /**
     * Answers later on the main thread; a banner destroyed meanwhile reports nothing.
     */
    public void loadAD() {
        System.out.println("= ad SDK (GDT) banner ad " + placementId + ": no ad");
        handler.post(() -> {
            if (listener != null) {
                listener.onNoAD(new AdError(-1, "no ad"));
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
