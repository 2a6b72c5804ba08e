// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.auth.api.signin;

import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import org.json.JSONException;
import org.json.JSONObject;

/** The sign-in page's result, as {"statusCode":0,"account":{"openId":"..","displayName":".."}}. */
public class HuaweiIdSignInResult {
    private Status status;
    private SignInHuaweiId account;

    public HuaweiIdSignInResult fromJson(String json) throws JSONException {
        JSONObject result = new JSONObject(json);
        status = new Status(result.getInt("statusCode"), null, null);
        JSONObject id = result.optJSONObject("account");
        account = id == null ? null : new SignInHuaweiId(id.getString("openId"), id.getString("displayName"));
        return this;
    }

    public String toJson() throws JSONException {
        JSONObject result = new JSONObject().put("statusCode", status.getStatusCode());
        if (account != null) {
            result.put("account", new JSONObject().put("openId", account.getOpenId())
                    .put("displayName", account.getDisplayName()));
        }
        return result.toString();
    }

    public Status getStatus() {
        return status;
    }

    public SignInHuaweiId getSignInHuaweiId() {
        return account;
    }
}
