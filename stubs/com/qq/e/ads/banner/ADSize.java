// Plain stand-in for the Tencent GDT ad SDK, not the SDK: banner sizes.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
