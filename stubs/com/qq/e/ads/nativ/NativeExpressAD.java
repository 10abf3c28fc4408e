// Plain stand-in for the Tencent GDT ad SDK, not the SDK: template ad loader whose loads are printed and report "no ad" through onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Loads may be started from any thread; the answer always arrives on the main thread.
 */
public class NativeExpressAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeExpressADListener listener;
    private final String placementId;

    public NativeExpressAD(Context context, ADSize size, String appId, String placementId,
                           NativeExpressADListener listener) {
        this.listener = listener;
        this.placementId = placementId;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD(int count) {
        System.out.println("= ad SDK (GDT) express ad " + placementId + ": no ad");
        handler.post(() -> listener.onNoAD(new AdError(-1, "no ad")));
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
