// Plain stand-in for the Pangle (ByteDance) ad SDK, not the SDK: an ad request; no ad is ever loaded for it.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    /** The ad placement asked for, which the loader names in its "no ad" line. */
    final String codeId;

    private AdSlot(String codeId) {
        this.codeId = codeId;
    }

    /**
     * The stand-in loads no ads, so the request settings but the code id are accepted and not used.
     */
    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setNativeAdType(int type) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}
