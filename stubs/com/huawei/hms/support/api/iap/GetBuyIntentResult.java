// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.support.api.iap;

import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

public class GetBuyIntentResult extends Result {
    public GetBuyIntentResult(Status status) {
        super(status);
    }
}
