/* Stand-in for Huawei's HMS SDK, not the SDK: the stand-in's ads need no set-up. */
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {

    public static void init(Context context) {
    }
}
