/*
 * Stand-in for Huawei's HMS SDK, not the SDK: the sign-in screen's result, as JSON:
 * {"status":{"statusCode":0},"account":{"displayName":..,"openId":..,"unionId":..,"authorizationCode":..}}
 * A result with status 0 signs its account in.
 */
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.account.AccountAuthManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthResult {

    private JSONObject json;
    private Status status;
    private AuthAccount account;

    public AccountAuthResult fromJson(String text) throws JSONException {
        json = new JSONObject(text);
        status = new Status(json.getJSONObject("status").getInt("statusCode"));
        JSONObject accountJson = json.optJSONObject("account");
        if (accountJson != null) {
            account = new AuthAccount(accountJson.optString("displayName"), accountJson.optString("openId"),
                    accountJson.optString("unionId"), accountJson.optString("authorizationCode"));
        }
        if (status.getStatusCode() == 0) {
            AccountAuthManager.signedInAccount = account;
        }
        return this;
    }

    public String toJson() {
        return json.toString();
    }

    public Status getStatus() {
        return status;
    }

    public AuthAccount getAccount() {
        return account;
    }

    public static class Status {

        private final int statusCode;

        Status(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
