// Plain stand-in for the Tencent GDT ad SDK, not the SDK: video settings of an ad; the stand-in plays no video.
package com.qq.e.ads.cfg;

public class VideoOption {

    private VideoOption() {
    }

    public enum AutoPlayPolicy {
        WIFI
    }

    public static class Builder {
        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
