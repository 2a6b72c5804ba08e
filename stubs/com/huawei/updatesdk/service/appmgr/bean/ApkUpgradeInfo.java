// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/** A newer version of the app in the store. */
public class ApkUpgradeInfo implements Serializable {
    private final String version;

    public ApkUpgradeInfo(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
