// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.support.api.iap;

/** The pay page's result: its return code, and the purchase with its signature when paid. */
public class BuyResultInfo extends ReturnCodeResult {
    private final String inAppPurchaseData;
    private final String inAppDataSignature;

    public BuyResultInfo(int returnCode, String inAppPurchaseData, String inAppDataSignature) {
        super(returnCode);
        this.inAppPurchaseData = inAppPurchaseData;
        this.inAppDataSignature = inAppDataSignature;
    }

    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }

    public String getInAppDataSignature() {
        return inAppDataSignature;
    }
}
