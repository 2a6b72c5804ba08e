// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
