/* Stand-in for Huawei's HMS SDK, not the SDK: the events of a shown reward ad. */
package com.huawei.hms.ads.reward;

public interface RewardAdStatusListener {
    void onRewardAdOpened();

    void onRewardAdFailedToShow(int errorCode);

    void onRewardAdClosed();

    void onRewarded(Reward reward);
}
