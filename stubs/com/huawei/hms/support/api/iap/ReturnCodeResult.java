// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.support.api.iap;

/** A billing result that carries a return code. */
public abstract class ReturnCodeResult {
    private final int returnCode;

    protected ReturnCodeResult(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
