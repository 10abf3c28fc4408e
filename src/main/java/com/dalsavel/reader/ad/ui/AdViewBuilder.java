package com.dalsavel.reader.ad.ui;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalsavel.reader.ad.ADListener;
import com.dalsavel.reader.ad.model.entity.AdData;

/**
 * Makes the view of one ad provider for an ad's data; null when the provider has no view for
 * the ad's style.
 */
public interface AdViewBuilder {
    AdView build(Activity activity, ViewGroup container, AdData adData, ADListener listener);
}
