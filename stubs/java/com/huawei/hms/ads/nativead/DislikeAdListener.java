/* Stand-in for Huawei's HMS SDK, not the SDK: called when the player dislikes a native ad. */
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}
