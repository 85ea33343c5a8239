package mirabex.apps.signatureofyourname;

import static mirabex.apps.signatureofyourname.Screens.adsShown;
import static mirabex.apps.signatureofyourname.Screens.idle;
import static mirabex.apps.signatureofyourname.Screens.startCategory;
import static mirabex.apps.signatureofyourname.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Before
    public void setUp() throws Exception {
        Screens.resetAds();
    }

    static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static List<Bitmap> cellBitmaps(GridView grid, int id) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            bitmaps.add(bitmapOf((ImageView) grid.getChildAt(i).findViewById(id)));
        }
        return bitmaps;
    }

    static boolean homeAsUp(ActivityCategory activity) {
        return (activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void startShowsEightCategoriesWithThumbnailsAndBothBanners() {
        ActivityCategory activity = startCategory();
        GridView grid = activity.grdCategory;
        String[] names = new String[grid.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) grid.getChildAt(i).findViewById(R.id.tvNameCategory)).getText().toString();
        }
        assertArrayEquals(new String[]{"pepsi", "heineken", "soda", "eco", "fanta", "fresh", "coca", "milk"}, names);
        // Each thumbnail is its own category's picture: pepsi's is blue, coca's red.
        List<Bitmap> thumbnails = cellBitmaps(grid, R.id.imgPatternMini);
        assertEquals(0xFF1E4FC2, thumbnails.get(0).getPixel(5, 5));
        assertEquals(0xFFC62828, thumbnails.get(6).getPixel(5, 5));
        assertEquals(View.VISIBLE, activity.adsView.getVisibility());
        assertEquals(View.VISIBLE, activity.adsView2.getVisibility());
        assertFalse(homeAsUp(activity));
    }

    @Test
    public void categoryOpensItsPatternsAndBackOrUpReturnsFreeingThem() {
        ActivityCategory activity = startCategory();
        tap(activity.grdCategory, 2);
        assertEquals(1, activity.vflipMain.getDisplayedChild());
        assertEquals(5, activity.grdImagePattern.getChildCount());
        assertTrue(homeAsUp(activity));
        // The preview shows soda, the first pattern, decoded at full size for 200x200.
        assertEquals(300, bitmapOf(activity.imgPreviewImage).getWidth());
        List<Bitmap> patterns = cellBitmaps(activity.grdImagePattern, R.id.imgPatternContent);
        patterns.add(bitmapOf(activity.imgPreviewImage));

        activity.onBackPressed();
        assertEquals(0, activity.vflipMain.getDisplayedChild());
        assertFalse(homeAsUp(activity));
        for (Bitmap bitmap : patterns) {
            assertTrue(bitmap.isRecycled());
        }
        assertFalse(activity.isFinishing());

        tap(activity.grdCategory, 0);
        assertEquals(2, activity.grdImagePattern.getChildCount());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(0, activity.vflipMain.getDisplayedChild());
        assertFalse(bitmapOf(activity.grdCategory.getChildAt(0).findViewById(R.id.imgPatternMini)).isRecycled());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappedPatternShowsInThePreview() {
        ActivityCategory activity = startCategory();
        tap(activity.grdCategory, 1);
        tap(activity.grdImagePattern, 2);
        ImageView cell = activity.grdImagePattern.getChildAt(2).findViewById(R.id.imgPatternContent);
        assertSame(cell.getDrawable(), activity.imgPreviewImage.getDrawable());
        assertEquals(2, activity.currentSelectPosition);
    }

    @Test
    public void previewTapShowsTheInterstitialAndOpensTheEditorInThePatternsOrientation() {
        ActivityCategory activity = startCategory();
        tap(activity.grdCategory, 2);
        int[][] expected = {{R.drawable.soda, 1}, {R.drawable.soda1, 0}};
        for (int pattern = 0; pattern < 2; pattern++) {
            tap(activity.grdImagePattern, pattern);
            int before = adsShown();
            activity.imgPreviewImage.performClick();
            assertEquals(before + 1, adsShown());
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ActivityMain.class.getName(), intent.getComponent().getClassName());
            assertEquals(expected[pattern][0], intent.getIntExtra(ConstantPattern.ID_DRAWABLE, -1));
            assertEquals(expected[pattern][1], intent.getIntExtra(ConstantPattern.ORIEN_TYPE, -1));

            ActivityMain editor = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
            assertEquals(pattern == 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, editor.getRequestedOrientation());
            Bitmap shown = editor.viewSignature.getBackgroundCoca();
            assertEquals(pattern == 0 ? 300 : 200, shown.getWidth());
            assertEquals(pattern == 0 ? 0xFF00897B : 0xFF4CACA2, shown.getPixel(5, 5));
        }
    }

    /** Seconds, from the first ad, at which the next ones show while the clock runs for span s. */
    static List<Long> adTimes(int span) {
        List<Long> times = new ArrayList<>();
        int seen = adsShown();
        for (int second = 1; second <= span; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (adsShown() > seen) {
                seen = adsShown();
                times.add((long) second);
            }
        }
        return times;
    }

    @Test
    public void fullScreenAdComesBackWithGrowingGapsOnlyWhileResumed() {
        ActivityController<ActivityCategory> controller = Robolectric.buildActivity(ActivityCategory.class).setup();
        ActivityCategory activity = controller.get();
        idle();
        assertEquals(0, adsShown());
        tap(activity.grdCategory, 0);
        activity.imgPreviewImage.performClick();
        idle();
        assertEquals(1, adsShown());
        // Gaps of 32, 44, 56, then 60 s: 12 s longer each time, never over a minute.
        assertEquals(List.of(32L, 76L, 132L, 192L, 252L), adTimes(260));

        controller.pause();
        assertEquals(List.of(), adTimes(300));
    }

    @Test
    public void appIndexingStartsOnStartAndEndsOnStop() {
        ActivityController<ActivityCategory> controller = Robolectric.buildActivity(ActivityCategory.class).setup();
        controller.pause().stop();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("AppIndex")) {
            calls.add(log.msg.split(" ")[0]);
        }
        assertEquals(List.of("start", "end"), calls);
        assertTrue(ShadowLog.getLogsForTag("AppIndex").get(0).msg.contains("http://schema.org/ViewAction"));
    }

    @Test
    public void destroyRecyclesEveryCategoryThumbnail() {
        ActivityController<ActivityCategory> controller = Robolectric.buildActivity(ActivityCategory.class).setup();
        idle();
        List<Bitmap> thumbnails = cellBitmaps(controller.get().grdCategory, R.id.imgPatternMini);
        assertEquals(8, thumbnails.size());
        controller.pause().stop().destroy();
        for (Bitmap bitmap : thumbnails) {
            assertTrue(bitmap.isRecycled());
        }
    }
}
