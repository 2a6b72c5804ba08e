/*
 * Keeps one process-wide HuaweiApiClient set up with the game API. connect hands back that client
 * while it is still connected. Otherwise it builds a new client, overwriting the field, and
 * reports through the callback when the connection succeeds or fails.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.game.HuaweiGame;

/** Hands out an HMS client connected with the game API, connecting one when there is none. */
public class ConnectClientSupport {
    private static final ConnectClientSupport instance = new ConnectClientSupport();

    private HuaweiApiClient apiClient;

    public static ConnectClientSupport get() {
        return instance;
    }

    /** Calls back with the connected client, or with null when the connection fails. */
    public void connect(Activity activity, final IConnectCallBack callback) {
        // A client that exists but has lost its connection is not reused; a new one is built
        // below.
        if (apiClient != null && apiClient.isConnected()) {
            callback.onResult(apiClient);
            return;
        }
        apiClient = new HuaweiApiClient.Builder(activity)
                .addApi(HuaweiGame.GAME_API)
                .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected() {
                        // Reads the field when the callback fires, so if a later connect has
                        // replaced the client, the newer client is handed over.
                        callback.onResult(apiClient);
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                    }
                }).addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        // Failure is signalled only by a null client, so every callback must check
                        // for null.
                        callback.onResult(null);
                    }
                }).build();
        apiClient.connect(activity);
    }

    public interface IConnectCallBack {
        void onResult(HuaweiApiClient client);
    }
}
