/* Stand-in for Huawei's HMS SDK, not the SDK: the targeting of an ad request; the stand-in's ads have none. */
package com.huawei.hms.ads;

public class AdParam {

    public static class Builder {

        public AdParam build() {
            return new AdParam();
        }
    }
}
