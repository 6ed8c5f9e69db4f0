/*
 * Stand-in for Huawei's HMS SDK, not the SDK: keeps the account that the sign-in screen last signed in.
 * The sign-in screen itself is the service's own and is not rebuilt.
 */
package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {

    /** The signed-in account, or null while nobody has signed in. */
    public static volatile AuthAccount signedInAccount;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }
}
