package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for StartApp's full-screen ad, which is not served here. Nothing is fetched or drawn:
 * loadAd makes it ready, and showAd logs the ad and tells the listener it was displayed and then
 * hidden, as if the user closed it at once.
 */
public class StartAppAd extends Ad {
    static final String TAG = "StartAppAd";
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd(AdDisplayListener listener) {
        if (!ready) {
            listener.adNotDisplayed(this);
            return false;
        }
        ready = false;
        Log.i(TAG, "full-screen ad shown");
        listener.adDisplayed(this);
        listener.adHidden(this);
        return true;
    }

    /**
     * Nothing is ever left on screen, so there is nothing to close.
     */
    public void close() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "splash shown for " + activity.getClass().getSimpleName());
    }
}
