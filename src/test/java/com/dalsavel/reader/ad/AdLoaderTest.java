package com.dalsavel.reader.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.qq.e.ads.banner.BannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The provider views through their builders, AdViewManager, and AdLoader's fallback over them. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        activity.setContentView(container);
    }

    private static AdData ad(String advertiser, String style) {
        AdData data = new AdData();
        data.setAdvertiser(advertiser);
        data.setAdv_style(style);
        data.setType("bookshelf_top");
        data.setAdShowTotal(-1);
        data.setClosePoll(true);
        return data;
    }

    @Test
    public void everyProviderViewReportsItsResult() throws Exception {
        // Pangle native, banner, style three, splash; GDT native, banner, template; own image; unknown.
        String[][] ads = {{"3", "1"}, {"3", "2"}, {"3", "3"}, {"3", "4"}, {"2", "1"}, {"2", "2"}, {"2", "3"}, {"1", "1"}, {"9", "1"},
                {"3", "1", "0"}, {"2", "1", "0"}, {"2", "3", "0"}};
        for (String[] each : ads) {
            final List<AdError2> results = new ArrayList<>();
            AdData data = ad(each[0], each[1]);
            if (each.length > 2) {
                // The views that refresh on a timer, polling with a refresh time of 0: one load.
                data.setClosePoll(false);
                data.setRefresh_seconds(each[2]);
            }
            AdViewManager manager = AdViewManager.create(data, container, new ADListenerAdapter() {
                @Override
                public void onNoAD(String adType, AdError2 error) {
                    results.add(error);
                }
            });
            manager.loadAd();
            TestSupport.await(() -> !results.isEmpty());
            manager.onPause();
            manager.onResume();
            manager.refreshAd();
            manager.onDestroy();
        }
    }

    @Test
    public void fallbackMovesOnPastFailedAndUnknownEntries() {
        AdLoader loader = new AdLoader(activity);
        loader.resume();
        loader.pause();
        loader.destroy();
        // Two own image ads with no cached image fail inside showAd; then a style and an
        // advertiser no view has; the GDT banner is the first entry left to try.
        loader.showAds(container, Arrays.asList(ad("1", "1"), ad("1", "1"), ad("3", "7"), ad("9", "1"), ad("2", "2")));
        assertTrue(container.getChildAt(0) instanceof BannerView);
        shadowOf(Looper.getMainLooper()).idle();
        loader.pause();
        loader.destroy();
    }

    @Test
    public void aSingleAdIsShown() {
        new AdLoader(activity).showAds(container, Collections.singletonList(ad("2", "2")));
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof BannerView);
    }
}
