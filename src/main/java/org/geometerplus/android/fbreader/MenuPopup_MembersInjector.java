/*
 * Dagger members injector that fills a MenuPopup's network detector and cache manager fields from
 * providers when injectMembers is called. The providers are stored at construction and queried on
 * every injection. The static setters write the fields directly, so those fields cannot be
 * private.
 */
package org.geometerplus.android.fbreader;

import dagger.MembersInjector;

import com.km.network.NetworkDetector;
import com.dalsavel.reader.data.model.cache.ICacheManager;

import javax.inject.Provider;

public final class MenuPopup_MembersInjector implements MembersInjector<MenuPopup> {

    private final Provider<NetworkDetector> mNetworkDetectorProvider;

    private final Provider<ICacheManager> mCacheManagerProvider;

    public MenuPopup_MembersInjector(Provider<NetworkDetector> mNetworkDetectorProvider, Provider<ICacheManager> pCacheManager) {
        this.mNetworkDetectorProvider = mNetworkDetectorProvider;
        this.mCacheManagerProvider = pCacheManager;
    }

    public static MembersInjector<MenuPopup> create(Provider<NetworkDetector> mNetworkDetectorProvider, Provider<ICacheManager> pCacheManager) {
        return new MenuPopup_MembersInjector(mNetworkDetectorProvider, pCacheManager);
    }

    @Override
    public void injectMembers(MenuPopup menuPopup) {
        // The network detector is set before the cache manager, and each get() runs once per call.
        injectMNetworkDetector(menuPopup, mNetworkDetectorProvider.get());
        injectMCacheManager(menuPopup, mCacheManagerProvider.get());
    }

    public static void injectMNetworkDetector(MenuPopup instance, NetworkDetector mNetworkDetector) {
        instance.mNetworkDetector = mNetworkDetector;
    }

    public static void injectMCacheManager(MenuPopup instance, ICacheManager mCacheManager) {
        instance.mCacheManager = mCacheManager;
    }
}
