package com.dalsavel.reader.app;

import butterknife.internal.DebouncingOnClickListener;

import com.dalsavel.reader.util.CommonMethod;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric runs this in place of MainApplication (its naming rule): the host has no native
 * libraries, so Fresco's loader is put in test mode first, and Fresco then keeps images in Java
 * buffers rather than native memory. Each test starts a new application on a clock that starts over,
 * so the click guards that static fields keep from an earlier test are reset too.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(CommonMethod.class, "lastClickTime", Long.MIN_VALUE / 2);
        ReflectionHelpers.setStaticField(CommonMethod.class, "lastRapidTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }
}
