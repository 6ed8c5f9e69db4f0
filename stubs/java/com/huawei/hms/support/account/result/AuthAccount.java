/* Stand-in for Huawei's HMS SDK, not the SDK: a signed-in account. */
package com.huawei.hms.support.account.result;

/**
 * This stub holds only four fields, while HMS's AuthAccount also gives the ID token, email and
 * avatar.
 */
public class AuthAccount {

    private final String displayName;
    private final String openId;
    private final String unionId;
    private final String authorizationCode;

    public AuthAccount(String displayName, String openId, String unionId, String authorizationCode) {
        this.displayName = displayName;
        this.openId = openId;
        this.unionId = unionId;
        this.authorizationCode = authorizationCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
