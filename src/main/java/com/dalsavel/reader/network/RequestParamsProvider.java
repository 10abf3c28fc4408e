/*
 * Supplies the network layer with common request headers, the stored authorization value and a
 * request signature. Headers are loaded lazily on first use into one map that is then patched in
 * place. Its device-id entry is filled from ShumeiManager's token while empty, and overwritten
 * when the cache reports a change to the Shumei device-id key. The constructor registers this
 * object as the cache listener for that purpose.
 */
package com.dalsavel.reader.network;

import android.content.Context;

import com.km.encryption.api.Security;
import com.km.network.NetworkApi;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.shumei.ShumeiManager;
import com.dalsavel.reader.util.CommonMethod;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;

public class RequestParamsProvider implements NetworkApi, ICacheManager.CacheListener {
    private Context appContext;
    private ConcurrentHashMap<String, String> deviceHeaders;
    private ICacheManager cacheManager;

    public RequestParamsProvider(Context _appContext, ICacheManager _cacheManager) {
        appContext = _appContext;
        cacheManager = _cacheManager;
        cacheManager.registerCacheChangeListener(this);
    }


    @Override
    public ConcurrentHashMap<String, String> getHeaders() {
        if (deviceHeaders == null) {
            loadHeaders();
        }
        // Checked on every call, so a token that arrives after the headers were built still fills
        // an empty device-id. A missing key gives null, which does not count as empty, so nothing
        // is added.
        if ("".equals(deviceHeaders.get("device-id")) && !"".equals(ShumeiManager.getToken())) {
            deviceHeaders.put("device-id", ShumeiManager.getToken());
        }
        return deviceHeaders;
    }

    @Override
    public String getAuthorization() {
        // Read from the cache each time, so a changed authorization applies to the next request
        // with no reload.
        return cacheManager.getString("AUTHORIZATION", "");
    }

    @Override
    public String sign(String params) {
        String signParams = "";
        try {
            // UTF-8 is always supported in Java, but if the catch ever ran the signature would be
            // the empty string.
            signParams = Security.sign(params.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return signParams;
    }

    private void loadHeaders() {
        deviceHeaders = CommonMethod.getCommonHeaders();
    }

    @Override
    public void onCacheChanged(ICacheManager cacheManager, String key) {
        // Changes that arrive before the first getHeaders call are not applied here, because there
        // is no map yet.
        if (deviceHeaders != null) {
            if ("USER_SHUMEI_DEVICE_ID".equals(key)) {
                deviceHeaders.put("device-id", this.cacheManager.getString("USER_SHUMEI_DEVICE_ID", ""));
            }
        }
    }
}
