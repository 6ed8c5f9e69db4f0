/*
 * Stand-in for Huawei's HMS SDK, not the SDK: what the game hands to the store services' init. The
 * stand-in's services have no play-time limit, so they never call the anti-addiction exit.
 */
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {

    public AppParams(AccountAuthParams authParams, AntiAddictionCallback antiAddictionCallback) {
    }
}
