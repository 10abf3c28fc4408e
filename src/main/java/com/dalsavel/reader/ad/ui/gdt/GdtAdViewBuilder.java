/*
 * Picks the GDT view class for an ad from its style string, and makes a new view on each call.
 */
package com.dalsavel.reader.ad.ui.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalsavel.reader.ad.ADListener;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.ui.AdView;
import com.dalsavel.reader.ad.ui.AdViewBuilder;

/**
 * GDT (advertiser "2") views by adv_style, as for the other networks: "1" native, "2" banner,
 * "3" template (express); null for any other style.
 */
public class GdtAdViewBuilder implements AdViewBuilder {

    @Override
    public AdView build(Activity activity, ViewGroup container, AdData adData, ADListener listener) {
        // The literal is on the left, so a null adv_style matches nothing and falls through to
        // null instead of throwing.
        if ("1".equals(adData.getAdv_style())) {
            return new GdtNativeAdView(activity, container, adData, listener);
        }
        if ("2".equals(adData.getAdv_style())) {
            return new GdtBannerAdView(activity, container, adData, listener);
        }
        if ("3".equals(adData.getAdv_style())) {
            return new GdtExpressAdView(activity, container, adData, listener);
        }
        // Any other style, such as "4", an empty string or null, gives no view.
        return null;
    }
}
