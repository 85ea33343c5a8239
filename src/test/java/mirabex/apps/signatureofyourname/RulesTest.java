/*
 * Checks ImageUtilities, the editor and AdapterImagePattern under Robolectric by measuring results
 * rather than trusting names: decoded sizes, and the opaque columns of drawn rows that span reads.
 * The editor test reaches ActivityMain through the Screens helpers, which the user's path of taps
 * sets up, and then drives menu items, the text box and the seek bar while reading
 * SingleTouchEventView back.
 */
package mirabex.apps.signatureofyourname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** Columns of row y that are not transparent: first and last + 1, or -1 when none. */
    static int[] span(Bitmap bitmap, int y) {
        // Starting last at -2 makes a row with no covered pixel return {-1, -1}; a pixel counts
        // only past half opacity, so soft edges are split fairly; covered x = 3..5 gives {3, 6}.
        int first = -1, last = -2;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (Color.alpha(bitmap.getPixel(x, y)) > 128) {
                last = x;
                first = first < 0 ? x : first;
            }
        }
        return new int[]{first, last + 1};
    }

    @Test
    public void sampledDecodeKeepsAtLeastTheAskedSize() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // At 100x100 the decode comes back at 150x100.
        Bitmap half = ImageUtilities.decodeSampledBitmapFromResource(res, R.drawable.soda, 100, 100);
        assertEquals(150, half.getWidth());
        assertEquals(100, half.getHeight());
        // Asking 151 wide rules out halving, since 150 would fall short, so the full 300 columns
        // are kept.
        assertEquals(300, ImageUtilities.decodeSampledBitmapFromResource(res, R.drawable.soda, 151, 100).getWidth());
        // A view not laid out yet asks for 0x0: the smallest power of two that keeps 1 px.
        assertTrue(ImageUtilities.decodeSampledBitmapFromResource(res, R.drawable.soda, 0, 0).getHeight() >= 1);
    }

    @Test
    public void roundCutsTheCentredCircleAndDistortBendsTheEdges() {
        Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);

        // The circle takes the shorter side, 120, centred in the 200-wide picture.
        Bitmap round = ImageUtilities.getRoundedBitmap(photo);
        assertEquals(200, round.getWidth());
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        // The middle row is a full diameter, from 100 - 60 = 40 to 160.
        assertEquals(40, span(round, 60)[0], 1);
        assertEquals(160, span(round, 60)[1], 1);
        // Near the top only a short chord of the circle is covered.
        assertTrue(span(round, 1)[1] - span(round, 1)[0] < 30);

        Bitmap out = ImageUtilities.getRadiusBitmapHorizontal(photo, 20, 0);
        // Bending out by 20 adds 20 on each side: 200 + 40 = 240.
        assertEquals(240, out.getWidth());
        assertEquals(120, out.getHeight());
        // The top row keeps its original place, 20 to 220.
        assertEquals(20, span(out, 0)[0], 1);
        assertEquals(220, span(out, 0)[1], 1);
        // The middle row bulges the full 20 to both edges.
        assertEquals(0, span(out, 60)[0], 1);
        assertEquals(240, span(out, 60)[1], 1);
        // A quarter of the way down, sin(45 degrees) of the way out.
        assertEquals(20 - 14, span(out, 30)[0], 1);

        // Bending in keeps the width and pulls the middle row 20 in from each side.
        Bitmap in = ImageUtilities.getRadiusBitmapHorizontal(photo, -20, 0);
        assertEquals(200, in.getWidth());
        assertEquals(0, span(in, 0)[0], 1);
        assertEquals(20, span(in, 60)[0], 1);
        assertEquals(180, span(in, 60)[1], 1);

        Bitmap tall = ImageUtilities.getRadiusBitmapVertical(photo, 0, 20);
        assertEquals(200, tall.getWidth());
        // The vertical bend adds 20 above and below: 120 + 40.
        assertEquals(160, tall.getHeight());
        // Near the top, only the middle column has bulged that far out.
        assertEquals(0, Color.alpha(tall.getPixel(0, 5)));
        assertEquals(255, Color.alpha(tall.getPixel(100, 5)));
    }

    @Test
    public void editorControlsKeepTheirBounds() throws Exception {
        Screens.resetAds();
        ActivityMain editor = Screens.openEditor(0, 0);
        SingleTouchEventView view = editor.viewSignature;
        for (int i = 0; i < 7; i++) {
            shadowOf(editor).clickMenuItem(R.id.menu_smaller);
        }
        // Seven steps smaller end with a text size of exactly 0.
        assertEquals(0f, view.getTextSize(), 0);

        editor.edtCocaText.setText("Anna");
        Bitmap upright = view.getImageFromView();
        for (int i = 0; i < 8; i++) {
            shadowOf(editor).clickMenuItem(R.id.menu_rotate_text_right);
        }
        // Eight right turns bring the drawn text back to the same pixels.
        assertTrue(upright.sameAs(view.getImageFromView()));

        editor.sbOpacityFace.setProgress(10);
        assertEquals(77, view.getOpacityFaceDegree());
        view.setFontType("");
        // An empty font name falls back to the default font file.
        assertEquals("COKE4U.TTF", view.getFontType());
    }

    @Test
    public void emptyPatternListShowsTheNothingFoundCell() {
        AdapterImagePattern adapter = new AdapterImagePattern(RuntimeEnvironment.getApplication(), new ArrayList<>());
        // With no patterns the grid still has one cell, the placeholder, while getSizeListPattern
        // reports the real count of 0.
        assertEquals(1, adapter.getCount());
        assertEquals(0, adapter.getSizeListPattern());
        assertNull(adapter.getItem(0));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView cell = (TextView) adapter.getView(0, null, parent);
        assertEquals("Nothing found", cell.getText().toString());
    }
}
