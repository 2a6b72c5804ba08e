// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.support.api.iap.json;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
