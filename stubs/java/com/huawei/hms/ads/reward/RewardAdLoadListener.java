/* Stand-in for Huawei's HMS SDK, not the SDK: the result of loading a reward ad. */
package com.huawei.hms.ads.reward;

public interface RewardAdLoadListener {
    void onRewardedLoaded();

    void onRewardAdFailedToLoad(int errorCode);
}
