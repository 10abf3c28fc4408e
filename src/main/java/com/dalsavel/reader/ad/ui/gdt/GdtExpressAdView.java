/*
 * Loads template-rendered native ads through the com.qq.e NativeExpressAD SDK, places the first
 * returned view in the container and reports request, show and click statistics. init must run
 * before showAd: it picks the ad size and creates the loader, and showAd then either starts a
 * Timer that reloads every refreshInterval or loads once. The SDK callbacks on this object replace
 * the previous view and render it, and the render result sets shown, which getView checks. For
 * "end" and "end_page" ads a night-mode observer toggles a dim layer added by onDetach, and onStop
 * tears down the view, the observer, the timer and the listener.
 */
package com.dalsavel.reader.ad.ui.gdt;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.km.ui.util.DensityUtils;
import com.km.util.device.DeviceUtils;
import com.dalsavel.reader.R;
import com.dalsavel.reader.ad.ADListener;
import com.dalsavel.reader.ad.AdError2;
import com.dalsavel.reader.ad.NightModeUtils;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.ui.AdView;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.setting.model.DayNightGlobalObserver;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广点通模板渲染广告处理类
 */

public class GdtExpressAdView extends AdView implements DayNightGlobalObserver.NightChangeObserver, NativeExpressAD.NativeExpressADListener {

    private static final String TAG = "GDTAdExpressView";

    private NativeExpressAD expressAd;

    private NativeExpressADView expressView;
    private Timer refreshTimer;
    /**
     * Milliseconds, set in init from the ad data's refresh seconds.
     */
    private int refreshInterval;//刷新时间间隔
    //页面visible标识,当visible=false时，不刷新
    private boolean visible = true;

    /**
     * Runs on the Timer's own background thread, not the UI thread. Each tick requests one ad and
     * reports the request, unless onDestroy has set visible to false.
     */
    private TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            if (expressAd != null && visible) {
                expressAd.loadAD(1);
                reportRequest();
            }
        }
    };

    public GdtExpressAdView(Activity activity, ViewGroup container, AdData adData, ADListener listener) {
        super(activity, container, adData, listener);
    }

    @Override
    public void init() {
        super.init();
        // Returning here leaves expressAd null, so the loads in showAd, onPause and the timer task
        // are all skipped.
        if("GiONEE".equalsIgnoreCase(DeviceUtils.getManufacturer()) && DeviceUtils.getSdkVersion()<21){
            return;
        }
        refreshInterval = this.adData.getRefreshSeconds() * 1000;
        ADSize adSize;
        // "end" and "end_page" ads get a fixed height from buildAdSize, and every other type uses
        // full width with automatic height.
        if("end".equals(adData.getType()) || "end_page".equals(adData.getType())){
            adSize = buildAdSize();
        }else{
            adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        }
        expressAd = new NativeExpressAD(activity, adSize, GdtConfig.APP_ID, adData.getPlacementId(), this);
        // Video creatives autoplay muted and only on Wi-Fi.
        expressAd.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).setAutoPlayMuted(true).build());
        // Only these two types register for night changes, and onStop unregisters under the same
        // test, so the two checks must stay in step.
        if("end".equals(adData.getType()) || "end_page".equals(adData.getType())){
            DayNightGlobalObserver.getInstance().registerNightChangeObserver(this);
        }
    }

    @Override
    public void showAd() {
        // Timer.schedule needs a positive period, so an interval of 0 or less (also left by init's
        // early return) loads once. A TimerTask can be scheduled only once, and the null check
        // keeps refreshTask from being scheduled twice. A first run with delay 0
        // replaces the direct load.
        if (!this.adData.isClosePoll() && refreshTimer == null && this.refreshInterval > 0) {
            this.refreshTimer = new Timer();
            this.refreshTimer.schedule(refreshTask, 0, this.refreshInterval);
        } else if (expressAd != null) {
            expressAd.loadAD(1);
            reportRequest();
        }
    }

    @Override
    public void onPause() {
        // Like a timer tick, this asks for one new ad and reports the request. The result arrives
        // through onADLoaded.
        if (expressAd != null) {
            expressAd.loadAD(1);
            reportRequest();
        }
    }

    /**
     * The height is a fixed fraction of the screen width minus 5 dp, converted to dp. For example,
     * on a screen 1080 px wide where dip2px(5) gives 15 px, 1065 px remain, and type "8" gives
     * 1065 * 0.24 = 255.6, truncated to 255 px before px2dip. Unknown types fall back to automatic
     * height.
     */
    public ADSize buildAdSize() {
        int screenWidth = DensityUtils.getScreenWidth((Context) activity);
        int designedWidth = screenWidth - DensityUtils.dip2px(activity, 5.0F);
        ADSize adSize;
        if ("8".equals(adData.getAdvType())){//左图右文
             int adHeigth = DensityUtils.px2dip(activity, ((int) (designedWidth * 0.24)));
             adSize = new ADSize(ADSize.FULL_WIDTH,adHeigth);
        }else if ("9".equals(adData.getAdvType())){//上图下文
            int adHeigth = DensityUtils.px2dip(activity, ((int) (designedWidth * 0.82)));
            adSize = new ADSize(ADSize.FULL_WIDTH,adHeigth);
        }else if ("10".equals(adData.getAdvType())){//3图
            int adHeigth = DensityUtils.px2dip(activity, ((int) (designedWidth * 0.51)));
            adSize = new ADSize(ADSize.FULL_WIDTH,adHeigth);
        }else if ("11".equals(adData.getAdvType())){//浮层
            int adHeigth = DensityUtils.px2dip(activity, ((int) (designedWidth * 0.58)));
            adSize = new ADSize(ADSize.FULL_WIDTH,adHeigth);
        }else{
            adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        }
        return adSize;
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
        // Destroying the rendered view, cancelling the timer and nulling the listener stop further
        // loads and callbacks. onADClosed also routes here.
        if (this.expressView != null) {
            this.expressView.destroy();
        }
        if("end".equals(adData.getType()) || "end_page".equals(adData.getType())){
            DayNightGlobalObserver.getInstance().unregisterNightChangeObserver(this);
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        this.listener = null;
    }

    @Override
    public View getView() {
        // Returns null until onRenderSuccess sets shown, and a render failure or a no-ad result
        // sets it back to false.
        AppLogger.logWarning(TAG, "getAdView: " + shown);
        return shown ? this.expressView : null;
    }

    @Override
    public void onAttach(ViewGroup currentContainer) {
    }

    @Override
    public void onNoAD(AdError adError) {
        AppLogger.logWarning(TAG, "onNoAD: " + adError.getErrorMsg());
        if (this.listener != null) {
            this.listener.onNoAD(adData.getType(), new AdError2(adError.getErrorCode(),adError.getErrorMsg()));
        }
        this.shown = false;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // The previous view is destroyed before the new one replaces it, so each refresh keeps a
        // single live view. An empty list leaves expressView null, yet the container is still
        // cleared and made visible, and onADPresent is still reported.
        if (this.expressView != null) {
            this.expressView.destroy();
            this.expressView = null;
        }
        AppLogger.logWarning(TAG, "onADLoaded: " + list.size());
        if (list.size() > 0) {
            expressView = list.get(0);
        }
        if (container != null) {
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            // A container hidden by onADClosed is made visible again for the new ad.
            if(container.getVisibility()!=View.VISIBLE){
                container.setVisibility(View.VISIBLE);
            }
            if(expressView != null) {
                container.addView(expressView);
            }
            // "up" ads apply the current night tint at once, because they are not registered for
            // night changes.
            if("up".equals(adData.getType())) {
                onVisibilityChanged(NightModeUtils.isNightMode());
            }
        }
        // render() runs after the view is attached, and its outcome comes back through
        // onRenderSuccess or onRenderFail.
        if (expressView != null) {
            expressView.render();
        }
        if (this.listener != null) {
            this.listener.onADPresent(adData.getType());
        }
    }

    /**
     * 渲染失败
     * @param view
     */
    @Override
    public void onRenderFail(NativeExpressADView view) {
        AppLogger.logWarning(TAG, "onRenderFail: ");
        this.shown = false;
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        AppLogger.logWarning(TAG, "onRenderSuccess: " + view.getMeasuredHeight());
        this.shown = true;
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        // The show statistic follows the SDK's exposure callback, not the load or the render.
        reportShow();
        AppLogger.logWarning(TAG, "onADExposure: ");
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        AppLogger.logWarning(TAG, "onADClicked: ");
        reportExpressClick();
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        // Removes the ad and hides the container only when the container holds views. onStop then
        // ends the refresh and unregisters the observer.
        if (this.container != null) {
            if (this.container.getChildCount() > 0) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        }
        onStop();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView view) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView view) {
    }

    /**
     * 自定义统计：广点通相关
     */
    private void reportShow() {
        // The event name joins the key, the suffix and the action with underscores, so key "read"
        // with type "9" gives "read_gdtexpress_upimg_show". An empty suffix, which any type other
        // than "8" to "11" produces, sends nothing.
        if (!TextUtils.isEmpty(getStatisticKey()) && !TextUtils.isEmpty(getStatisticsSuffix())) {
            CommonMethod.sendClickEvent(activity, getStatisticKey() + "_" + getStatisticsSuffix() + "_show");
        }
    }

    private void reportExpressClick() {
        reportClick();
        if (!TextUtils.isEmpty(getStatisticKey()) && !TextUtils.isEmpty(getStatisticsSuffix())) {
            CommonMethod.sendClickEvent(activity, getStatisticKey() + "_" + getStatisticsSuffix() + "_click");
        }
    }

    private void reportRequest() {
        if (!TextUtils.isEmpty(getStatisticKey()) && !TextUtils.isEmpty(getStatisticsSuffix())) {
            CommonMethod.sendClickEvent(activity, getStatisticKey() + "_" + getStatisticsSuffix() + "_request");
        }
    }

    /**
     * Maps advType to the statistics segment, using the same type codes as buildAdSize.
     */
    public String getStatisticsSuffix() {
        if ("8".equals(adData.getAdvType())){//左图右文
            return "gdtexpress_leftimg";
        }else if ("9".equals(adData.getAdvType())){ //上图下文
            return "gdtexpress_upimg";
        }else if ("10".equals(adData.getAdvType())){ //3图
            return "gdtexpress_3img";
        }else if ("11".equals(adData.getAdvType())){ //浮层
            return "gdtexpress_floatlayer";
        }
        return "";
    }

    @Override
    public void onVisibilityChanged(boolean nightMode) {
        super.onVisibilityChanged(nightMode);
        // The dim foreground follows NightModeUtils.isNightMode() rather than the nightMode
        // argument, and only FrameLayout containers get it.
        if(container!=null && container instanceof FrameLayout){
            if (NightModeUtils.isNightMode()) {
                ((FrameLayout) container).setForeground(new ColorDrawable(ContextCompat.getColor(activity, R.color.color_30000000)));
            } else {
                ((FrameLayout) container).setForeground(new ColorDrawable());
            }
        }
    }

    @Override
    public void onDetach(ViewGroup currentContainer) {
        super.onDetach(currentContainer);
        // Moves the ad into the new container, which needs getView to be non-null, meaning a
        // rendered ad. The layer's height comes from the ad view's measured height.
        currentContainer.addView(getView());
        if(currentContainer instanceof FrameLayout){
            View viewLayer = new View(activity);
            ViewGroup.LayoutParams lp = new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getView().getMeasuredHeight());
            viewLayer.setLayoutParams(lp);
            viewLayer.setBackgroundColor(ContextCompat.getColor(activity,R.color.color_30000000));
            //添加到最上层，遮挡住原先的布局
            ((FrameLayout) currentContainer).addView(viewLayer);
            // Added last to the FrameLayout, the layer draws above the ad, and this id lets
            // onNightChanged find it later through the ad view's parent.
            viewLayer.setId(R.id.view_night_layer);
            // isPaused here means night mode, so the layer starts invisible by day and visible at
            // night.
            if(!isPaused()) {
                viewLayer.setVisibility(View.INVISIBLE);
            }
        }
        onAttach(currentContainer);
    }

    @Override
    public boolean isPaused() {
        return NightModeUtils.isNightMode();
    }

    @Override
    public void onNightChanged() {
        // Toggles the layer that onDetach added: VISIBLE at night and GONE by day. Nothing happens
        // when the view is unattached or has no layer.
        View contentView = getView();
        if (contentView != null && contentView.getParent() != null) {
            View nightContentLayerView = ((ViewGroup) contentView.getParent()).findViewById(R.id.view_night_layer);
            if (nightContentLayerView != null) {
                if (isPaused()) {
                    nightContentLayerView.setVisibility(View.VISIBLE);
                } else {
                    nightContentLayerView.setVisibility(View.GONE);
                }
            }
        }
    }
}
