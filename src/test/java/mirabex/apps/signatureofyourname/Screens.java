/*
 * Gets each test to a screen as a user would: ActivityCategory, a category tap, a pattern tap, a
 * tap on the preview, then ActivityMain from the Intent that tap starts. idle runs the main looper
 * after each step, and the editor's surface callbacks are fired by hand, since nothing else calls
 * them. resetAds clears ManagerAds's static timer first, so one test's ad timing does not carry
 * into the next. Touches build multi-pointer MotionEvents, and changed finds the box that a
 * gesture redrew.
 */
package mirabex.apps.signatureofyourname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * What the tests share: the way a user gets to each screen, touches, and a look at the pixels.
 */
class Screens {

    /** ManagerAds keeps its timer in static fields; each test starts without one. */
    static void resetAds() throws Exception {
        for (String name : new String[]{"instance", "handle"}) {
            // The names must match ManagerAds's static fields; renaming one there makes
            // getDeclaredField throw NoSuchFieldException.
            Field field = ManagerAds.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    static void idle() {
        // Runs every main-looper task due within the next 100 ms of Robolectric's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static int adsShown() {
        // Only StartAppAd's showAd writes this message, once for each ad that shows.
        return (int) ShadowLog.getLogsForTag("StartAppAd").stream()
                .filter(log -> log.msg.contains("full-screen ad shown")).count();
    }

    static ActivityCategory startCategory() {
        ActivityCategory activity = Robolectric.buildActivity(ActivityCategory.class).setup().get();
        idle();
        return activity;
    }

    static void tap(GridView grid, int position) {
        // Uses the child at the same index, so the position must be among the cells drawn from the
        // first one.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    /** From the start: category, its pattern, a tap on the preview, the editor it opens. */
    static ActivityMain openEditor(int category, int pattern) {
        ActivityCategory activity = startCategory();
        tap(activity.grdCategory, category);
        tap(activity.grdImagePattern, pattern);
        activity.imgPreviewImage.performClick();
        // The Intent fired by the preview click; the editor is built from it to get the same
        // extras.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityMain editor = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        idle();
        // The host's part: Robolectric never creates the surface.
        SurfaceHolder holder = editor.viewSignature.getHolder();
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return editor;
    }

    static void touch(View view, int action, float... xy) {
        // Values come in x, y pairs, one pair per pointer with ids 0, 1, …; an odd last value is
        // ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
        // Advances the clock, so the next event has a later time.
        SystemClock.sleep(20);
    }

    /** The smallest rectangle holding every pixel that differs between the two pictures. */
    static Rect changed(Bitmap before, Bitmap after) {
        assertEquals(before.getWidth(), after.getWidth());
        Rect box = new Rect();
        for (int y = 0; y < before.getHeight(); y++) {
            for (int x = 0; x < before.getWidth(); x++) {
                if (before.getPixel(x, y) != after.getPixel(x, y)) {
                    // An empty box takes the first differing pixel whole; later ones widen it, so
                    // pixels at (3, 4) and (10, 2) give Rect(3, 2, 11, 5). With no difference the
                    // box stays empty.
                    box.union(x, y, x + 1, y + 1);
                }
            }
        }
        return box;
    }
}
