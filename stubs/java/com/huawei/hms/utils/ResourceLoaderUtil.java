/* Stand-in for Huawei's HMS SDK, not the SDK: keeps the context it is given. */
package com.huawei.hms.utils;

import android.content.Context;

public final class ResourceLoaderUtil {

    private static Context context;

    public static void setmContext(Context mContext) {
        context = mContext;
    }
}
