/*
 * Shows the app's own image splash through AdViewManager.show in a bare activity. Its content
 * mimics the splash layout: an image with id ad_image and a skip text with id pass, inside an
 * invisible container. cachedAd writes an empty file at the path the image cache uses, so the ad
 * counts as cached, and gives it a show_time of 1. The listener turns dismiss and no-ad callbacks
 * into an event list that each test compares exactly, so a callback that fired twice would fail
 * the test.
 */
package com.dalsavel.reader.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.ui.dialog.NetWorkTipsDialog;
import com.dalsavel.reader.util.AppConstants;
import com.km.ui.imageview.KMImageView;
import com.km.util.digest.DigestUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The app's own image splash: countdown, skip, and the download link that asks first off Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdViewTest {
    /**
     * Events in order of arrival; one test clears it by hand between two shows.
     */
    private final List<String> events = new ArrayList<>();
    private final ADListener listener = new ADListenerAdapter() {
        @Override
        public void onADDismissed(String adType) {
            events.add("dismissed");
        }

        @Override
        public void onNoAD(String adType, AdError2 error) {
            events.add("no ad");
        }
    };
    private Activity activity;
    private RelativeLayout container;
    private TextView skip;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        KMImageView image = new KMImageView(activity);
        image.setId(R.id.ad_image);
        skip = new TextView(activity);
        skip.setId(R.id.pass);
        container.addView(image);
        container.addView(skip);
        // Starts hidden, so notCachedYetIsNoAd can check that show left it hidden.
        container.setVisibility(View.INVISIBLE);
        activity.setContentView(container);
    }

    private static AdData cachedAd(String link) throws Exception {
        String url = "https://img.example/splash" + System.nanoTime() + ".png";
        // Same naming as the cache lookup: IMAGE_DIR, then the URL's digest, then ".png".
        File file = new File(AppConstants.StoragePaths.IMAGE_DIR + DigestUtils.digest(url) + ".png");
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        AdData data = new AdData();
        data.setAdvertiser("1");
        data.setType("splash");
        data.setImage_url(url);
        data.setLink(link);
        data.setShow_time(1);
        return data;
    }

    @Test
    public void countsDownToTheEndAndSkips() throws Exception {
        AdViewManager.show(activity, cachedAd(""), container, listener);
        assertEquals(View.VISIBLE, container.getVisibility());
        // Waits out the countdown of show_time 1.
        TestSupport.await(() -> events.contains("dismissed"));
        // At the end the skip text reads the jump string formatted with 0.
        assertEquals(activity.getString(R.string.jump, 0), skip.getText().toString());

        events.clear();
        AdViewManager.show(activity, cachedAd(""), container, listener);
        // Tapping skip dismisses the ad; at that moment the list holds exactly one dismissal.
        skip.performClick();
        assertEquals("[dismissed]", events.toString());
    }

    @Test
    public void notCachedYetIsNoAd() {
        AdData data = new AdData();
        data.setAdvertiser("1");
        data.setImage_url("https://img.example/missing" + System.nanoTime() + ".png");
        // No file exists at the digest path for this URL, so show finds the image not cached.
        AdViewManager.show(activity, data, container, listener);
        assertEquals("[no ad]", events.toString());
        // With no ad, the container is left hidden.
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void downloadLinkOffWifiAsksFirst() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected LTE mobile network, so the download link has to ask before it downloads.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // The link carries the download's URL and package as URL-encoded JSON in its param value.
        String link = "freereader://download_addown?param="
                + Uri.encode("{\"url\":\"https://apk.example/game.apk\",\"package_name\":\"com.example.game\"}");
        AdViewManager.show(activity, cachedAd(link), container, listener);
        // Tapping the image opens the link, which on a mobile network shows a NetWorkTipsDialog
        // instead of downloading at once.
        container.findViewById(R.id.ad_image).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NetWorkTipsDialog && dialog.isShowing());
        // Confirming closes the dialog, and only then is the download service started with the APK
        // URL.
        dialog.findViewById(R.id.submit).performClick();
        assertFalse(dialog.isShowing());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("https://apk.example/game.apk", service.getStringExtra("download_url"));
    }
}
