/*
 * Creates and caches service proxies from ServiceFactory and wraps request streams. Each wrapped
 * stream subscribes on the IO scheduler, delivers on the Android main thread, and returns as a
 * Flowable with buffered backpressure. requestAs also converts each JsonObject into the requested
 * class with the shared Gson, while request passes items through unchanged.
 */
package com.dalsavel.reader.network;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.km.network.client.ServiceFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiConnect {

	public Gson gson;
	private ServiceFactory serviceFactory;
	/**
	 * Map from a class's canonical name to its service object. It is recreated in getService if it
	 * is ever null.
	 */
	private Map<String, Object> serviceCache;

	public ApiConnect(ServiceFactory _serviceFactory, Gson gson) {
		serviceFactory = _serviceFactory;
		this.gson = gson;
		serviceCache = new ConcurrentHashMap<>(12);
	}

	/**
	 * An entry stored under the class's canonical name is returned as is, whatever baseUrl is
	 * passed.
	 */
	public  <T> T getService(Class<T> clazz, String baseUrl) {
		String className = clazz.getCanonicalName();
		Object serviceObj;
		if (serviceCache != null && serviceCache.containsKey(className) && serviceCache.get(className) != null) {
			serviceObj = serviceCache.get(className);
		} else {
			if (serviceCache == null) {
				serviceCache = new ConcurrentHashMap<>(12);
			}
			// On a miss, a new service is built for the given baseUrl and then stored for later
			// calls.
			serviceObj = serviceFactory.forBaseUrl(baseUrl).create(clazz);
			serviceCache.put(serviceObj.getClass().getCanonicalName(), serviceObj);

		}
		return (T) serviceObj;
	}

	public <T> void warmUpService(Class<T> clazz) {
	}


	/**
	 * For endpoints that return raw JSON. Each JsonObject is turned back into a string and parsed
	 * by Gson into clazz.
	 */
	public <T> Flowable<T> requestAs(Observable<JsonObject> observable, Class<T> clazz) {
		return requestAndParse(observable, clazz);
	}

	public <T> Flowable<T> request(Observable<T> observable) {
		return requestWithScheduler(observable);
	}

	/**
	 * subscribeOn(io) runs the upstream request on an IO thread; observeOn(mainThread) moves every
	 * later operator and emission to the UI thread.
	 */
	private <T> ObservableTransformer<T, T> schedulerTransformer() {
		return new ObservableTransformer<T, T>() {
			@Override
			public ObservableSource<T> apply(Observable<T> observable) {
				return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
			}
		};
	}

	private <T> Flowable<T> requestAndParse(Observable<JsonObject> observable, final Class<T> clazz) {
		// The map comes after the thread switch, so Gson parsing runs on the main thread. BUFFER
		// keeps every item if the subscriber lags rather than dropping or failing.
		return observable.compose(this.<JsonObject>schedulerTransformer()).map(new Function<JsonObject, T>() {
			@Override
			public T apply(JsonObject jsonObject) throws Exception {
				String json = jsonObject.toString();
				// Malformed JSON makes Gson throw, and map turns that into an onError on the
				// returned Flowable.
				return gson.fromJson(json, clazz);
			}
		}).toFlowable(BackpressureStrategy.BUFFER);
	}

	private <T> Flowable<T> requestWithScheduler(Observable<T> observable) {
		return observable.compose(this.<T>schedulerTransformer()).toFlowable(BackpressureStrategy.BUFFER);
	}

}
