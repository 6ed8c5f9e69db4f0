package cn.privoza.ds.mf2248.HUAWEI.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import cn.privoza.ds.mf2248.HUAWEI.CrashActivity;

/**
 * Default handler for uncaught Java exceptions: the crash screen is started in a new task and
 * the process ends, as setCXXException does for a native crash.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static final CrashHandler instance = new CrashHandler();

    private Context context;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception in thread " + thread.getName(), throwable);
        try {
            Intent intent = new Intent(context, CrashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "Failed to start CrashActivity", e);
        }
        Process.killProcess(Process.myPid());
    }
}
