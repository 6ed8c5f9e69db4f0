/* Stand-in for Huawei's HMS SDK, not the SDK: the app store's answers to an update check. */
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent intent);

    void onMarketInstallInfo(Intent intent);

    void onMarketStoreError(int rtnCode);

    void onUpdateStoreError(int rtnCode);
}
