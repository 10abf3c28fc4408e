// Stand-in for the maker's com.km.network library (not served): an OkHttp + Retrofit (Gson, RxJava 2) client, one Retrofit per base URL.
package com.km.network.http;

import com.google.gson.Gson;
import com.km.network.NetworkClient;
import com.km.network.client.ServiceFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRequestClient implements ServiceFactory {
    private final String baseHost;
    private final NetworkClient networkClient;
    private final Gson gson;
    private final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();
    private OkHttpClient okHttpClient;

    public HttpRequestClient(String baseHost, NetworkClient networkClient, Gson gson) {
        this.baseHost = baseHost;
        this.networkClient = networkClient;
        this.gson = gson;
    }

    private synchronized OkHttpClient client() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (networkClient.getCacheDir() != null) {
                builder.cache(new Cache(networkClient.getCacheDir(), networkClient.getCacheSize()));
            }
            for (Interceptor interceptor : networkClient.buildInterceptors()) {
                builder.addInterceptor(interceptor);
            }
            for (Interceptor interceptor : networkClient.buildNetworkInterceptors()) {
                builder.addNetworkInterceptor(interceptor);
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    @Override
    public Retrofit forBaseUrl(String baseUrl) {
        String url = baseUrl == null || baseUrl.isEmpty() ? baseHost : baseUrl;
        Retrofit retrofit = retrofits.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(url).client(client())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
            retrofits.put(url, retrofit);
        }
        return retrofit;
    }
}
