/*
 * Stand-in for Huawei's HMS SDK, not the SDK: a loaded banner is a plain dark strip with the word 广告.
 * Its events come on the main looper.
 */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends TextView {

    private AdListener adListener = new AdListener();
    private int heightDp = 57;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdId(String adId) {
    }

    public void setBannerAdSize(BannerAdSize size) {
        heightDp = size.getHeight();
    }

    public void setBannerRefresh(long seconds) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loading always succeeds here with a local dark strip, unlike HMS, which fetches an ad over
     * the network and may call onAdFailed.
     */
    public void loadAd(AdParam adParam) {
        new Handler(Looper.getMainLooper()).post(() -> {
            setText("广告");
            setGravity(Gravity.CENTER);
            setTextColor(Color.WHITE);
            setBackgroundColor(Color.DKGRAY);
            setHeight((int) (heightDp * getResources().getDisplayMetrics().density));
            adListener.onAdLoaded();
        });
    }

    public void destroy() {
        setText(null);
        setBackground(null);
    }
}
