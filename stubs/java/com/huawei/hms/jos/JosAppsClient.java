/* Stand-in for Huawei's HMS SDK, not the SDK: the store services' init always succeeds here. */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {

    public Task<Void> init(AppParams appParams) {
        return new Task<>(null, null);
    }
}
