/*
 * Gives every ad that reaches this builder a splash-style view that shows a cached image.
 */
package com.dalsavel.reader.ad.ui.activity;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalsavel.reader.ad.ADListener;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.ui.AdView;
import com.dalsavel.reader.ad.ui.AdViewBuilder;
import com.dalsavel.reader.ad.ui.splash.SplashAdView;

/**
 * The app's own ("activity", advertiser "1") ads: a cached image with a countdown.
 */
public class ActivityAdViewBuilder implements AdViewBuilder {

    @Override
    public AdView build(Activity activity, ViewGroup container, AdData adData, ADListener listener) {
        // There is no style check here, so unlike the GDT builder this never returns null, and
        // each call makes a new SplashAdView.
        return new SplashAdView(activity, container, adData, listener);
    }
}
