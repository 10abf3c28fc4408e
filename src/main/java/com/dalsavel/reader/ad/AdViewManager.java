package com.dalsavel.reader.ad;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;

import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.ui.AdView;
import com.dalsavel.reader.ad.ui.AdViewBuilder;
import com.dalsavel.reader.ad.ui.activity.ActivityAdViewBuilder;
import com.dalsavel.reader.ad.ui.csj.AdViewFactory;
import com.dalsavel.reader.ad.ui.gdt.GdtAdViewBuilder;

/**
 * Shows one ad in a container through the view of its network (advertiser "1" the app's own,
 * "2" GDT, "3" Pangle) and passes the screen's lifecycle on to that view. An ad no view can show
 * is reported to the listener as no ad.
 */
public class AdViewManager {
    private final Activity activity;
    private final ADListener listener;
    private AdData adData;
    private ViewGroup container;
    private boolean pollEnabled = true;
    private AdView adView;

    private AdViewManager(Activity activity, AdData adData, ViewGroup container, ADListener listener) {
        this.activity = activity;
        this.adData = adData;
        this.container = container;
        this.listener = listener;
    }

    /**
     * The container must belong to an activity's window; listener may be null.
     */
    public static AdViewManager create(AdData adData, ViewGroup container, ADListener listener) {
        Context context = container.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return new AdViewManager((Activity) context, adData, container, listener);
    }

    /**
     * Shows the launch-screen ad in the splash container.
     */
    public static void show(Activity activity, AdData adData, ViewGroup container, ADListener listener) {
        new AdViewManager(activity, adData, container, listener).loadAd();
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * With false the next loads show the ad once, without the network's periodic refresh.
     */
    public void setPollEnabled(boolean pollEnabled) {
        this.pollEnabled = pollEnabled;
    }

    /**
     * Stops the ad on screen and shows adData in its place.
     */
    public void loadAd() {
        onDestroy();
        if (!pollEnabled) {
            adData.setClosePoll(true);
        }
        AdViewBuilder builder = null;
        if ("1".equals(adData.getAdvertiser())) {
            builder = new ActivityAdViewBuilder();
        } else if ("2".equals(adData.getAdvertiser())) {
            builder = new GdtAdViewBuilder();
        } else if ("3".equals(adData.getAdvertiser())) {
            builder = new AdViewFactory();
        }
        adView = builder == null ? null : builder.build(activity, container, adData, listener);
        if (adView != null) {
            adView.showAd();
        } else if (listener != null) {
            listener.onNoAD(adData.getType(), new NoAdError());
        }
    }

    /**
     * Loads the ad on screen again (the views reload in onPause); nothing when none is shown.
     */
    public void refreshAd() {
        if (adView != null) {
            adView.onPause();
        }
    }

    public void onResume() {
        if (adView != null) {
            adView.onResume();
        }
    }

    /**
     * Holds the refresh while the screen is away (the views pause polling in onDestroy).
     */
    public void onPause() {
        if (adView != null) {
            adView.onDestroy();
        }
    }

    /**
     * Releases the ad on screen (the views release in onStop).
     */
    public void onDestroy() {
        if (adView != null) {
            adView.onStop();
            adView = null;
        }
    }
}
