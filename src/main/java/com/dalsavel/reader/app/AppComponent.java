/*
 * Declares the singleton-scoped Dagger component built from AppModule and FBReaderModule: callers
 * read shared objects through its getters, and inject(MainApplication) fills that class's injected
 * members. AppModule's IStorageManager, NetworkClient, HttpRequestClient and DatabaseProxy have no
 * getter here and serve only as inputs inside the graph.
 */
package com.dalsavel.reader.app;

import android.content.Context;

import com.google.gson.Gson;
import com.km.network.NetworkApi;
import com.km.network.NetworkStatus;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.BookProxyManager;
import com.dalsavel.reader.data.model.database.ChapterProxyManager;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.data.model.file.BookUnZipManager;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;
import com.dalsavel.reader.reader.model.api.FBReaderApiConnect;
import com.dalsavel.reader.reader.model.inject.FBReaderModule;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Component;

@Component(modules = {AppModule.class, FBReaderModule.class})
@Singleton
public interface AppComponent {

    Context getContext();

    // Gson
    Gson getGson();

    // Host
    @Named(value = "BASE_HOST")
    String getBaseHost();

    // Cache
    @Named(value = "general") ICacheManager getGeneralCache();
    // Both caches share the ICacheManager type, so only the qualifier string tells them apart, and
    // it must match the @Named value on the provider method exactly or the component has no
    // binding for the getter.
    @Named(value = "other") ICacheManager getOtherCache();

    NetworkStatus getNetworkStatus();
    NetworkApi getNetworkApi();
    ApiService getNetworkRegistry();
    FBReaderApiConnect getApiConnect();
    void inject(MainApplication application);

    ApiConnect getNetworkService();

    // Database
    DatabaseRoom getDatabase();
    BookProxyManager getBookProxyManager();
    ChapterProxyManager getChapterProxyManager();

    BookUnZipManager getBookUnZipManager();
}
