package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google's app indexing, which is not served here. Nothing is sent anywhere: start
 * and end log the action, and refuse a client that is not connected.
 */
public final class AppIndex {
    public static final Api API = new Api();

    public static class AppIndexApi {

        public static void start(GoogleApiClient client, Action action) {
            log(client, "start ", action);
        }

        public static void end(GoogleApiClient client, Action action) {
            log(client, "end ", action);
        }

        private static void log(GoogleApiClient client, String what, Action action) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            Log.i("AppIndex", what + action);
        }
    }
}
