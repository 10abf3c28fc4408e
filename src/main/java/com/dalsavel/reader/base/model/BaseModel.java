package com.dalsavel.reader.base.model;

import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * A screen's data source. Its view model calls onCreate and onDestroy with the screen's lifecycle,
 * where a model registers and drops its API connections.
 */
public class BaseModel {
    @Inject
    public DatabaseRoom mDatabaseRoom;
    @Inject
    public ApiConnect mApiConnect;
    @Inject
    @Named("general")
    public ICacheManager mGeneralCache;
    @Inject
    @Named("other")
    public ICacheManager mOtherCache;
    @Inject
    public ApiService mDefaultApiConnect;

    public void onCreate() {
    }

    public void onDestroy() {
    }
}
