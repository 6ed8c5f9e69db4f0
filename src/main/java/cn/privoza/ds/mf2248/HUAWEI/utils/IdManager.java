package cn.privoza.ds.mf2248.HUAWEI.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * The device id: a random UUID made on the first call and kept in the app's private preferences.
 */
public class IdManager {

    private static final String KEY_UUID = "device_uuid";

    public static synchronized String getUuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        String uuid = preferences.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
