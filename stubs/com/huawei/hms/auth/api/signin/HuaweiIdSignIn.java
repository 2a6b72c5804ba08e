// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

/** Sign-in with one stand-in account, signed in unless a test signs it out. */
public class HuaweiIdSignIn {
    public static final SignInHuaweiId ACCOUNT = new SignInHuaweiId("standin-open-id", "Stand-in Player");
    public static final String ACTION_SIGN_IN = "com.huawei.hms.standin.SIGN_IN";
    public static boolean signedIn = true;

    public static Client getClient(Activity activity, HuaweiIdSignInOptions options) {
        // The options are ignored, so every client signs in alike, whereas HMS requests the scopes
        // the options name.
        return new Client();
    }

    public static class Client {
        public Task<SignInHuaweiId> silentSignIn() {
            return signedIn ? new Task<>(ACCOUNT, null)
                    : new Task<>(null, new ApiException(new Status(2001, "sign-in required", null)));
        }

        /** The sign-in page, which answers with HUAWEIID_SIGNIN_RESULT in HuaweiIdSignInResult's JSON. */
        public Intent getSignInIntent() {
            return new Intent(ACTION_SIGN_IN);
        }
    }
}
