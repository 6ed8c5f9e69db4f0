/* Stand-in for Huawei's HMS SDK, not the SDK: builds AccountAuthParams. */
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {

    public AccountAuthParamsHelper() {
    }

    public AccountAuthParamsHelper(AccountAuthParams params) {
    }

    public AccountAuthParamsHelper setId() {
        return this;
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}
