/*
 * Injects three dependencies into an FBReader activity for Dagger: a cache manager, a book proxy
 * manager and a network detector. Providers are stored at construction and queried only when
 * injectMembers runs, so each injection receives whatever instance the provider returns then. The
 * static inject methods write the activity's fields directly and can be called alone. That is why
 * those fields cannot be private.
 */
package org.geometerplus.android.fbreader;

import dagger.MembersInjector;

import com.km.network.NetworkDetector;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.BookProxyManager;

import javax.inject.Provider;

public final class FBReader_MembersInjector implements MembersInjector<FBReader> {


    private final Provider<ICacheManager> mCacheManagerProvider;

    private final Provider<BookProxyManager> mBookProxyManagerProvider;

    private final Provider<NetworkDetector> mNetworkDetectorProvider;

    public FBReader_MembersInjector(Provider<ICacheManager> mCacheManagerProvider, Provider<BookProxyManager> mBookProxyManagerProvider, Provider<NetworkDetector> mNetworkDetectorProvider) {
        this.mCacheManagerProvider = mCacheManagerProvider;
        this.mBookProxyManagerProvider = mBookProxyManagerProvider;
        this.mNetworkDetectorProvider = mNetworkDetectorProvider;
    }

    public static MembersInjector<FBReader> create(Provider<ICacheManager> pCacheManager,
                                                   Provider<BookProxyManager> pBookProxyManager,
                                                   Provider<NetworkDetector> pNetworkDetector) {
        return new FBReader_MembersInjector(pCacheManager, pBookProxyManager, pNetworkDetector);
    }

    @Override
    public void injectMembers(FBReader instance) {
        // The fields are set in a fixed order, and each provider's get() is called exactly once
        // per injectMembers call.
        injectMCacheManager(instance, mCacheManagerProvider.get());
        injectMBookProxyManager(instance, mBookProxyManagerProvider.get());
        injectMNetworkDetector(instance, mNetworkDetectorProvider.get());
    }

    public static void injectMCacheManager(FBReader instance, ICacheManager pCacheManager) {
        instance.mCacheManager = pCacheManager;
    }

    public static void injectMBookProxyManager(FBReader instance, BookProxyManager pBookProxyManager) {
        instance.mBookProxyManager = pBookProxyManager;
    }


    public static void injectMNetworkDetector(FBReader instance, NetworkDetector pNetworkDetector) {
        instance.mNetworkDetector = pNetworkDetector;
    }
}
