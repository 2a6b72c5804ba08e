// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.support.api.client;

/** A result that carries a status. */
public abstract class Result {
    private final Status status;

    protected Result(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
