// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.support.api.game;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

public class HuaweiGame {
    public static final Object GAME_API = "HuaweiGame.GAME_API";
    public static final String ACTION_CERTIFICATION = "com.huawei.hms.standin.CERTIFICATION";
    public static boolean floatWindowShown;
    /** The account's real-name state, as PlayerCertificationInfo tells it; a test sets it. */
    public static int certification = 1;

    public static class HuaweiGameApi {
        public static PendingResult<ShowFloatWindowResult> showFloatWindow(HuaweiApiClient client, Activity activity) {
            // Only sets the flag; no float window appears, unlike HMS, which shows its floating
            // toolbar over the game.
            floatWindowShown = true;
            return new PendingResult<>(new ShowFloatWindowResult(new Status(0, "shown", null)));
        }

        public static void hideFloatWindow(HuaweiApiClient client, Activity activity) {
            floatWindowShown = false;
        }

        public static PendingResult<PlayerCertificationInfo> getPlayerCertificationInfo(HuaweiApiClient client) {
            return new PendingResult<>(new PlayerCertificationInfo(new Status(0, "success", null), certification));
        }

        public static PendingResult<CertificateIntentResult> getPlayerCertificationIntent(HuaweiApiClient client) {
            return new PendingResult<>(new CertificateIntentResult(new Status(0, "success", null),
                    new Intent(ACTION_CERTIFICATION)));
        }
    }
}
