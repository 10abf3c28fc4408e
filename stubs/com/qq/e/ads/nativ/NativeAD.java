// Plain stand-in for the Tencent GDT ad SDK, not the SDK: native ad loader whose loads are printed and report "no ad" through onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Loads may be started from any thread; the answer always arrives on the main thread.
 */
public class NativeAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeAdListener listener;
    private final String placementId;

    public NativeAD(Context context, String appId, String placementId, NativeAdListener listener) {
        this.listener = listener;
        this.placementId = placementId;
    }

    public void loadAD(int count) {
        System.out.println("= ad SDK (GDT) native ad " + placementId + ": no ad");
        handler.post(() -> listener.onNoAD(new AdError(-1, "no ad")));
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> ads);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, AdError error);
    }
}
