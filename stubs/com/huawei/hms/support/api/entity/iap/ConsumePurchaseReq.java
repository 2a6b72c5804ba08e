// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.support.api.entity.iap;

public class ConsumePurchaseReq {
    public String purchaseToken;
    public String developerChallenge;
}
