package mirabex.apps.signatureofyourname;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static mirabex.apps.signatureofyourname.Screens.changed;
import static mirabex.apps.signatureofyourname.Screens.openEditor;
import static mirabex.apps.signatureofyourname.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.Window;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, SODA = 0xFF00897B;
    ActivityMain editor;
    SingleTouchEventView view;
    Bitmap empty;
    /** Where a chosen 200x120 photo shows: centred in the view. */
    Rect photo;

    @Before
    public void setUp() throws Exception {
        Screens.resetAds();
        editor = openEditor(2, 0);
        view = editor.viewSignature;
        empty = shot();
        int left = (view.getWidth() - 200) / 2, top = (view.getHeight() - 120) / 2;
        photo = new Rect(left, top, left + 200, top + 120);
    }

    Bitmap shot() {
        return view.getImageFromView();
    }

    void click(int id) {
        shadowOf(editor).clickMenuItem(id);
    }

    /** The titles of a submenu, or, given a title, a click on that entry. */
    List<String> submenu(int id, String click) {
        Menu menu = new PopupMenu(editor, view).getMenu();
        editor.onCreateOptionsMenu(menu);
        SubMenu sub = menu.findItem(id).getSubMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < sub.size(); i++) {
            MenuItem item = sub.getItem(i);
            titles.add(item.getTitle().toString());
            if (item.getTitle().toString().equals(click)) {
                editor.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            }
        }
        return titles;
    }

    /** Picks a width x 3/5 width picture, red on the left half and blue on the right. */
    void choosePhoto(int result, int width) throws Exception {
        click(R.id.menu_choose_photo);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        Bitmap picture = Bitmap.createBitmap(width, width * 3 / 5, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < width * 3 / 5; y++) {
                picture.setPixel(x, y, x < width / 2 ? RED : BLUE);
            }
        }
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(request.intent, result, new Intent().setData(Uri.fromFile(file)));
    }

    void assertShows(Bitmap expected) {
        assertTrue(changed(expected, shot()).isEmpty());
    }

    @Test
    public void textIsWrittenCentredAndDragged() {
        editor.edtCocaText.setText("Anna");
        Rect anna = changed(empty, shot());
        // Centred across, standing on the line 20 px below the middle.
        assertEquals(view.getWidth() / 2f, anna.exactCenterX(), 3);
        assertEquals(view.getHeight() / 2 + 20, anna.bottom, 4);
        editor.edtCocaText.setText("Anna Lee");
        Rect longer = changed(empty, shot());
        assertTrue(longer.width() > anna.width() + 40);
        editor.edtCocaText.setText("Anna");

        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        touch(view, ACTION_DOWN, x, y);
        touch(view, ACTION_MOVE, x - 40, y + 60);
        touch(view, ACTION_UP, x - 40, y + 60);
        Rect moved = changed(empty, shot());
        assertEquals(x - 40, moved.exactCenterX(), 3);
        assertEquals(y + 60, moved.bottom, 4);

        // Turned 45 degrees, the text is still caught near its end. Red shows on white too.
        submenu(R.id.menu_color, "Red");
        click(R.id.menu_rotate_text_right);
        Rect turned = changed(empty, shot());
        float end = 0.33f * anna.width();
        touch(view, ACTION_DOWN, x - 40 + end, y + 60 + end);
        touch(view, ACTION_MOVE, x, y);
        turned.offset(40, -60);
        assertEquals(turned, changed(empty, shot()));

        editor.edtCocaText.setText("");
        assertShows(empty);
    }

    @Test
    public void textSizeColourFontRotationAndCancel() {
        editor.edtCocaText.setText("Anna");
        Bitmap written = shot();
        Rect flat = changed(empty, written);
        click(R.id.menu_bigger);
        click(R.id.menu_bigger);
        assertTrue(changed(empty, shot()).width() > flat.width() * 1.2);
        click(R.id.menu_cancel);
        assertShows(written);

        submenu(R.id.menu_color, "Red");
        Bitmap red = shot();
        int reds = 0;
        for (int x = flat.left; x < flat.right; x++) {
            for (int y = flat.top; y < flat.bottom; y++) {
                reds += red.getPixel(x, y) == RED ? 1 : 0;
            }
        }
        assertTrue(reds > 50);

        click(R.id.menu_rotate_text_right);
        Rect turned = changed(empty, shot());
        assertTrue(turned.height() > 2 * flat.height());
        click(R.id.menu_rotate_text_left);

        assertEquals(List.of("COKE4U.TTF"), submenu(R.id.menu_font, "COKE4U.TTF"));
        assertEquals(flat, changed(empty, shot()));
    }

    @Test
    public void chosenPhotoShowsCentredAndIsDragged() throws Exception {
        choosePhoto(Activity.RESULT_CANCELED, 200);
        assertShows(empty);
        choosePhoto(Activity.RESULT_OK, 200);
        assertEquals(photo, changed(empty, shot()));

        // A second finger stops the drag.
        touch(view, ACTION_DOWN, photo.centerX(), photo.centerY());
        touch(view, ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), photo.centerX(), photo.centerY(), photo.centerX() + 60, photo.centerY());
        touch(view, ACTION_MOVE, photo.centerX() + 30, photo.centerY() + 40, photo.centerX() + 90, photo.centerY() + 40);
        assertEquals(photo, changed(empty, shot()));

        touch(view, ACTION_DOWN, photo.centerX(), photo.centerY());
        touch(view, ACTION_MOVE, photo.centerX() + 30, photo.centerY() + 40);
        touch(view, ACTION_UP, photo.centerX() + 30, photo.centerY() + 40);
        photo.offset(30, 40);
        assertEquals(photo, changed(empty, shot()));

        // Halved until no larger than the 320x296 view: 1000x600 shows as 250x150.
        choosePhoto(Activity.RESULT_OK, 1000);
        Rect big = changed(empty, shot());
        assertEquals(250, big.width());
        assertEquals(150, big.height());
    }

    @Test
    public void photoZoomRotateRoundOpacityDistortAndCancel() throws Exception {
        choosePhoto(Activity.RESULT_OK, 200);
        Bitmap chosen = shot();
        click(R.id.menu_zoom_out);
        assertEquals(new Rect(photo.left, photo.top, photo.left + 100, photo.top + 60), changed(empty, shot()));
        click(R.id.menu_zoom_in);
        assertEquals(photo, changed(empty, shot()));

        click(R.id.menu_rotate_photo_right);
        assertTrue(changed(empty, shot()).height() > 200);
        click(R.id.menu_rotate_photo_left);
        assertShows(chosen);
        // Turned 135 degrees, it is still caught off its middle.
        for (int turn = 0; turn < 3; turn++) {
            click(R.id.menu_rotate_photo_right);
        }
        Rect turned = changed(empty, shot());
        touch(view, ACTION_DOWN, photo.centerX() - 40, photo.centerY() + 80);
        touch(view, ACTION_MOVE, photo.centerX() + 10, photo.centerY());
        turned.offset(10, 0);
        assertEquals(turned, changed(empty, shot()));
        touch(view, ACTION_MOVE, photo.centerX(), photo.centerY());
        for (int turn = 0; turn < 3; turn++) {
            click(R.id.menu_rotate_photo_left);
        }
        assertShows(chosen);

        click(R.id.menu_round);
        Bitmap round = shot();
        assertEquals(empty.getPixel(photo.left + 2, photo.top + 2), round.getPixel(photo.left + 2, photo.top + 2));
        assertNotEquals(empty.getPixel(photo.centerX(), photo.centerY()), round.getPixel(photo.centerX(), photo.centerY()));
        click(R.id.menu_rectangle);
        assertShows(chosen);

        int x = photo.left + 50, y = photo.centerY();
        editor.sbOpacityFace.setProgress(255);
        assertEquals(RED, shot().getPixel(x, y));
        editor.sbOpacityFace.setProgress(100);
        assertTrue(Color.red(shot().getPixel(x, y)) < Color.red(chosen.getPixel(x, y)));
        editor.sbOpacityFace.setProgress(128);
        assertShows(chosen);

        // 2 of 10 steps off the middle bends the edges out by a fifth of a half side.
        editor.sbDistortHorizontal.setProgress(12);
        Bitmap bent = shot();
        assertEquals(240, changed(empty, bent).width());
        Rect topRow = changed(Bitmap.createBitmap(empty, 0, photo.top, empty.getWidth(), 1),
                Bitmap.createBitmap(bent, 0, photo.top, empty.getWidth(), 1));
        assertEquals(200, topRow.width(), 2);
        editor.sbDistortHorizontal.setProgress(10);
        assertShows(chosen);
        editor.sbDistortVertical.setProgress(12);
        assertEquals(144, changed(empty, shot()).height());
        editor.sbDistortVertical.setProgress(10);
        assertShows(chosen);

        click(R.id.menu_zoom_out);
        click(R.id.menu_cancel);
        assertShows(chosen);
    }

    void pinch(float x, float y, float from, float to) {
        touch(view, ACTION_DOWN, x - from / 2, y);
        touch(view, ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), x - from / 2, y, x + from / 2, y);
        for (int step = 1; step <= 10; step++) {
            float span = from + (to - from) * step / 10;
            touch(view, ACTION_MOVE, x - span / 2, y, x + span / 2, y);
        }
        touch(view, ACTION_POINTER_UP | (1 << ACTION_POINTER_INDEX_SHIFT), x - to / 2, y, x + to / 2, y);
        touch(view, ACTION_UP, x - to / 2, y);
    }

    @Test
    public void pinchScalesThePhotoUntilDoneOrCancel() throws Exception {
        choosePhoto(Activity.RESULT_OK, 200);
        click(R.id.menu_zoom_out);
        Rect small = changed(empty, shot());
        click(R.id.menu_scale);
        pinch(view.getWidth() / 2f, photo.centerY(), 180, 300);
        Rect pinched = changed(empty, shot());
        assertTrue(pinched.width() > small.width() * 1.2);
        click(R.id.menu_done);
        Rect done = changed(empty, shot());
        assertEquals(pinched.width(), done.width(), 2);
        assertEquals(pinched.height(), done.height(), 2);

        click(R.id.menu_scale);
        pinch(view.getWidth() / 2f, photo.centerY(), 180, 300);
        assertTrue(changed(empty, shot()).width() > done.width() * 1.2);
        click(R.id.menu_cancel);
        assertEquals(done, changed(empty, shot()));

        // Turned, it is scaled about its middle.
        click(R.id.menu_rotate_photo_right);
        click(R.id.menu_scale);
        pinch(view.getWidth() / 2f, photo.centerY(), 300, 180);
        Rect turned = changed(empty, shot());
        assertEquals(done.exactCenterX(), turned.exactCenterX(), 2);
        assertEquals(done.exactCenterY(), turned.exactCenterY(), 2);
    }

    void select(int left, int top, int right, int bottom) {
        touch(view, ACTION_DOWN, left, top);
        touch(view, ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), left, top, right, bottom);
        touch(view, ACTION_MOVE, left, top, right, bottom);
        touch(view, ACTION_POINTER_UP | (1 << ACTION_POINTER_INDEX_SHIFT), left, top, right, bottom);
        touch(view, ACTION_UP, left, top);
    }

    @Test
    public void twoFingerRectangleCropsThePhoto() throws Exception {
        choosePhoto(Activity.RESULT_OK, 200);
        editor.sbOpacityFace.setProgress(255);
        // Untouched since it was chosen. The selection is read 20 px up and left of the
        // fingers: photo columns 70 to 120.
        click(R.id.menu_crop);
        select(photo.left + 90, photo.top + 30, photo.left + 140, photo.top + 90);
        click(R.id.menu_done);
        Bitmap cropped = shot();
        assertEquals(new Rect(photo.left, photo.top, photo.left + 50, photo.top + 60), changed(empty, cropped));
        assertEquals(RED, cropped.getPixel(photo.left + 29, photo.top + 30));
        assertEquals(BLUE, cropped.getPixel(photo.left + 30, photo.top + 30));

        click(R.id.menu_crop);
        click(R.id.menu_done);
        click(R.id.menu_cancel);
        assertShows(cropped);

        click(R.id.menu_crop);
        select(photo.left + 10, photo.top + 30, photo.left + 40, photo.top + 50);
        click(R.id.menu_cancel);
        assertShows(cropped);

        // Turned upright, red on top: the selection is held to what shows.
        choosePhoto(Activity.RESULT_OK, 200);
        click(R.id.menu_rotate_photo_right);
        click(R.id.menu_rotate_photo_right);
        click(R.id.menu_crop);
        select(photo.centerX() - 10, photo.centerY() - 40, photo.centerX() + 50, photo.centerY() + 80);
        click(R.id.menu_done);
        Bitmap upright = shot();
        assertEquals(new Rect(photo.left, photo.top, photo.left + 60, photo.top + 120), changed(empty, upright));
        assertEquals(RED, upright.getPixel(photo.left + 50, photo.top + 10));
        assertEquals(BLUE, upright.getPixel(photo.left + 50, photo.top + 110));
    }

    @Test
    public void saveWritesThePictureAsPng() throws Exception {
        editor.edtCocaText.setText("Anna");
        Rect text = changed(empty, shot());
        choosePhoto(Activity.RESULT_OK, 200);
        editor.sbOpacityFace.setProgress(255);
        click(R.id.menu_save);

        File[] files = editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        assertEquals(files[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        byte[] png = Files.readAllBytes(files[0].toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertTrue(saved.sameAs(shot()));
        assertEquals(SODA, saved.getPixel(view.getWidth() / 2, 5));
        assertEquals(RED, saved.getPixel(photo.left + 5, photo.top + 5));
        int white = 0;
        for (int x = text.left; x < text.right; x++) {
            white += saved.getPixel(x, photo.centerY() + 10) == Color.WHITE ? 1 : 0;
        }
        assertTrue(white > 4);
    }
}
