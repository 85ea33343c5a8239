/*
 * Lazily created singleton that shows StartApp full-screen ads on a timer while an activity is
 * active. onResume sets the current activity, sets isInActivity, runs init and tries to show an
 * ad; onPause clears isInActivity so timed showAds calls do nothing. One static Handler schedules
 * the first ad after delayTime, and each ad that is hidden sends it a message that schedules the
 * next one with a longer delay. arrActivity holds activity simple names and is changed by onResume
 * and onDestroy.
 */
package mirabex.apps.signatureofyourname;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ManagerAds {

    private static ManagerAds instance = null;
    public StartAppAd startAppAd;
    private Activity mActivity;

    public boolean isInActivity = false;
    public boolean isShowDialog = false;

    private static Handler handle;
    /**
     * First delay in milliseconds; the handler then grows it by 12000 per hidden ad up to 60000,
     * e.g. 20000, 32000, 44000, 56000, 60000.
     */
    private int delayTime = 20000;
    private List<String> arrActivity;

    public static ManagerAds getInstance() {

        if (instance == null) {
            instance = new ManagerAds();
        }
        return instance;
    }

    private ManagerAds() {

    }

    public void updateContext(Activity a) {
        this.mActivity = a;
    }

    public void init() {

        // Runs on every onResume, with the activity that is current at that point.
        StartAppSDK.init(mActivity, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

        if (startAppAd != null) {
            startAppAd.close();
        }
        // A StartAppAd is created and loaded only when none exists yet, that is, on the first
        // init.
        if (startAppAd == null) {
            startAppAd = new StartAppAd(mActivity);
            startAppAd.loadAd();
        }

        if (arrActivity == null) {
            arrActivity = new ArrayList<>();

        }

        startService();
    }

    public void startService() {
        initAdversting();
        // The handler is static and created once, so only the first call posts the initial 20 s
        // timer; it binds to the looper of the calling thread.
        if (handle == null) {
            handle = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    // Only messages carrying this flag reschedule; adHidden sends it with true.
                    if (msg.getData().getBoolean("dieu kien")) {
                        // One timer at a time: a hidden ad, timed or shown on resume, replaces
                        // the pending one, so each gap is 12 s longer than the last.
                        removeCallbacksAndMessages(null);
                        delayTime = delayTime + 12000;
                        Log.e("show ads delay", delayTime + "");
                        if (delayTime > 1000 * 60)// 1minute
                        {
                            delayTime = 1000 * 60;
                        }
                        postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                showAds();
                            }
                        }, delayTime);
                    }
                }
            };

            handle.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showAds();
                    Log.e("startService", "show Ads");
                }
            }, delayTime);
        }
    }

    public void initAdversting() {
        initStartApp();

    }

    void initStartApp() {
    }

    public void showSlideStartApp(Activity context) {
    }

    public void showAds() {

        // Timed calls that fire while no activity is resumed show nothing and post no further
        // timer.
        if (isInActivity) {
            showStartAppFullBanner();
        }
    }

    /**
     * StartApp integration
     */
    void showStartAppFullBanner() {
        // An ad that is not ready is skipped, and the following load call prepares the next one
        // either way.
        if (startAppAd.isReady()) {

            startAppAd.showAd(new AdDisplayListener() {

                @Override
                public void adHidden(Ad ad) {

                    Message msg = new Message();
                    Bundle b = new Bundle();
                    b.putBoolean("dieu kien", true);
                    msg.setData(b);
                    // Hiding an ad is what schedules the next one, so a new timer starts only
                    // after an ad was actually shown and closed.
                    handle.sendMessage(msg);

                }

                @Override
                public void adDisplayed(Ad ad) {

                }

                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {

                }
            });
        }
        startAppAd.loadAd();

    }

    public void showStartAppBanner(Activity activitty, int layout_id) {
        Banner startAppBanner = (Banner) activitty.findViewById(layout_id);
        // The id must belong to a Banner view in the given activity's layout.
        startAppBanner.showBanner();
    }

    public void onResume(Activity a) {
        mActivity = a;
        if (startAppAd != null) {
            startAppAd.onResume();
        }

        this.isInActivity = true;
        init();

        // Toggles the entry: a name already present, or a missing list, yields an empty list,
        // otherwise the name is added. Example: resuming A gives [A], resuming A again gives [],
        // and a third time gives [A].
        if (arrActivity == null || arrActivity.contains(mActivity.getClass().getSimpleName()) ) {

            arrActivity = new ArrayList<String>();
        }
        else{
            arrActivity.add(mActivity.getClass().getSimpleName());
            Log.e("Show startapp slide", mActivity.getClass().getSimpleName());
        }
        // Tries to show an ad immediately on every resume, in addition to the timer.
        showAds();

    }

    public void onPause() {

        if (startAppAd != null) {
            startAppAd.onPause();
        }
        this.isInActivity = false;
    }

    public void onDestroy(String activityDestroy) {

        // Only removes a name that is present; an absent name leaves the list unchanged.
        if (arrActivity != null && arrActivity.contains(activityDestroy)) {
            arrActivity.remove(activityDestroy);
        }

    }

}
