package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for StartApp's ad SDK entry point, which is not served here. It only notes the call.
 */
public class StartAppSDK {

    public static void init(Context context, String developerId, String appId) {
        init(context, developerId, appId, false);
    }

    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        Log.i("StartAppSDK", "init " + appId);
    }
}
