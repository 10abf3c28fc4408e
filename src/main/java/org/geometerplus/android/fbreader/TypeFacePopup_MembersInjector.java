/*
 * Fills the cache-manager field of a TypeFacePopup: the constructor or create keeps the provider,
 * and injectMembers fetches a value from it on each call and passes it to the static setter.
 */
package org.geometerplus.android.fbreader;

import dagger.MembersInjector;

import com.dalsavel.reader.data.model.cache.ICacheManager;

import javax.inject.Provider;

public final class TypeFacePopup_MembersInjector implements MembersInjector<TypeFacePopup> {
    private final Provider<ICacheManager> mCacheManagerProvider;

    public TypeFacePopup_MembersInjector(Provider<ICacheManager> cacheManagerProvider) {
        mCacheManagerProvider = cacheManagerProvider;
    }

    public static MembersInjector<TypeFacePopup> create(Provider<ICacheManager> cacheManagerProvider) {
        return new TypeFacePopup_MembersInjector(cacheManagerProvider);
    }

    @Override
    public void injectMembers(TypeFacePopup instance) {
        injectMCacheManager(instance, mCacheManagerProvider.get());
    }

    public static void injectMCacheManager(TypeFacePopup instance, ICacheManager mCacheManager) {
        // A direct field write, so mCacheManager must not be private and TypeFacePopup must share
        // this package.
        instance.mCacheManager = mCacheManager;
    }
}
