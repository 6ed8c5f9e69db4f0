/*
 * Stand-in for Huawei's HMS SDK, not the SDK: silent sign-in answers with the signed-in account or fails;
 * the sign-in intent names the sign-in service's own screen.
 */
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {

    public static final int SIGN_IN_REQUIRED = 2002;

    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    public Task<AuthAccount> silentSignIn() {
        AuthAccount account = AccountAuthManager.signedInAccount;
        if (account == null) {
            return new Task<>(null, new ApiException(SIGN_IN_REQUIRED));
        }
        return new Task<>(account, null);
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
