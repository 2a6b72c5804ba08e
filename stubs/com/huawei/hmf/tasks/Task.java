// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

/** A result that reaches its listeners later, on the main looper, as HMS delivers it. */
public class Task<T> {
    private OnSuccessListener<T> onSuccess;
    private OnFailureListener onFailure;

    /** A task that ends with the error when there is one, else with the result. */
    public Task(T result, Exception error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null && onFailure != null) {
                onFailure.onFailure(error);
            } else if (error == null && onSuccess != null) {
                onSuccess.onSuccess(result);
            }
        });
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        // Replaces an earlier listener, unlike HMS, where every added listener, even one added
        // late, is called.
        onSuccess = listener;
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        onFailure = listener;
        return this;
    }
}
