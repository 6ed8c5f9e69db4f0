/*
 * Stand-in for androidx.core's WindowInsetsCompat, not the library: the inset types are the
 * platform's own (SDK 30 and up).
 */
package androidx.core.view;

import android.view.WindowInsets;

public final class WindowInsetsCompat {

    public static final class Type {

        public static int systemBars() {
            return WindowInsets.Type.systemBars();
        }

        public static int displayCutout() {
            return WindowInsets.Type.displayCutout();
        }
    }
}
