// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.support.api.game;

import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

/** The player's real-name state: -1 not certified, 0 a certified minor, 1 a certified adult. */
public class PlayerCertificationInfo extends Result {
    private final int adult;

    public PlayerCertificationInfo(Status status, int adult) {
        super(status);
        this.adult = adult;
    }

    public int hasAdault() {
        return adult;
    }
}
