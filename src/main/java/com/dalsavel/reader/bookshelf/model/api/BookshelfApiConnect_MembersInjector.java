/*
 * Fills the ApiConnect dependency into a BookshelfApiConnect that already exists instead of
 * creating one; the ApiConnect comes from the held provider on each injectMembers call.
 */
package com.dalsavel.reader.bookshelf.model.api;

import dagger.MembersInjector;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiServiceMembersInjector;

import javax.inject.Provider;

public final class BookshelfApiConnect_MembersInjector implements MembersInjector<BookshelfApiConnect> {
    private final Provider<ApiConnect> apiConnectProvider;

    public BookshelfApiConnect_MembersInjector(Provider<ApiConnect> apiConnectProvider) {
        this.apiConnectProvider = apiConnectProvider;
    }

    public static MembersInjector<BookshelfApiConnect> create(Provider<ApiConnect> apiConnectProvider) {
        return new BookshelfApiConnect_MembersInjector(apiConnectProvider);
    }

    @Override
    public void injectMembers(BookshelfApiConnect instance) {
        // Uses the same static setter as the factory, so both paths leave the instance in the same
        // state.
        ApiServiceMembersInjector.setApiConnect(instance, apiConnectProvider.get());
    }
}
