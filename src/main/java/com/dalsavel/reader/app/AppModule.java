/*
 * Supplies the app-wide object graph to Dagger, with each binding marked @Singleton so the
 * singleton component builds it at most once. Network objects stack in order: Context and the
 * shared Gson feed two caches, the "general" cache feeds a RequestParamsProvider as NetworkApi,
 * that plus storage and network status feed a NetworkConfig client, and the client with the base
 * host and Gson builds the HTTP client, then ApiConnect, then the ApiService registry. On the
 * database side, one DatabaseRoom and one DatabaseProxy go to both the book and chapter managers.
 */
package com.dalsavel.reader.app;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.km.network.NetworkApi;
import com.km.network.NetworkClient;
import com.km.network.NetworkStatus;
import com.km.network.http.HttpRequestClient;
import com.dalsavel.reader.data.model.IStorageManager;
import com.dalsavel.reader.data.model.StorageManager;
import com.dalsavel.reader.data.model.cache.GeneralCache;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.cache.OtherCache;
import com.dalsavel.reader.data.model.database.BookProxyManager;
import com.dalsavel.reader.data.model.database.ChapterProxyManager;
import com.dalsavel.reader.data.model.database.DatabaseProxy;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.data.model.file.BookUnZipManager;
import com.dalsavel.reader.network.ActivityLoader;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;
import com.dalsavel.reader.network.NetworkConfig;
import com.dalsavel.reader.network.RequestParamsProvider;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    /**
     * The application passed in at construction; it is the only state the module holds and the
     * source of the Context.
     */
    private final MainApplication application;

    public AppModule(MainApplication application){
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideContext() { return application.getApplicationContext(); }

    @Provides
    @Singleton
    Gson provideGson() { return new GsonBuilder().serializeNulls().enableComplexMapKeySerialization().create(); }

    @Provides
    @Singleton
    @Named(value = "general")
    ICacheManager provideGeneralCache(Context context, Gson gson) { return new GeneralCache(context, gson); }

    @Provides
    @Singleton
    @Named(value = "other")
    ICacheManager provideOtherCache(Context context, Gson gson) { return new OtherCache(context, gson); }

    @Provides
    @Singleton
    IStorageManager provideStorageManager(Context context) { return new StorageManager(context); }

    @Provides
    @Singleton
    NetworkStatus provideNetworkStatus(Context context) { return new ActivityLoader(context); }

    @Provides
    @Singleton
    NetworkClient provideNetworkClient(IStorageManager storageManager, NetworkApi networkApi, NetworkStatus networkStatus) {
        return new NetworkConfig(storageManager, networkApi, networkStatus);
    }

    @Provides
    @Singleton
    NetworkApi provideNetworkApi(@Named(value = "general") ICacheManager cacheManager, Context context) {
        return new RequestParamsProvider(context, cacheManager);
    }

    @Provides
    @Singleton
    @Named(value = "BASE_HOST")
    String provideBaseHost() { return "https://reader.example/"; }

    @Provides
    @Singleton
    HttpRequestClient provideHttpClient(@Named(value = "BASE_HOST") String baseHost, NetworkClient networkClient, Gson gson) {
        return new HttpRequestClient(baseHost, networkClient, gson);
    }

    @Provides
    @Singleton
    ApiConnect provideNetworkService(HttpRequestClient httpClient, Gson gson) {
        return new ApiConnect(httpClient, gson);
    }

    @Provides
    @Singleton
    ApiService provideNetworkRegistry(ApiConnect service) {
        ApiService registry = new ApiService(service);
        // Registers a URL literal equal to the BASE_HOST value; it is written out separately, so
        // editing one does not update the other.
        registry.register("https://reader.example/");
        return registry;
    }


    @Provides
    @Singleton
    DatabaseRoom provideDatabase(Context context) {
        return DatabaseRoom.getInstance(context);
    }

    @Provides
    @Singleton
    DatabaseProxy provideDatabaseProxy() {
        // One proxy instance is shared by the book and chapter managers below.
        return new DatabaseProxy();
    }

    @Provides
    @Singleton
    BookProxyManager provideBookProxyManager(DatabaseRoom databaseRoom, DatabaseProxy proxy) {
        return new BookProxyManager(databaseRoom, proxy);
    }

    @Provides
    @Singleton
    ChapterProxyManager provideChapterProxyManager(DatabaseRoom databaseRoom, DatabaseProxy proxy) {
        return new ChapterProxyManager(databaseRoom, proxy);
    }

    @Provides
    @Singleton
    BookUnZipManager provideBookUnZipManager() {
        return new BookUnZipManager();
    }
}
