/*
 * Implements every ADListener callback as an empty method, so a listener can extend it and
 * override only the events it needs, such as failure alone.
 */
package com.dalsavel.reader.ad;

public abstract class ADListenerAdapter implements ADListener {

    /**
     * 广告成功展示时调用
     */
    @Override
    public void onADPresent(String adType) {
    }

    /**
     * 广告展示失败时调用
     */
    @Override
    public void onNoAD(String adType, AdError2 error) {
    }

    /**
     * 广告被点击时调用
     */
    @Override
    public void onADClicked(String adType){
    }


    /**
     * 广告被关闭时调用
     */
    @Override
    public void onADDismissed(String adType) {
    }

    /**
     * 广告倒计时，返回剩余时间
     */
    @Override
    public void onADTick(long millisUntilFinished) {
    }
}
