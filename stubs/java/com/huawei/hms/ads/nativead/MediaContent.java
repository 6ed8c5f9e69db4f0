/* Stand-in for Huawei's HMS SDK, not the SDK: a native ad's image or video; the stand-in's is a plain colour. */
package com.huawei.hms.ads.nativead;

public class MediaContent {

    private final int color;

    public MediaContent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
