/* Stand-in for Huawei's HMS SDK, not the SDK: the app store's description of a newer version. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {

    private final String versionName;

    public ApkUpgradeInfo(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }
}
