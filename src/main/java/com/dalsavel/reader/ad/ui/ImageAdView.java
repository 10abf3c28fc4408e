/*
 * Specializes AdView for image ads. The constructor looks up the splash container, image and skip
 * views by ID inside the given container and reads the ad's total show limit. isShowLimitReached
 * and checkShowLimit decide, from that limit and AdManager's counters, whether the ad may appear.
 * The lifecycle methods are empty stubs for subclasses to override.
 */
package com.dalsavel.reader.ad.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.km.ui.imageview.KMImageView;
import com.dalsavel.reader.R;
import com.dalsavel.reader.ad.ADListener;
import com.dalsavel.reader.ad.AdManager;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.util.AppLogger;

abstract public class ImageAdView extends AdView {
    public ViewGroup splashContainer;
    public KMImageView adImage;
    public TextView skipView;
    public int showTotal;
    

    public ImageAdView(Activity activity, ViewGroup container, AdData adData, ADListener listener) {
        super(activity, container, adData, listener);
        // The container must be non-null, and the casts fail if those IDs point at views of other
        // types; an ID missing from the layout leaves the field null.
        splashContainer = (ViewGroup) container.findViewById(R.id.gdt_splash_container);
        adImage = (KMImageView) container.findViewById(R.id.ad_image);
        skipView = (TextView) container.findViewById(R.id.pass);
        showTotal = adData.getAdShowTotal();
    }

    // Returns true once the show limit is used up: -1 never reaches it, 0 always has
    public boolean isShowLimitReached() {
        if(showTotal == -1){
            return false;
        }else if(showTotal == 0){
            return true;
        }else {
            // For example, with showTotal 3 and three shows already counted, 3 >= 3 returns true.
            return AdManager.getInstance().getTotalShowTimes() >= showTotal;
        }
    }

    /**
     * This returns true when the ad may be shown. With an unlimited total (-1), only the frequency
     * count matters, and 0 remaining blocks the ad. Otherwise only the total limit decides and the
     * frequency result is ignored: for example, showTotal 5 with 2 shows allows the ad whatever
     * times is.
     */
    public boolean checkShowLimit() {
        int times = AdManager.getInstance().checkShowFrequency(adData);
        if (showTotal == -1) {
            if (times == 0) {
                AppLogger.logObject("times is 0");
                return false;
            }
        } else if (isShowLimitReached()) {
            AppLogger.logObject("times is 0");
            return false;
        }
        return true;
    }

    @Override
    public void showAd() {
        //no implementation
    }

    @Override
    public void onResume() {
        //no implementation
    }

    @Override
    public void onDestroy() {
        //no implementation
    }

    @Override
    public void onStop() {
        //no implementation
    }

    /**
     * This returns null unless a subclass overrides it.
     */
    @Override
    public View getView() {
        return null;
    }
}
