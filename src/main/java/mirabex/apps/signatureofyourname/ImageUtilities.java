package mirabex.apps.signatureofyourname;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Bitmap helpers for the grids, the preview and SingleTouchEventView.
 */
public class ImageUtilities {

	/**
	 * Decodes the resource with the largest power-of-two inSampleSize that keeps it at least
	 * reqWidth x reqHeight: a 300x200 resource asked for 100x100 decodes as 150x100.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
			int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		options.inSampleSize = 1;
		// A size of 0 (a view not laid out yet) counts as 1, so the loop ends.
		while (options.outWidth / (options.inSampleSize * 2) >= Math.max(reqWidth, 1)
				&& options.outHeight / (options.inSampleSize * 2) >= Math.max(reqHeight, 1)) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * A copy of the same size, transparent outside the centred circle whose diameter is the
	 * shorter side.
	 */
	public static Bitmap getRoundedBitmap(Bitmap src) {
		Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(src.getWidth() / 2f, src.getHeight() / 2f,
				Math.min(src.getWidth(), src.getHeight()) / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, 0, 0, paint);
		return output;
	}

	/**
	 * Stretches each row sideways about the centre, by dx px on each side at the middle row and
	 * by nothing at the top and bottom rows, so the left and right edges become arcs (outwards
	 * for a positive dx, inwards for a negative one). The result is 2 * max(dx, 0) px wider.
	 */
	public static Bitmap getRadiusBitmapHorizontal(Bitmap src, int dx, int dy) {
		int width = src.getWidth(), height = src.getHeight();
		int grow = Math.max(dx, 0);
		Bitmap output = Bitmap.createBitmap(width + 2 * grow, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		for (int y = 0; y < height; y++) {
			// Half a sine wave: 0 at the first and last row, dx at the middle one.
			float offset = height > 1 ? dx * (float) Math.sin(Math.PI * y / (height - 1)) : dx;
			canvas.drawBitmap(src, new Rect(0, y, width, y + 1),
					new RectF(grow - offset, y, grow + width + offset, y + 1), paint);
		}
		return output;
	}

	/**
	 * The same for the columns, by dy px: the top and bottom edges become arcs and the result is
	 * 2 * max(dy, 0) px taller. The picture is turned a quarter, bent as rows and turned back.
	 */
	public static Bitmap getRadiusBitmapVertical(Bitmap src, int dx, int dy) {
		Matrix turn = new Matrix();
		turn.setRotate(90);
		Bitmap bent = getRadiusBitmapHorizontal(Bitmap.createBitmap(src, 0, 0, src.getWidth(),
				src.getHeight(), turn, false), dy, 0);
		turn.setRotate(-90);
		return Bitmap.createBitmap(bent, 0, 0, bent.getWidth(), bent.getHeight(), turn, false);
	}
}
