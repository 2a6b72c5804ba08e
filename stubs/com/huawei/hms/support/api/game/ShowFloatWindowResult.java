// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.support.api.game;

import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

public class ShowFloatWindowResult extends Result {
    public ShowFloatWindowResult(Status status) {
        super(status);
    }
}
