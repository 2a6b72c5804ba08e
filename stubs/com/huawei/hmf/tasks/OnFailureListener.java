// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
