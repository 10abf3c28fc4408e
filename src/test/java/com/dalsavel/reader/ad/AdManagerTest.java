/*
 * Drives AdManager's per-day show records through a real SplashAd, and checks the lookup of cached
 * images. A record is saved as "start:end#count", where start and end bound a day in seconds. A
 * record whose bounds are not today's is read as a new day. turnedDown builds a Pangle-style
 * splash AdData, shows it in a fresh Robolectric activity, and tells whether onNoAD fired during
 * showAd. Each step of the counter test therefore checks what the stored records make the ad do.
 */
package com.dalsavel.reader.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.ui.csj.SplashAd;
import com.dalsavel.reader.util.AppConstants;
import com.km.util.common.DateUtil;
import com.km.util.digest.DigestUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AdManager's show counters and cached images. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Collects every error from all turnedDown calls in one test; callers compare its size before
     * and after instead of clearing it.
     */
    private final List<AdError2> errors = new ArrayList<>();

    /**
     * Builds a record that spans today; for example, today(2) holds two shows left for a type.
     */
    private static String today(int count) {
        return DateUtil.getTodayStartSeconds() + ":" + DateUtil.getTodayEndSeconds() + "#" + count;
    }

    private static AdData pangleSplash(int showTotal) {
        AdData data = new AdData();
        data.setAdvertiser("3");
        data.setAdv_style("4");
        data.setAdv_type("4");
        data.setType("splash");
        data.setShow_frequency(3);
        data.setAdShowTotal(showTotal);
        return data;
    }

    /** Shows a splash ad and tells whether it was turned down at once, before any SDK load. */
    private boolean turnedDown(int showTotal) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int before = errors.size();
        new SplashAd(activity, new FrameLayout(activity), pangleSplash(showTotal), new ADListenerAdapter() {
            @Override
            public void onNoAD(String adType, AdError2 error) {
                errors.add(error);
            }
        }).showAd();
        return errors.size() > before;
    }

    @Test
    public void countersStopAnAdPastItsDailyLimit() {
        AdManager manager = AdManager.getInstance();
        // A record of an earlier day starts today over at show_frequency.
        manager.saveShowRecord(AdManager.TODAY_TIMES_TOU_TIAO_KEY, "100:200#0");
        assertEquals(3, manager.checkShowFrequency(pangleSplash(-1)));

        manager.saveShowRecord(AdManager.TODAY_TIMES_TOU_TIAO_KEY, today(1));
        // With one show left, showAd goes on past the check, so no error is added.
        assertFalse(turnedDown(-1));
        manager.updateTodayShowTimes("4");
        // Counting one show with "4" takes the one show left down to 0.
        assertEquals(0, manager.checkShowFrequency(pangleSplash(-1)));
        // With no cap on all splash shows (-1), today's shows of the type decide.
        assertTrue(turnedDown(-1));

        // A cap of 1 on all splash shows, reached by one counted show.
        manager.saveShowRecord(AdManager.TODAY_TIMES_TOU_TIAO_KEY, today(2));
        // The total record counts shows made, unlike the per-type record: it starts at 0, and one
        // update with "5" makes it 1.
        manager.saveShowRecord(AdManager.TODAY_TIMES_TOTAL_KEY, today(0));
        manager.updateTodayShowTimes("5");
        assertEquals(1, manager.getTotalShowTimes());
        assertTrue(turnedDown(1));
        // A cap of 2 is above the one counted show, and two Pangle shows are left, so the ad is
        // not turned down.
        assertFalse(turnedDown(2));
        // A cap of 0 is already reached by the one counted show.
        assertTrue(turnedDown(0));
    }

    @Test
    public void cachedImageIsFoundByItsUrl() throws Exception {
        // nanoTime keeps the URL new to every earlier run, so no cached file exists for it yet.
        String url = "https://img.example/ad" + System.nanoTime() + ".jpg";
        assertNull(AdManager.getInstance().getCachedImageUri(url));
        // The cache path is IMAGE_DIR, then the digest of the URL, then ".jpg"; an empty file
        // there is enough to count as cached.
        File file = new File(AppConstants.StoragePaths.IMAGE_DIR + DigestUtils.digest(url) + ".jpg");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        assertEquals("file:" + file.getPath(), AdManager.getInstance().getCachedImageUri(url).toString());
    }
}
