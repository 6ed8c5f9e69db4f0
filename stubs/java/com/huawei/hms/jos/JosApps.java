/* Stand-in for Huawei's HMS SDK, not the SDK. */
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;

public final class JosApps {

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
