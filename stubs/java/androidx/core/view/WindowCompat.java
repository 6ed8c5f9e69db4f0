/*
 * Stand-in for androidx.core's WindowCompat, not the library: works on the platform's Window
 * (SDK 30 and up).
 */
package androidx.core.view;

import android.view.Window;

public final class WindowCompat {

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
