/*
 * Runs SplashAdLoader over AdViewModels that either call the StubServer or replay a given
 * AdResponse. The screen is a Loading activity that counts showAdBottom and goMain calls instead
 * of acting on them. setUp fakes a Wi-Fi connection and takes the ad container from the real
 * loading layout; the activity is only built, not created. The tests cover three outcomes of a
 * launch: an ad shown with its bottom part, a hand-on when the SDK has nothing, and a single
 * hand-on when the config comes too late, which must then show nothing. A last test reads the
 * book-detail entry from the server's config.
 */
package com.dalsavel.reader.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.ad.model.AdModel;
import com.dalsavel.reader.ad.model.AdModel_Factory;
import com.dalsavel.reader.ad.model.api.AdApiConnect_Factory;
import com.dalsavel.reader.ad.model.response.AdResponse;
import com.dalsavel.reader.ad.viewmodel.AdViewModel;
import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.loading.ui.LoadingActivity;
import com.google.gson.Gson;
import com.km.util.common.DateUtil;
import com.km.util.download.manager.DownloadTask;
import com.km.util.download.model.DownloadInfo;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.StubServer;

/** The launch-screen ad: SplashAdLoader over the ad config, handing on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdLoaderTest {
    /**
     * Shared by every test of the class; startServer starts it only once.
     */
    private static StubServer server;

    /** The splash screen, counting its hand-ons to the main screen instead of making them. */
    public static class Loading extends LoadingActivity {
        /**
         * How many times the loader showed the bottom part and how many times it handed on; each
         * test expects exactly one of the two.
         */
        int mains, bottoms;
        AdError2 error;

        @Override
        public void showAdBottom() {
            bottoms++;
        }

        @Override
        public void goMain() {
            mains++;
        }

        @Override
        public void onNoAD(String adId, AdError2 error) {
            this.error = error;
            // Records the error first, then keeps LoadingActivity's own no-ad handling.
            super.onNoAD(adId, error);
        }
    }

    private Loading activity;
    private RelativeLayout container;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start();
        }
        System.setProperty("reader.server", server.baseUrl());
    }

    @Before
    public void setUp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active Wi-Fi connection for every test, set before the activity is built.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // get() without setup(), so no lifecycle callbacks run and the screen changes only through
        // the loader's calls.
        activity = Robolectric.buildActivity(Loading.class).get();
        container = android.view.LayoutInflater.from(activity).inflate(com.dalsavel.reader.R.layout.loading_activity, null)
                .findViewById(com.dalsavel.reader.R.id.ad_layout);
        // Starts hidden, so a test can tell whether the loader showed it.
        container.setVisibility(View.INVISIBLE);
    }

    private static AdViewModel serverViewModel() {
        AppComponent c = MainApplication.mApplicationComponent;
        // Builds a real AdModel from the app component's providers, the way injection would, so
        // its requests reach the stub server.
        AdViewModel viewModel = new AdViewModel(AdModel_Factory.create(c::getDatabase, c::getNetworkService, c::getGeneralCache,
                c::getOtherCache, c::getNetworkRegistry, AdApiConnect_Factory.create(c::getNetworkService), c::getGson).get());
        // onCreate is called by hand because no lifecycle owner drives this view model.
        viewModel.onCreate();
        return viewModel;
    }

    /**
     * A view model whose ad config is the given Flowable, whatever it emits and whenever it emits
     * it.
     */
    private static AdViewModel answering(final Flowable<AdResponse> config) {
        return new AdViewModel(new AdModel()) {
            @Override
            public Flowable<AdResponse> getAdResponseObservable() {
                return config;
            }
        };
    }

    private static AdResponse config(String ad) {
        // Wraps one ad object in the config's shape: a total of -1 and a data list with that
        // single entry.
        return new Gson().fromJson("{\"total\":-1,\"data\":[" + ad + "]}", AdResponse.class);
    }

    @Test
    public void showsTheServersOwnAd() throws Exception {
        new SplashAdLoader(serverViewModel(), activity, activity, container, false).load(true);
        // Polls until the bottom part shows, since the server answers asynchronously.
        TestSupport.await(() -> activity.bottoms == 1);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(0, activity.mains);
    }

    @Test
    public void handsOnWhenTheSdkHasNoAd() throws Exception {
        // Two shows left today for Pangle splash ads, so the ad is asked of the SDK.
        AdManager.getInstance().saveShowRecord(AdManager.TODAY_TIMES_TOU_TIAO_KEY,
                DateUtil.getTodayStartSeconds() + ":" + DateUtil.getTodayEndSeconds() + "#2");
        String pangle = "{\"advertiser\":\"3\",\"adv_style\":\"4\",\"adv_type\":\"4\",\"type\":\"splash\",\"show_frequency\":2}";
        // The test expects the SDK to come back with no ad, so the loader must hand on to the main
        // screen.
        new SplashAdLoader(answering(Flowable.just(config(pangle))), activity, activity, container, false).load(true);
        TestSupport.await(() -> activity.mains == 1);
        assertFalse(activity.error instanceof NoAdError);
    }

    @Test
    public void aResponseAfterTheRequestTimeoutShowsNoAd() throws Exception {
        PublishProcessor<AdResponse> late = PublishProcessor.create();
        new SplashAdLoader(answering(late), activity, activity, container, false).load(true);
        // Nothing has been emitted; after two seconds of main-looper time the request's timeout
        // has already sent the screen on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, activity.mains);

        final String image = server.baseUrl() + "img/late" + System.nanoTime() + ".png";
        // The config arrives after the timeout, with an image that the stub server serves.
        late.onNext(config("{\"advertiser\":\"1\",\"type\":\"splash\",\"show_frequency\":-1,\"image\":\"" + image + "\"}"));
        // The late response still gets its image downloaded; waiting for that proves the response
        // was processed before the checks run.
        TestSupport.await(() -> DownloadTask.getState(image) == DownloadInfo.STATE_COMPLETED);
        Thread.sleep(200);
        // Gives any display or countdown that the late ad might start three seconds to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Still one hand-on and a hidden container: the late ad neither shows nor sends the screen
        // on a second time.
        assertEquals(1, activity.mains);
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void bookDetailAdIsTheServersBookDetailEntry() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        // The error handler also sets the reference, so an error ends the wait too and then fails
        // the cast below.
        serverViewModel().loadAdData().subscribe(result::set, result::set);
        TestSupport.await(() -> result.get() != null);
        assertEquals("book_detail", ((com.dalsavel.reader.ad.model.entity.AdData) result.get()).getType());
    }
}
