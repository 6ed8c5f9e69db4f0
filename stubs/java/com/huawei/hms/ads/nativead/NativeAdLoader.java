/*
 * Stand-in for Huawei's HMS SDK, not the SDK: each load hands one native ad for the loader's ad id to the
 * loaded listener, on the main looper.
 */
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class NativeAdLoader {

    private final Builder builder;

    private NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdParam adParam) {
        new Handler(Looper.getMainLooper()).post(() -> {
            builder.loadedListener.onNativeAdLoaded(new NativeAd(builder.adId));
        });
    }

    public static class Builder {

        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener loadedListener) {
            this.loadedListener = loadedListener;
            return this;
        }

        public Builder setAdListener(AdListener adListener) {
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
