/* Stand-in for Huawei's HMS SDK, not the SDK: keeps the application it is given. */
package com.huawei.hms.api;

import android.app.Application;

public final class HuaweiMobileServicesUtil {

    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }
}
