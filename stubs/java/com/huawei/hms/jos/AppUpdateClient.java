/*
 * Stand-in for Huawei's HMS SDK, not the SDK: the app store answers as one with no newer version would,
 * and shows a plain dialog for an update it is handed.
 */
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {

    /** The "status" extra of an answer with no update. */
    public static final int NO_UPDATE = 3;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent().putExtra("status", NO_UPDATE);
        new Handler(Looper.getMainLooper()).post(() -> callBack.onUpdateInfo(intent));
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本：" + info.getVersionName())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
