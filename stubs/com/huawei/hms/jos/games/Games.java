// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public class Games {
    public static PlayersClient getPlayersClient(Activity activity, SignInHuaweiId account) {
        return new PlayersClient(account);
    }

    public static class PlayersClient {
        private final SignInHuaweiId account;

        PlayersClient(SignInHuaweiId account) {
            this.account = account;
        }

        /** The account's player, signed at this moment. */
        public Task<Player> getCurrentPlayer() {
            String playerId = "player-" + account.getOpenId();
            String signTs = String.valueOf(System.currentTimeMillis());
            // The sign is a plain hash of id and time, not HMS's server signature.
            return new Task<>(new Player(playerId, signTs, Integer.toHexString((playerId + signTs).hashCode()), 1), null);
        }
    }
}
