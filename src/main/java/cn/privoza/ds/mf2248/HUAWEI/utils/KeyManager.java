package cn.privoza.ds.mf2248.HUAWEI.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * Keeps the key bytes that native open returned, Base64 in the app's private preferences, until
 * the native game reads them back through getDecryptedKeysPacked.
 */
public class KeyManager {

    private static final String KEY_PACKED = "keys_packed";

    public static void save(Context context, byte[] keys) {
        SharedPreferences.Editor editor = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit();
        if (keys == null) {
            editor.remove(KEY_PACKED);
        } else {
            editor.putString(KEY_PACKED, Base64.encodeToString(keys, Base64.NO_WRAP));
        }
        editor.commit();
    }

    public static byte[] get(Context context) {
        String packed = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString(KEY_PACKED, null);
        return packed == null ? null : Base64.decode(packed, Base64.NO_WRAP);
    }
}
