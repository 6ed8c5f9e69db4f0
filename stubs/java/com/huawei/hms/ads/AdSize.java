/* Stand-in for Huawei's HMS SDK, not the SDK: an ad's size in dp. */
package com.huawei.hms.ads;

public class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
