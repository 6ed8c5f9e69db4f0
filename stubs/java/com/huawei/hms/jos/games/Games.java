/* Stand-in for Huawei's HMS SDK, not the SDK: one float window for the game, and its players. */
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.buoy.BuoyClient;

public final class Games {

    private static final BuoyClient buoyClient = new BuoyClient();

    public static BuoyClient getBuoyClient(Activity activity) {
        return buoyClient;
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }
}
