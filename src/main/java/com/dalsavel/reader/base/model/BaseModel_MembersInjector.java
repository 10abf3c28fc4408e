/*
 * Static setters that each write one injected dependency straight into the matching public field
 * of a BaseModel.
 */
package com.dalsavel.reader.base.model;

import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;

public final class BaseModel_MembersInjector {

    /**
     * Like the four setters below, this does no null check and overwrites any value already in the
     * field. A null instance throws a NullPointerException.
     */
    public static void injectMDatabaseRoom(BaseModel instance, DatabaseRoom mDatabaseRoom) {
        instance.mDatabaseRoom = mDatabaseRoom;
    }

    public static void injectMApiConnect(BaseModel instance, ApiConnect mApiConnect) {
        instance.mApiConnect = mApiConnect;
    }

    public static void injectMGeneralCache(BaseModel instance, ICacheManager mGeneralCache) {
        instance.mGeneralCache = mGeneralCache;
    }

    public static void injectMOtherCache(BaseModel instance, ICacheManager mOtherCache) {
        instance.mOtherCache = mOtherCache;
    }

    public static void injectMDefaultApiConnect(BaseModel instance, ApiService mDefaultApiConnect) {
        instance.mDefaultApiConnect = mDefaultApiConnect;
    }
}
