package com.dalsavel.reader.app;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this in place of MainApplication (its naming rule): the host has no native
 * libraries, so Fresco's loader is put in test mode first.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
