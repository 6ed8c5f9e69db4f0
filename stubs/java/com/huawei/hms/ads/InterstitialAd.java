/*
 * Stand-in for Huawei's HMS SDK, not the SDK: a full-screen ad that loads at once and, shown, opens and
 * closes again. Its events come on the main looper.
 */
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener adListener = new AdListener();
    private volatile boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
