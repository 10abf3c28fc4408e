/*
 * Activity-scoped Dagger component that takes shared objects from AppComponent and installs
 * ViewModelModule; its inject methods fill the fields of LuoMiBrowserActivity and AdManager.
 */
package com.dalsavel.reader.ad.model.inject;

import dagger.Component;

import com.dalsavel.reader.ad.AdManager;
import com.dalsavel.reader.ad.ui.luomi.LuoMiBrowserActivity;
import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.inject.scope.ActivityScope;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ViewModelModule.class)
public interface AdActivityComponent {
    void inject(LuoMiBrowserActivity luoMiBrowserActivity);
    void inject(AdManager adManager);

}
