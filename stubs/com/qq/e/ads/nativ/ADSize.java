// Plain stand-in for the Tencent GDT ad SDK, not the SDK: the size of a template ad, in dp or a special value.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    /**
     * The stand-in renders no ad, so the size is not kept.
     */
    public ADSize(int width, int height) {
    }
}
