/*
 * Callbacks an ad view raises when its ad fails, shows, is clicked, counts down or is closed; all
 * but the tick carry the ad type.
 */
package com.dalsavel.reader.ad;

public interface ADListener {


    /**
     * 广告展示失败时调用
     */
    void onNoAD(String adType, AdError2 error);

    /**
     * 广告成功展示时调用
     */
    void onADPresent(String adType);

    /**
     * 广告被点击时调用
     */
    void onADClicked(String adType);

    /**
     * 广告倒计时，返回剩余时间
     */
    void onADTick(long millisUntilFinished);

    /**
     * 广告被关闭时调用
     */
    void onADDismissed(String adType);
}
