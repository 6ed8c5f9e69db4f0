/*
 * Loads a native library by name and reports the result through LoadCallback. A name that has
 * loaded is kept in a process-wide set, and a later call for it reports success at once on the
 * caller's thread. Otherwise the load and the callback both run on a new thread.
 */
package cn.privoza.ds.mf2248.HUAWEI;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads a native library on a background thread, once per name. System.loadLibrary is tried
 * first, then the file of that name in the app's nativeLibraryDir.
 */
public class NativeLoader {

    private static final String TAG = "NativeLoader";

    /**
     * Added only after a load succeeds, so a name that failed is tried again on the next call; it
     * is a concurrent set because loader threads add to it while callers read it.
     */
    private static final Set<String> loaded = ConcurrentHashMap.newKeySet();

    public interface LoadCallback {
        void onSuccess();

        void onFailure(Throwable throwable);
    }

    public static void loadOnceAsync(Context context, String libraryName, LoadCallback callback) {
        if (loaded.contains(libraryName)) {
            callback.onSuccess();
            return;
        }
        // Read on the caller's thread, so the worker needs only this path string.
        String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
        new Thread(() -> {
            try {
                try {
                    System.loadLibrary(libraryName);
                } catch (UnsatisfiedLinkError e) {
                    Log.w(TAG, "loadLibrary " + libraryName + " failed: " + e.getMessage());
                    // System.mapLibraryName turns a name such as game into the platform file name,
                    // libgame.so on Android, which is joined to nativeLibraryDir.
                    System.load(new File(nativeLibraryDir, System.mapLibraryName(libraryName)).getAbsolutePath());
                }
                loaded.add(libraryName);
            } catch (Throwable throwable) {
                // Any Throwable ends here, including an UnsatisfiedLinkError from the fallback,
                // and the name stays out of loaded.
                callback.onFailure(throwable);
                return;
            }
            // Placed outside the try, so an exception thrown by onSuccess is not reported as a
            // load failure.
            callback.onSuccess();
        }, "NativeLoader-" + libraryName).start();
    }
}
