/*
 * Provider of BookshelfApiConnect objects: get builds a fresh instance and then sets its
 * ApiConnect from the held provider, so each call yields a new, fully wired object.
 */
package com.dalsavel.reader.bookshelf.model.api;

import dagger.internal.Factory;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiServiceMembersInjector;

import javax.inject.Provider;

public final class BookshelfApiConnect_Factory implements Factory<BookshelfApiConnect> {
    private final Provider<ApiConnect> apiConnectProvider;

    public BookshelfApiConnect_Factory(Provider<ApiConnect> apiConnectProvider) {
        this.apiConnectProvider = apiConnectProvider;
    }

    @Override
    public BookshelfApiConnect get() {
        BookshelfApiConnect instance = newBookshelfApiConnect();
        // The ApiConnect is set after construction through the static setter, not passed to the
        // constructor, and the provider is queried on every get.
        ApiServiceMembersInjector.setApiConnect(instance, apiConnectProvider.get());
        return instance;
    }

    public static BookshelfApiConnect_Factory create(Provider<ApiConnect> apiConnectProvider) {
        return new BookshelfApiConnect_Factory(apiConnectProvider);
    }

    public static BookshelfApiConnect newBookshelfApiConnect() {
        return new BookshelfApiConnect();
    }
}
