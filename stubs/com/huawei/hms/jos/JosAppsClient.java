// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.jos;

public class JosAppsClient {
    /**
     * Does nothing here; HMS initializes game services with it.
     */
    public void init() {
    }
}
