package com.dalsavel.reader.loading.model.inject;

import dagger.Module;

/**
 * Listed by LoadingActivityComponent; it provides nothing, the view models come through
 * ViewModelModule.
 */
@Module
public class LoadingActivityModule {
}
