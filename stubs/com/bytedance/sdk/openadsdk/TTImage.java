// Plain stand-in for the Pangle (ByteDance) ad SDK, not the SDK: an image of a native ad.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    boolean isValid();

    String getImageUrl();
}
