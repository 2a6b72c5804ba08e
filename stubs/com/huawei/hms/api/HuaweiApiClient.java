// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A client of HMS Core: connect() succeeds, and onConnected comes later on the main looper. */
public class HuaweiApiClient {
    private final ConnectionCallbacks callbacks;
    private boolean connected;

    private HuaweiApiClient(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = true;
            callbacks.onConnected();
        });
    }

    public void disconnect() {
        connected = false;
    }

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private ConnectionCallbacks callbacks;

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * The listener is dropped and connect never fails here, whereas HMS calls it when a
         * connection fails, as when HMS Core is missing.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(callbacks);
        }
    }
}
