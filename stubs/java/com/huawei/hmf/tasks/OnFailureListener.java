/* Stand-in for Huawei's HMS SDK, not the SDK. */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
