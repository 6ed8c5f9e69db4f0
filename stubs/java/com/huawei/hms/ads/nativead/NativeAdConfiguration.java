/* Stand-in for Huawei's HMS SDK, not the SDK: how a native ad is requested; the stand-in's ads ignore it. */
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdSize;

public class NativeAdConfiguration {

    public static class Builder {

        public Builder setRequestMultiImages(boolean requestMultiImages) {
            return this;
        }

        public Builder setChoicesPosition(int choicesPosition) {
            return this;
        }

        public Builder setAdSize(AdSize adSize) {
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
