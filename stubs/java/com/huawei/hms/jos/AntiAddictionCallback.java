/* Stand-in for Huawei's HMS SDK, not the SDK: the store services call onExit when the player must stop playing. */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
