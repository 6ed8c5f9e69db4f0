/* Stand-in for Huawei's HMS SDK, not the SDK: what a sign-in asks for. The stand-in's sign-in gives every account the same fields. */
package com.huawei.hms.support.account.request;

public class AccountAuthParams {

    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
