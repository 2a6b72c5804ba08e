// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.support.api.hwid;

/** A signed-in account. */
public class SignInHuaweiId {
    private final String openId;
    private final String displayName;

    public SignInHuaweiId(String openId, String displayName) {
        this.openId = openId;
        this.displayName = displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return "SignInHuaweiId{openId=" + openId + ", displayName=" + displayName + "}";
    }
}
