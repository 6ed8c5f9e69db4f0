/* Stand-in for Huawei's HMS SDK, not the SDK. */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
