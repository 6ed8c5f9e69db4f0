/*
 * Stand-in for Huawei's HMS SDK, not the SDK: a reward ad that loads at once and, shown, opens, grants
 * its reward and closes. Its events come on the main looper.
 */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;

public class RewardAd {

    private volatile boolean loaded;

    public RewardAd(Context context, String adId) {
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onRewardedLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRewardAdOpened();
            listener.onRewarded(new Reward());
            listener.onRewardAdClosed();
        });
    }
}
