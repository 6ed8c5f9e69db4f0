/* Stand-in for Huawei's HMS SDK, not the SDK: the float window is only logged and remembered, not drawn. */
package com.huawei.hms.jos.games.buoy;

import android.util.Log;

public class BuoyClient {

    private boolean shown;

    public void showFloatWindow() {
        shown = true;
        Log.i("BuoyClient", "float window shown");
    }

    public void hideFloatWindow() {
        if (shown) {
            Log.i("BuoyClient", "float window hidden");
        }
        shown = false;
    }
}
