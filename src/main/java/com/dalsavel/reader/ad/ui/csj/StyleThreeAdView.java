/*
 * Loads one native ad through the SDK into one banner layout that is inflated once, and reports
 * the outcome to the listener. init builds the loader, the layout and the request, so it must run
 * before showAd, because adNative and adSlot are null until then. Each showAd, and each onPause,
 * fires a load. Its callback fills the layout, attaches it to the container, wires up clicks and
 * reports onADPresent, or it reports onNoAD on failure. onStop drops the listener, so loads that
 * finish later change the view without telling anyone.
 */
package com.dalsavel.reader.ad.ui.csj;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.dalsavel.reader.R;
import com.dalsavel.reader.ad.ADListener;
import com.dalsavel.reader.ad.AdError2;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.ui.AdView;
import com.dalsavel.reader.app.MainApplication;
import com.km.ui.imageview.KMImageView;

import java.util.Collections;
import java.util.List;

/**
 * Pangle ad of style "3": one native ad (image, title, description) in our own layout, loaded by
 * showAd and again by onPause, with no timer of its own.
 */
public class StyleThreeAdView extends AdView implements TTAdNative.NativeAdListener {
    private TTAdNative adNative;
    private AdSlot adSlot;
    private View adView;

    public StyleThreeAdView(Activity activity, ViewGroup container, AdData adData, ADListener listener) {
        super(activity, container, adData, listener);
    }

    @Override
    public void init() {
        super.init();
        adNative = AdViewFactory.getAdManager(MainApplication.getContext()).createAdNative(activity);
        adView = LayoutInflater.from(activity).inflate(R.layout.ad_native_banner, null);
        // The layout's call-to-action button and dislike icon are hidden, and the whole banner
        // becomes the click target through registerViewForInteraction below.
        adView.findViewById(R.id.btn_native_creative).setVisibility(View.GONE);
        adView.findViewById(R.id.img_native_dislike).setVisibility(View.GONE);
        // Each load asks for this ad's placement id, allows deep links, requests images of about
        // 690 by 388 px, and fetches one ad.
        adSlot = new AdSlot.Builder()
                .setCodeId(adData.getPlacementId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(690, 388)
                .setNativeAdType(1)
                .setAdCount(1)
                .build();
    }

    @Override
    public void showAd() {
        adNative.loadNativeAd(adSlot, this);
    }

    @Override
    public void onPause() {
        // Every pause starts another load, and when it arrives its content replaces whatever the
        // same adView showed before.
        showAd();
    }

    @Override
    public void onError(int code, String message) {
        // After onStop the listener is null, so failures are dropped here.
        if (listener != null) {
            listener.onNoAD(adData.getType(), new AdError2(code, message));
        }
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        // Only the first ad is used. A null or empty list counts as a failure and is reported with
        // code 0 and the message "no ad".
        TTNativeAd ad = ads == null || ads.isEmpty() ? null : ads.get(0);
        if (ad == null) {
            onError(0, "no ad");
            return;
        }
        ((TextView) adView.findViewById(R.id.tv_native_ad_title)).setText(ad.getTitle());
        ((TextView) adView.findViewById(R.id.tv_native_ad_desc)).setText(ad.getDescription());
        List<TTImage> images = ad.getImageList();
        // The image is set only when the first image exists and is valid; otherwise this code
        // leaves the image view as it was, which may be an earlier load's picture.
        if (images != null && !images.isEmpty() && images.get(0) != null && images.get(0).isValid()) {
            ((KMImageView) adView.findViewById(R.id.iv_native_image)).setImageURI(images.get(0).getImageUrl());
        }
        // With no container the view is not attached, yet it is still marked shown, so getView
        // hands it to the caller to place.
        if (container != null) {
            container.removeAllViews();
            container.addView(adView);
        }
        shown = true;
        // The same one-item list serves as both click views and creative views, so a tap anywhere
        // on the banner reaches reportClick through either callback.
        List<View> clickViews = Collections.singletonList(adView);
        ad.registerViewForInteraction((ViewGroup) adView, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                reportClick();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                reportClick();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
            }
        });
        if (listener != null) {
            listener.onADPresent(adData.getType());
        }
    }

    @Override
    public View getView() {
        // Returns null until the first successful load has set shown.
        return shown ? adView : null;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {
        listener = null;
    }
}
