// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.support.api.iap;

public class ConsumePurchaseResult extends ReturnCodeResult {
    public ConsumePurchaseResult(int returnCode) {
        super(returnCode);
    }
}
