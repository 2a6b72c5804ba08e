// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.support.api.entity.iap;

public class GetBuyIntentReq {
    public int priceType;
    public String productId;
    public String developerPayload;
}
