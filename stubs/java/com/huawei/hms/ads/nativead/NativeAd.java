/* Stand-in for Huawei's HMS SDK, not the SDK: a native ad with a title, a plain media colour, a source and a call to action. */
package com.huawei.hms.ads.nativead;

import android.graphics.Color;

import com.huawei.hms.ads.VideoOperator;

public class NativeAd {

    private final String adId;
    private final VideoOperator videoOperator = new VideoOperator();
    private DislikeAdListener dislikeAdListener;

    public NativeAd(String adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return "广告 " + adId;
    }

    public MediaContent getMediaContent() {
        return new MediaContent(Color.rgb(0x3A, 0x7B, 0xD5));
    }

    public String getAdSource() {
        return "示例广告主";
    }

    public String getCallToAction() {
        return "查看";
    }

    public VideoOperator getVideoOperator() {
        return videoOperator;
    }

    public void setDislikeAdListener(DislikeAdListener dislikeAdListener) {
        this.dislikeAdListener = dislikeAdListener;
    }

    public void destroy() {
        dislikeAdListener = null;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
