// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.support.api.iap;

public class IsBillingSupportedResult extends ReturnCodeResult {
    public IsBillingSupportedResult(int returnCode) {
        super(returnCode);
    }
}
