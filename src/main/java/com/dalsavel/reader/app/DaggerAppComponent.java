/*
 * Holds the app-wide objects as singletons built on demand. initialize wires a provider for each
 * object from the AppModule factories, passing in the providers it depends on, and the getters
 * only ask those providers. Nothing is built at construction: the first get of a provider builds
 * it and its dependencies, and later gets return that same instance. Instances come only from
 * builder(), which insists on an AppModule and falls back to a default FBReaderModule.
 */
package com.dalsavel.reader.app;

import android.content.Context;

import com.google.gson.Gson;
import com.km.network.NetworkApi;
import com.km.network.NetworkClient;
import com.km.network.NetworkStatus;
import com.km.network.http.HttpRequestClient;
import com.dalsavel.reader.data.model.IStorageManager;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.BookProxyManager;
import com.dalsavel.reader.data.model.database.ChapterProxyManager;
import com.dalsavel.reader.data.model.database.DatabaseProxy;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.data.model.file.BookUnZipManager;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;
import com.dalsavel.reader.reader.model.api.FBReaderApiConnect;
import com.dalsavel.reader.reader.model.inject.FBReaderModule;
import com.dalsavel.reader.reader.model.inject.FBReaderModule_ProvideApiConnectFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerAppComponent implements AppComponent {
    /**
     * There is one caching provider per object. The storage manager, network client, HTTP client
     * and database proxy have no getter here and are reached only as dependencies of other
     * providers.
     */
    private Provider<Context> contextProvider;
    private Provider<Gson> gsonProvider;
    private Provider<String> baseHostProvider;
    private Provider<ICacheManager> generalCacheProvider;
    private Provider<ICacheManager> otherCacheProvider;
    private Provider<IStorageManager> storageManagerProvider;
    private Provider<NetworkStatus> networkStatusProvider;
    private Provider<NetworkApi> networkApiProvider;
    private Provider<NetworkClient> networkClientProvider;
    private Provider<HttpRequestClient> httpClientProvider;
    private Provider<ApiConnect> networkServiceProvider;
    private Provider<ApiService> networkRegistryProvider;
    private Provider<FBReaderApiConnect> apiConnectProvider;
    private Provider<DatabaseRoom> databaseProvider;
    private Provider<DatabaseProxy> databaseProxyProvider;
    private Provider<BookProxyManager> bookProxyManagerProvider;
    private Provider<ChapterProxyManager> chapterProxyManagerProvider;
    private Provider<BookUnZipManager> bookUnZipManagerProvider;

    /**
     * The constructor is private, so callers go through Builder.build, which has already checked
     * the modules.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider must be assigned before it is passed to a later factory, or
     * that factory would receive null. For example, contextProvider and gsonProvider are set
     * before the two caches that take them.
     */
    private void initialize(final Builder builder) {
        AppModule module = builder.appModule;
        // DoubleCheck.provider wraps each factory so that its get builds once under a lock and
        // then returns the cached result. Without it, every get would build a new object, giving
        // for example two different Gson or database instances.
        this.contextProvider = DoubleCheck.provider(ContextFactory.create(module));
        this.gsonProvider = DoubleCheck.provider(GsonFactory.create(module));
        this.baseHostProvider = DoubleCheck.provider(BaseHostFactory.create(module));
        this.generalCacheProvider = DoubleCheck.provider(GeneralCacheFactory.create(module, contextProvider, gsonProvider));
        this.otherCacheProvider = DoubleCheck.provider(OtherCacheFactory.create(module, contextProvider, gsonProvider));
        this.storageManagerProvider = DoubleCheck.provider(StorageManagerFactory.create(module, contextProvider));
        this.networkStatusProvider = DoubleCheck.provider(NetworkStatusFactory.create(module, contextProvider));
        this.networkApiProvider = DoubleCheck.provider(NetworkApiFactory.create(module, generalCacheProvider, contextProvider));
        // Traced for a first getNetworkService(): the network service needs the HTTP client, which
        // needs the base host, Gson and this network client. The network client in turn needs the
        // storage manager, the network API (general cache, context) and the network status. All of
        // them are built then and reused afterwards.
        this.networkClientProvider = DoubleCheck.provider(NetworkClientFactory.create(module, storageManagerProvider, networkApiProvider, networkStatusProvider));
        this.httpClientProvider = DoubleCheck.provider(HttpClientFactory.create(module, baseHostProvider, networkClientProvider, gsonProvider));
        this.networkServiceProvider = DoubleCheck.provider(NetworkServiceFactory.create(module, httpClientProvider, gsonProvider));
        this.networkRegistryProvider = DoubleCheck.provider(NetworkRegistryFactory.create(module, networkServiceProvider));
        // This is the only provider built from the FBReaderModule, and it shares the same network
        // service instance that getNetworkService returns.
        this.apiConnectProvider = DoubleCheck.provider(FBReaderModule_ProvideApiConnectFactory.create(builder.fBReaderModule, networkServiceProvider));
        this.databaseProvider = DoubleCheck.provider(DatabaseRoomFactory.create(module, contextProvider));
        // The database proxy takes no other provider, and the book and chapter proxy managers both
        // receive the same Room database and proxy instances.
        this.databaseProxyProvider = DoubleCheck.provider(DatabaseProxyFactory.create(module));
        this.bookProxyManagerProvider = DoubleCheck.provider(BookProxyManagerFactory.create(module, databaseProvider, databaseProxyProvider));
        this.chapterProxyManagerProvider = DoubleCheck.provider(ChapterProxyManagerFactory.create(module, databaseProvider, databaseProxyProvider));
        this.bookUnZipManagerProvider = DoubleCheck.provider(BookUnZipManagerFactory.create(module));
    }

    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    @Override
    public Gson getGson() {
        return gsonProvider.get();
    }

    @Override
    public String getBaseHost() {
        return baseHostProvider.get();
    }

    @Override
    public ICacheManager getGeneralCache() {
        return generalCacheProvider.get();
    }

    @Override
    public ICacheManager getOtherCache() {
        return otherCacheProvider.get();
    }

    @Override
    public NetworkStatus getNetworkStatus() {
        return networkStatusProvider.get();
    }

    @Override
    public NetworkApi getNetworkApi() {
        return networkApiProvider.get();
    }

    @Override
    public ApiService getNetworkRegistry() {
        return networkRegistryProvider.get();
    }

    @Override
    public FBReaderApiConnect getApiConnect() {
        return apiConnectProvider.get();
    }

    /**
     * Does nothing, so MainApplication's members receive no injection through this call.
     */
    @Override
    public void inject(MainApplication application) {
    }

    @Override
    public ApiConnect getNetworkService() {
        return networkServiceProvider.get();
    }

    @Override
    public DatabaseRoom getDatabase() {
        return databaseProvider.get();
    }

    @Override
    public BookProxyManager getBookProxyManager() {
        return bookProxyManagerProvider.get();
    }

    @Override
    public ChapterProxyManager getChapterProxyManager() {
        return chapterProxyManagerProvider.get();
    }

    @Override
    public BookUnZipManager getBookUnZipManager() {
        return bookUnZipManagerProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;
        private FBReaderModule fBReaderModule;

        private Builder() {
        }

        /**
         * Fails fast with an IllegalStateException that names AppModule when appModule(...) was
         * never called.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            // A missing FBReaderModule is replaced by a default one, so setting it is optional.
            if (fBReaderModule == null) {
                this.fBReaderModule = new FBReaderModule();
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            // Both setters reject null at once with a NullPointerException from
            // Preconditions.checkNotNull, rather than failing later in build.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder fBReaderModule(FBReaderModule fBReaderModule) {
            this.fBReaderModule = Preconditions.checkNotNull(fBReaderModule);
            return this;
        }
    }
}
