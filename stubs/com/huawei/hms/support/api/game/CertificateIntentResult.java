// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.support.api.game;

import android.content.Intent;

import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

public class CertificateIntentResult extends Result {
    private final Intent certificationIntent;

    public CertificateIntentResult(Status status, Intent certificationIntent) {
        super(status);
        this.certificationIntent = certificationIntent;
    }

    public Intent getCertificationIntent() {
        return certificationIntent;
    }
}
