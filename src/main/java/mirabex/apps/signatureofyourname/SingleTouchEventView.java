package mirabex.apps.signatureofyourname;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SingleTouchEventView extends SurfaceView implements SurfaceHolder.Callback {
	// Defaults
	public final float DEFAULT_STROKE_WIDTH = 3f;

	private Paint paint = new Paint();
	private Path path = new Path();

	public static final int MODE_TEXT = 1;
	public static final int MODE_FACE = 2;
	public static final int MODE_CROP = 3;
	public static final int MODE_SCALE = 4;
	final String TAG = "SingleTouchEventView";
	final int MAX_DEGREE_FACE = 10;
	final int MIN_DEGREE_FACE = 1;
	private Bitmap bgFromView;
	private float scaleFactor = 1.0f;
	Paint recPaint = new Paint();
	float MIN_CONSTANT = 20.0f;
	private ScaleGestureDetector scaleGestureDetector;
	Bitmap bitmapBoderImageResize;
	Bitmap bitmapBorderImage;
	Context context;
	final float ROTATE_DEGREEMENT = 45.0f;
	int rotateDegree, rotateDegreeBackup;
	public float textSize, textSizeBackup;
	int colorCocatext, colorCocatextBackup;
	String fontType, fontTypeBackup;
	Bitmap backdrop;
	private String cocaText;
	Bitmap backgroundCoca;
	private int mode;
	private float middleX, middleY;
	Boolean canMove, isMultitouch;
	// for Face Icon
	Bitmap mFaceIcon, mFaceIconBackup;
	Bitmap mFaceIconRectangleCrop;
	float rotateFaceIcon;
	float xFaceIcon, yFaceicon, zoomFaceIcon;
	private PointF firstPoint, secondPoint;

	Boolean isRoundFaceIcon;
	private int opacityFaceDegree, opacityFaceDegreeBackup;
	private SparseArray<PointF> mActivePointers;
	int distortDegree;
	float beginX, beginY;

	public SingleTouchEventView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		textSize = 60f;
		colorCocatext = Color.WHITE;
		fontType = "COKE4U.TTF";

		// SurfaceView skips onDraw by default; this lets invalidate() repaint the view.
		setWillNotDraw(false);
		backgroundCoca = BitmapFactory.decodeResource(getResources(),
				R.drawable.coca);
		paint.setTypeface(Typeface.createFromAsset(context.getAssets(),
				"fonts/" + fontType));
		paint.setAntiAlias(true);
		paint.setColor(colorCocatext);
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		this.setDrawingCacheEnabled(true);
		this.buildDrawingCache();
		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		cocaText = "";
		// The decoded resource is dropped here, so no background is drawn until setBackgroundCoca
		// supplies one.
		backgroundCoca = null;
		mode = MODE_TEXT;
		canMove = false;
		// for Face Icon
		mFaceIcon = null;
		initFaceicon();
		mActivePointers = new SparseArray<PointF>();
		recPaint.setColor(Color.WHITE);
		recPaint.setStrokeWidth(30);
		isRoundFaceIcon = false;
		opacityFaceDegree = 128;// 77 ~ 255
		initScale();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// CLEAR mode wipes the surface to transparent whatever the colour argument, which the
		// translucent holder format lets show through.
		canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
		// backdrop is built in surfaceCreated. Draw order is backdrop, pen path,
		// background bitmap, then the mode's layers, each on top of the last.
		canvas.drawBitmap(backdrop, 0.0f, 0.0f, paint);
		canvas.drawPath(path, paint);

		if (backgroundCoca != null) {
			canvas.drawBitmap(
					backgroundCoca,
					((getWidth() / 2) - (backgroundCoca.getWidth() / 2)),
					0.0f,
					paint);
		}

		if (mode == MODE_TEXT) {
			onDrawModeText(canvas);
		} else if (mode == MODE_FACE) {
			onDrawModeFace(canvas);
		} else if (mode == MODE_CROP) {
			onDrawModeCrop(canvas);
		} else if (mode == MODE_SCALE) {
			onDrawModeScale(canvas);
		}
	}

	/**
	 * call this method to init Pen Style after this view is completely created
	 * 
	 * @param sw
	 */

	public void setPaintStrokeWidth(float sw) {
		paint.setStrokeWidth(sw);
	}

	/**
	 * call this method to get ImageView (type Bitmap)
	 * 
	 * @return Bitmap, or null if it could not be created
	 */
	public Bitmap getImageFromView() {
		// Returns null when the bitmap cannot be allocated, including when memory runs out.
		try {
			Bitmap bitmap = Bitmap.createBitmap(
					getWidth(),
					getHeight(),
					Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bitmap);
			draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError oe) {
			oe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * call this method to set Color to Pen
	 * 
	 * @param col
	 */
	public void setColorToPen(int col) {
		paint.setColor(col);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Bitmap bitmap = ImageUtilities.decodeSampledBitmapFromResource(
				getResources(),
				R.drawable.white_screen,
				getWidth(),
				getHeight());
		// Scales the backdrop to the view's height and keeps its aspect ratio. A 1600x2400 bitmap
		// in a 1200 px tall view gives scale 2 and an 800x1200 result. On failure backdrop keeps
		// its old value.
		final float scale = (float) bitmap.getHeight() / (float) getHeight();
		final int newWidth = Math.round(bitmap.getWidth() / scale);
		final int newHeight = Math.round(bitmap.getHeight() / scale);
		try {
			backdrop = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
		} catch (OutOfMemoryError oe) {
			oe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public Bitmap getBackgroundCoca() {
		return backgroundCoca;
	}

	/**
	 * call this method to set Background Coca Cola (drawn centered at the top
	 * of the SurfaceView)
	 * 
	 * @param backgroundCoca
	 */
	public void setBackgroundCoca(Bitmap backgroundCoca) {
		// Null is ignored, so this cannot clear the background.
		if (backgroundCoca != null) {
			this.backgroundCoca = backgroundCoca;
			invalidate();
		}
	}

	public String getCocaText() {
		return cocaText;
	}

	/**
	 * call this method to set your Text (the word displayed on the SurfaceView
	 * like that: Coca-Cola)
	 * 
	 * @param cocaText
	 */
	public void setCocaText(String cocaText) {
		this.cocaText = cocaText;
		invalidate();
	}

	public int getMode() {
		return mode;
	}

	/**
	 * call this method to set Mode of SurfaceView
	 * 
	 * @param mode
	 */
	public void setMode(int mode) {
		this.mode = mode;
		// Entering crop mode loads the border image near 302x302 and snapshots the face icon into
		// bgFromView, the source the crop is cut from. Any other mode recycles the border and crop
		// bitmaps, so they must not be drawn after leaving crop mode.
		if (mode == MODE_CROP) {
			bitmapBorderImage = ImageUtilities.decodeSampledBitmapFromResource(
					getResources(),
					R.drawable.border_face,
					302,
					302);
			getBitmapWhenStartCropMode();
			invalidate();
		} else {
			if (mode == MODE_SCALE) {
				// A fresh detector starts the scale gesture with no leftover state; scaleFactor
				// itself is kept.
				initScale();
			}

			if (bitmapBorderImage != null) {
				bitmapBorderImage.recycle();
			}
			if (mFaceIconRectangleCrop != null) {
				mFaceIconRectangleCrop.recycle();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float eventX = event.getX();
		float eventY = event.getY();
		// Whether to reload canvas or not
		boolean isReload = true;

		// mode = 1 cocatext
		if (mode == MODE_TEXT) {
			touchWithTextMode(
					event,
					eventX,
					eventY,
					isReload);
			// mode = 2 image icon
		} else if (mode == MODE_FACE) {
			// The detector sees every face-mode event before the drag handler, so scaleFactor can
			// change during a drag.
			scaleGestureDetector.onTouchEvent(event);
			touchWithFaceMode(
					event,
					eventX,
					eventY,
					isReload);
		} else if (mode == MODE_CROP) {
			touchWithCropMode(
					event,
					eventX,
					eventY,
					isReload);
		} else if (mode == MODE_SCALE) {
			scaleGestureDetector.onTouchEvent(event);
		}

		if (isReload) {
			invalidate();
		}
		// Returning true keeps the view receiving the rest of each gesture. isReload is never
		// cleared, so every event repaints.
		return true;
	}

	/**
	 * Hit test for the text. The box around (middleX, middleY) is rotated, reordered so min <=
	 * max, and padded by MIN_CONSTANT on every side so near misses still count. With rotateDegree
	 * 0 and a text width of 200, half-extent 100 plus 20 gives middleX-120..middleX+120, and the
	 * same span about middleY.
	 */
	boolean isCollision(float eX, float eY) {
		float widthCocatext = paint.measureText(cocaText) / 2.0f;
		float heightCocatext = paint.measureText(cocaText) / 2.0f;
		float cosRotate;
		float sinRotate;
		// The rotation is in degrees; absolute values make the box hold the rotated text at any
		// angle.
		cosRotate = (float) Math.abs(Math.cos(Math.toRadians(rotateDegree)));
		sinRotate = (float) Math.abs(Math.sin(Math.toRadians(rotateDegree)));
		float _minX, _minY, _maxX, _maxY;
		_minX = -widthCocatext;
		_maxX = widthCocatext;
		_minY = -heightCocatext;
		_maxY = heightCocatext;
		float minX, minY, maxX, maxY;
		maxX = middleX + _maxX * cosRotate + _maxY * sinRotate;
		maxY = middleY + _maxX * sinRotate + _maxY * cosRotate;
		minX = middleX + _minX * cosRotate + _minY * sinRotate;
		minY = middleY + _minX * sinRotate + _minY * cosRotate;

		// Swaps without a temporary: maxX 3 and minX 7 become maxX 10, minX 3, then maxX 7.
		if (maxX < minX) {
			maxX = maxX + minX;
			minX = maxX - minX;
			maxX = maxX - minX;
		}

		if (maxY < minY) {
			maxY = maxY + minY;
			minY = maxY - minY;
			maxY = maxY - minY;
		}
		maxX += MIN_CONSTANT;
		maxY += MIN_CONSTANT;
		minX -= MIN_CONSTANT;
		minY -= MIN_CONSTANT;
		Log.e(TAG, "maxX =" + maxX + " maxY =" + maxY + " minX=" + minX
				+ " minY=" + minY);
		Log.e(TAG, "eX = " + eX + " eY=" + eY);
		if (maxX < eX || minX > eX || maxY < eY || minY > eY) {
			return false;
		}
		return true;
	}

	/**
	 * Widens the rotated box by scaleFactor around the unscaled centre and pads it by 20 px for
	 * the hit test. Returns false when there is no face icon.
	 */
	boolean isCollisionWithFaceIcon(float eX, float eY) {
		boolean result = false;
		if (mFaceIcon != null && !mFaceIcon.equals(null)) {
			float width_face = mFaceIcon.getWidth() * scaleFactor;
			float height_face = mFaceIcon.getHeight() * scaleFactor;
			float middleX = xFaceIcon + mFaceIcon.getWidth() / 2;
			float middleY = yFaceicon + mFaceIcon.getHeight() / 2;
			float cosRotate;
			float sinRotate;
			// The rotation is in degrees; absolute values make the box hold the rotated icon at
			// any angle.
			cosRotate = (float) Math.abs(Math.cos(Math.toRadians(rotateFaceIcon)));
			sinRotate = (float) Math.abs(Math.sin(Math.toRadians(rotateFaceIcon)));
			float _minX, _minY, _maxX, _maxY;
			_minX = -width_face / 2.0f;
			_maxX = width_face / 2.0f;
			_minY = -height_face / 2.0f;
			_maxY = height_face / 2.0f;
			float minX, minY, maxX, maxY;
			maxX = middleX + _maxX * cosRotate + _maxY * sinRotate
					+ MIN_CONSTANT;
			maxY = middleY + _maxX * sinRotate + _maxY * cosRotate
					+ MIN_CONSTANT;
			minX = middleX + _minX * cosRotate + _minY * sinRotate
					- MIN_CONSTANT;
			minY = middleY + _minX * sinRotate + _minY * cosRotate
					- MIN_CONSTANT;
			if (maxX < minX) {
				maxX = maxX + minX;
				minX = maxX - minX;
				maxX = maxX - minX;
			}

			if (maxY < minY) {
				maxY = maxY + minY;
				minY = maxY - minY;
				maxY = maxY - minY;
			}
			if (maxX < eX || minX > eX || maxY < eY || minY > eY) {
				result = false;
			} else {
				result = true;
			}
			Log.e(TAG, "RESULT = " + result);
		}
		return result;
	}

	public void setDefaultMiddle() {
		// Default text anchor is the view centre, 20 px lower; middleY is the text baseline.
		middleX = getWidth() / 2;
		middleY = (getHeight() / 2) + 20;
	}

	/**
	 * call this method to set increase Degree of Text with increment (+)
	 */
	public void increaseRotate() {
		// Values of 360 and above lose one turn, so 315 + 45 becomes 0.
		rotateDegree += ROTATE_DEGREEMENT;
		if (rotateDegree >= 360) {
			rotateDegree -= 360;
		}
		Log.e(TAG, "Rotate = " + rotateDegree);
		invalidate();
	}

	/**
	 * call this method to set decrease Degree of Text with decrement (-)
	 */
	public void decreaseRotate() {
		// Values at or below 0 gain one turn, so 45 - 45 becomes 360, not 0.
		rotateDegree -= ROTATE_DEGREEMENT;
		if (rotateDegree <= 0) {
			rotateDegree += 360;
		}
		Log.e(TAG, "Rotate = " + rotateDegree);
		invalidate();
	}

	public float getTextSize() {
		return textSize;
	}

	/**
	 * call this method to set Size of Text displayed on the SurfaceView
	 * 
	 * @param tx
	 */
	public void setTextSize(float tx) {
		// Negative sizes are ignored; zero is accepted.
		if (tx < 0) {

		} else {
			textSize = tx;
			paint.setTextSize(textSize);
			invalidate();
		}
	}

	public int getColorCocatext() {
		return colorCocatext;
	}

	/**
	 * call this method to set Color of Text (CocaText)
	 * 
	 * @param colorCocatext
	 */
	public void setColorCocatext(int colorCocatext) {
		this.colorCocatext = colorCocatext;
		paint.setColor(colorCocatext);
		invalidate();
	}

	public String getFontType() {
		return fontType;
	}

	/**
	 * call this method to set TypeFace of Text by FileName font in Assets
	 * 
	 * @param fontType
	 */
	public void setFontType(String fontType) {
		// Null or empty names are ignored; others load from assets under "fonts/".
		if (fontType == null || fontType.equals("") || fontType.length() == 0) {

		} else {
			this.fontType = fontType;
			paint.setTypeface(Typeface.createFromAsset(context.getAssets(),
					"fonts/" + fontType));
			invalidate();
		}
	}

	// backup when begin change mode
	void backupView() {
		// Only the state of the current mode is saved, so restoreView must run in the same mode to
		// undo it.
		if (mode == MODE_TEXT) {
			try {
				textSizeBackup = textSize;
				rotateDegreeBackup = rotateDegree;
				colorCocatextBackup = colorCocatext;
				fontTypeBackup = fontType;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				mFaceIconBackup = mFaceIcon;
				opacityFaceDegreeBackup = opacityFaceDegree;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// restore when cancel change mode
	void restoreView() {
		if (mode == MODE_TEXT) {
			try {
				textSize = textSizeBackup;
				rotateDegree = rotateDegreeBackup;
				colorCocatext = colorCocatextBackup;
				fontType = fontTypeBackup;
				// The paint holds the live text state, so the restored values are applied to it
				// again.
				paint.setTypeface(Typeface.createFromAsset(context.getAssets(),
						"fonts/" + fontType));
				paint.setColor(colorCocatext);
				paint.setTextSize(textSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				mFaceIcon = mFaceIconBackup;
				opacityFaceDegree = opacityFaceDegreeBackup;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		invalidate();
	}

	public float getxFaceIcon() {
		return xFaceIcon;
	}

	public void setxFaceIcon(int xFaceIcon) {
		this.xFaceIcon = xFaceIcon;
	}

	public float getyFaceicon() {
		return yFaceicon;
	}

	public void setyFaceicon(int yFaceicon) {
		this.yFaceicon = yFaceicon;
	}

	public void initFaceicon() {
		// Before layout the size is 0, so when called from the constructor the icon position
		// starts at 0,0.
		if (getWidth() > 0 && getHeight() > 0) {
			xFaceIcon = getWidth() / 2;
			yFaceicon = getHeight() / 2;
		} else {
			xFaceIcon = 0.0f;
			yFaceicon = 0.0f;
		}
		zoomFaceIcon = 5.0f;
		bitmapBorderImage = null;
	}

	/**
	 * call this method to set Configurations for FaceIcon Image
	 * 
	 * @param x
	 * @param y
	 * @param rotate
	 * @param zoom
	 */
	public void configurationFaceIcon(float x, float y, float rotate,
			float zoom) {
		this.xFaceIcon = x;
		this.yFaceicon = y;
		this.rotateFaceIcon = rotate;
		this.zoomFaceIcon = zoom;
	}

	public Bitmap getFaceIcon() {
		return mFaceIcon;
	}

	/**
	 * call this method to set FaceIcon Image only (this may not cause view to
	 * be re-load) if you want to reload view, pls using setFaceIconWithReload
	 * method
	 * 
	 * @param mFaceIcon
	 */
	public void setFaceIcon(Bitmap mFaceIcon) {
		// Makes this bitmap the base that distort, round and zoom work from; the view is not
		// repainted.
		this.mFaceIcon = mFaceIcon;
		mFaceIconBackup = mFaceIcon;
		distortDegree = 0;
	}

	/**
	 * call this method to set FaceIcon with reload canvas
	 * 
	 * @param mFaceIcon
	 */
	public void setFaceIconWithReload(Bitmap mFaceIcon) {
		try {
			this.mFaceIcon = mFaceIcon;
			mFaceIconBackup = mFaceIcon;
			distortDegree = 0;
			if (getWidth() > 0 && getHeight() > 0) {
				// Centres the icon with integer division: a 1080 px wide view and a 300 px icon
				// give x = 390.
				xFaceIcon = (getWidth() - mFaceIcon.getWidth()) / 2;
				yFaceicon = (getHeight() - mFaceIcon.getHeight()) / 2;
			} else {
				xFaceIcon = 0.0f;
				yFaceicon = 0.0f;
			}
		} catch (OutOfMemoryError oe) {
			oe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		invalidate();
	}

	/**
	 * call this method to set zoom for FaceIcon Image
	 * 
	 * @param degree
	 */
	public void setZoomDegreeFace(float degree) {
		if (mFaceIcon != null) {
			// Clamped to 1..10. The current icon is scaled, not the backup, so repeated calls
			// compound: a 100 px icon at 2 becomes 200, then 400.
			if (degree > MAX_DEGREE_FACE) {
				degree = MAX_DEGREE_FACE;
			}

			if (degree < MIN_DEGREE_FACE) {
				degree = MIN_DEGREE_FACE;
			}
			zoomFaceIcon = degree;
			mFaceIcon = Bitmap.createScaledBitmap(
					mFaceIcon,
					(int) (mFaceIcon.getWidth() * degree),
					(int) (mFaceIcon.getHeight() * degree),
					true);
			invalidate();
		}
	}

	/**
	 * Each step resizes the backup to twice the current size. From the start value 5 the counter
	 * reaches 10 after five steps, so at most 32x; a sixth call only re-clamps.
	 */
	public void zoomInDegreeFace() {
		if (mFaceIcon != null) {
			zoomFaceIcon++;
			if (zoomFaceIcon > MAX_DEGREE_FACE) {
				zoomFaceIcon = MAX_DEGREE_FACE;
			} else {
				mFaceIcon = Bitmap.createScaledBitmap(
						mFaceIconBackup,
						mFaceIcon.getWidth() * 2,
						mFaceIcon.getHeight() * 2,
						true);
				invalidate();
			}
		}
	}

	/**
	 * Each step resizes the backup to half the current size, truncating. From 5 there are four
	 * steps down to 1, so at most 1/16; a fifth call only re-clamps.
	 */
	public void zoomOutDegreeFace() {
		if (mFaceIcon != null) {
			zoomFaceIcon--;
			if (zoomFaceIcon < MIN_DEGREE_FACE) {
				zoomFaceIcon = MIN_DEGREE_FACE;
			} else {
				mFaceIcon = Bitmap.createScaledBitmap(
						mFaceIconBackup,
						(int) (mFaceIcon.getWidth() * 0.5),
						(int) (mFaceIcon.getHeight() * 0.5),
						true);
				invalidate();
			}
		}
	}

	/**
	 * call this method to set rotate for FaceIcon Image by degree angle you
	 * want
	 * 
	 * @param degree
	 */
	public void setRotateFace(float degree) {
		this.rotateFaceIcon = degree;
		invalidate();
	}

	/**
	 * call this method to set rotate for FaceIcon Image with 45 degree to left
	 * (ROTATE)
	 */
	public void setRotateFaceLeft45() {
		// Normalises into 0..360, so 0 - 45 gives 315. 360 itself is kept, since only values above
		// 360 wrap.
		rotateFaceIcon -= 45f;
		while (rotateFaceIcon > 360f) {
			rotateFaceIcon -= 360f;
		}
		while (rotateFaceIcon < 0.0f) {
			rotateFaceIcon += 360f;
		}
		invalidate();
	}

	/**
	 * call this method to set rotate for FaceIcon Image with 45 degree to right
	 * (ROTATE)
	 */
	public void setRotateFaceRight45() {
		// 315 + 45 stays at 360, while 360 + 45 gives 405, which wraps to 45.
		rotateFaceIcon += 45f;
		while (rotateFaceIcon > 360f) {
			rotateFaceIcon -= 360f;
		}
		while (rotateFaceIcon < 0.0f) {
			rotateFaceIcon += 360f;
		}
		invalidate();
	}

	public void getBitmapFromView() {
		Bitmap returnedBitmap = Bitmap.createBitmap(
				getWidth(),
				getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		Drawable bgDrawable = getBackground();
		if (bgDrawable != null)
			bgDrawable.draw(canvas);
		else
			canvas.drawColor(Color.WHITE);
		this.draw(canvas);
		bgFromView = returnedBitmap;
	}

	/**
	 * Makes the selected rectangle the face icon and goes back to face mode. setMode recycles
	 * mFaceIconRectangleCrop, so a copy is kept. The cut is taken as the screen shows it, already
	 * turned, so it is drawn unturned. With no selection nothing changes.
	 */
	public void cropFaceIcon() {
		if (mFaceIconRectangleCrop != null && !mFaceIconRectangleCrop.isRecycled()) {
			setFaceIcon(mFaceIconRectangleCrop.copy(Bitmap.Config.ARGB_8888, false));
			rotateFaceIcon = 0.0f;
			setMode(MODE_FACE);
			invalidate();
		}
	}

	/**
	 * paddingSign multiplies the 20 px padding: 1 adds it, -1 subtracts it, 0 leaves it out.
	 */
	public float rotatePointX(float _x, float _y, float degree, float paddingSign) {
		float cosRotate;
		float sinRotate;
		cosRotate = (float) Math.cos(degree);
		sinRotate = (float) Math.sin(degree);
		return middleX + _x * cosRotate + _y * sinRotate + MIN_CONSTANT * paddingSign;
	}

	public float rotatePointY(float _x, float _y, float degree, float paddingSign) {
		float cosRotate;
		float sinRotate;
		cosRotate = (float) Math.cos(degree);
		sinRotate = (float) Math.sin(degree);
		return middleY + _x * sinRotate + _y * cosRotate + MIN_CONSTANT * paddingSign;
	}

	void getBitmapWhenStartCropMode() {
		if (mFaceIcon == null) {
			Log.e(TAG, "mface null");
		} else {
			Log.e(TAG, "mface khac null");
			// Snapshot of the face icon alone on a transparent bitmap, where the screen shows it,
			// which the crop reads from. Nothing is built when there is no face icon.
			Bitmap returnedBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(returnedBitmap);
			canvas.drawColor(android.R.color.transparent, PorterDuff.Mode.CLEAR);
			if (mFaceIcon != null && !mFaceIcon.equals(null)) {
				if (getWidth() > 0 && getHeight() > 0) {
					// The snapshot is drawn at full alpha, and the paint's previous alpha is put
					// back afterwards because the same paint draws the text.
					int old_alpha = paint.getAlpha();
					// if has rotate face icon
					if (rotateFaceIcon != 0.0f) {
						// rotate and draw face icon
						canvas.save();
						canvas.rotate(rotateFaceIcon, xFaceIcon
								+ mFaceIcon.getWidth() / 2,
								yFaceicon + mFaceIcon.getHeight() / 2);
						paint.setAlpha(255);
						// draw where the screen shows it so the crop is taken from there
						canvas.drawBitmap(mFaceIcon, xFaceIcon, yFaceicon, paint);
						canvas.restore();
					}
					// if has not rotate face
					else {
						paint.setAlpha(255);
						canvas.drawBitmap(mFaceIcon, xFaceIcon, yFaceicon,
								paint);
					}
					// re-add old alpha
					paint.setAlpha(old_alpha);
				}
			} else {
				canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
				Log.e(TAG, "DA draw mau trang");
			}
			bgFromView = returnedBitmap;
		}
	}

	void draw9Patch(Canvas canvas, int id, int left, int top, int right,
			int bottom) {
		// The cast throws ClassCastException if the resource is not a nine-patch.
		NinePatchDrawable npd = (NinePatchDrawable) getResources().getDrawable(
				id);
		npd.setBounds(left, top, right, bottom);
		npd.draw(canvas);
	}

	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// The factor accumulates across gestures and is held to 0.3..3.0: 2.5 times a pinch of
			// 1.5 gives 3.75, clamped to 3.0.
			scaleFactor *= detector.getScaleFactor();
			// Don't let the object get too small or too large.
			scaleFactor = Math.max(
					0.3f,
					Math.min(scaleFactor, 3.0f));
			invalidate();
			return true;
		}
	}

	void initScale() {
		// Create our ScaleGestureDetector
		setFocusable(true);
		scaleGestureDetector = new ScaleGestureDetector(context,
				new ScaleListener());
	}

	void cancelScale() {
		scaleFactor = 1f;
		mode = MODE_FACE;
		invalidate();
	}

	void saveScale() {
		// Arguments go height first, matching getResizedBitmap, so a 200x100 icon at 1.5 becomes
		// 300x150.
		mFaceIcon = getResizedBitmap(
				mFaceIcon,
				(int) (mFaceIcon.getHeight() * scaleFactor),
				(int) (mFaceIcon.getWidth() * scaleFactor));
		// The icon now has the scaled size, so it is drawn unscaled from here on.
		scaleFactor = 1f;
		mode = MODE_FACE;
		invalidate();
	}

	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		// Ratios of new to old size, e.g. width 200 to 300 gives 1.5; the matrix result is not
		// filtered.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);
		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
	}

	public void roundFaceIcon() {
		if (mFaceIcon != null) {
			// The unrounded bitmap stays in mFaceIconBackup so makeRectangleFace can restore it.
			mFaceIconBackup = mFaceIcon;
			mFaceIcon = ImageUtilities.getRoundedBitmap(mFaceIcon);
			isRoundFaceIcon = true;
			invalidate();
		}
	}

	void makeRectangleFace() {
		if (mFaceIcon != null) {
			isRoundFaceIcon = false;
			mFaceIcon = mFaceIconBackup;
			invalidate();
		}
	}

	/**
	 * get alpha used to draw the face icon (up to 255, where 255 is solid)
	 * 
	 * @return alpha of the face icon
	 */
	public int getOpacityFaceDegree() {
		return opacityFaceDegree;
	}

	/**
	 * call this method to set the alpha used to draw the face icon; values
	 * below 77 are raised to 77, 255 is solid
	 * 
	 * @param opacityFaceDegree
	 */
	public void setOpacityFaceDegree(int opacityFaceDegree) {
		// Only the lower bound is enforced; values below 77 become 77.
		this.opacityFaceDegree = opacityFaceDegree < 77 ? 77
				: opacityFaceDegree;
		invalidate();
	}

	/**
	 * call this method to set Distort Degree horizontal
	 * 
	 * @param modeDistort
	 * @param deg
	 */
	public void setDistortDegreeHorizontal(int modeDistort, int deg) {
		// deg is centred on 10. deg 10 restores the backup, and otherwise the offset is (deg - 10)
		// * width / 20. For a 200 px wide icon, deg 15 gives 50 px and deg 0 gives -100 px. It is
		// always derived from the backup, so calls don't compound.
		if (mFaceIcon != null && mFaceIconBackup != null) {
			if (deg - 10 == 0) {
				distortDegree = 0;
				mFaceIcon = mFaceIconBackup;
				invalidate();
			} else {
				distortDegree = deg - 10;
				float degree = deg - 10;
				degree = (degree * mFaceIconBackup.getWidth()) / 20;
				mFaceIcon = ImageUtilities.getRadiusBitmapHorizontal(
						mFaceIconBackup,
						(int) degree,
						0);
				invalidate();
			}
		}
	}

	/**
	 * call this method to get Distort Degree of SurfaceView
	 * 
	 * @return distort degree
	 */
	public int getDistortDegree() {
		// Adds back the centre of 10 so the value matches the deg passed to the distort setters.
		return distortDegree + 10;
	}

	/**
	 * call this method to set Distort Degree vertical
	 * 
	 * @param modeDistort
	 * @param deg
	 */
	public void setDistortDegreeVertical(int modeDistort, int deg) {
		// Same scale as the horizontal setter, measured against the icon height.
		if (mFaceIcon != null && mFaceIconBackup != null) {
			if (deg - 10 == 0) {
				distortDegree = 0;
				mFaceIcon = mFaceIconBackup;
				invalidate();
			} else {
				distortDegree = deg - 10;
				float degree = (deg - 10);
				degree = (degree * mFaceIconBackup.getHeight()) / 20;
				mFaceIcon = ImageUtilities.getRadiusBitmapVertical(
						mFaceIconBackup,
						0,
						(int) degree);
				invalidate();
			}
		}
	}

	// ////////////////////////////BUILD FOR setMode
	// TEXT/FACE////////////////////////////////////
	void touchWithTextMode(MotionEvent event, float eventX, float eventY,
			boolean isReload) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			canMove = isCollision(eventX, eventY);
			isMultitouch = false;
			Log.e(TAG, "can move = " + canMove);
			break;
		case MotionEvent.ACTION_MOVE:
			Log.e(TAG, "MOVE");
			if (canMove == true && isMultitouch == false) {
				middleX = eventX;
				middleY = eventY;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// multitouch
			isMultitouch = true;
			break;
		case MotionEvent.ACTION_UP:

			break;
		}

	}

	void touchWithFaceMode(MotionEvent event, float eventX, float eventY,
			boolean isReload) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// isMultitouch is reset on every first touch.
			canMove = isCollisionWithFaceIcon(eventX, eventY);
			isMultitouch = false;
			Log.e(TAG, "mode == 2");
			Log.e(TAG, "can move = " + canMove);
			break;
		case MotionEvent.ACTION_MOVE:
			Log.e(TAG, "MOVE");
			if (canMove == true && isMultitouch == false) {
				// Centres the icon under the finger; only the left and top edges are kept at 0 or
				// more.
				xFaceIcon = eventX - mFaceIcon.getWidth() / 2;
				yFaceicon = eventY - mFaceIcon.getHeight() / 2;
				if (xFaceIcon < 0) {
					xFaceIcon = 0.0f;
				}
				if (yFaceicon < 0) {
					yFaceicon = 0.0f;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// multitouch
			isMultitouch = true;
			break;
		case MotionEvent.ACTION_UP:

			break;
		}
	}

	void touchWithCropMode(MotionEvent event, float eventX, float eventY,
			boolean isReload) {
		// Masked action and action index let a second finger's down event be told apart from the
		// first.
		final int pointerIndex = event.getActionIndex();
		final int pointerId = event.getPointerId(pointerIndex);
		final int maskedAction = event.getActionMasked();

		switch (maskedAction) {
		case MotionEvent.ACTION_DOWN:
		// A new pointer always becomes firstPoint until the next move reassigns the points by
		// index.
		case MotionEvent.ACTION_POINTER_DOWN: {
			final PointF f = new PointF();
			f.x = event.getX(pointerIndex);
			f.y = event.getY(pointerIndex);
			mActivePointers.put(pointerId, f);
			firstPoint = f;
			Log.e(TAG, "ACTION DOWN");
			Log.e(TAG, "first X = " + f.x + " first Y =" + f.y);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			Log.e(TAG, "ACTION MOVE");
			// a pointer was moved
			for (int size = event.getPointerCount(), i = 0; i < size; i++) {
				if (i >= 2) {
					break;
				}

				// firstPoint and secondPoint end up as the same PointF objects stored in
				// mActivePointers, so the swaps and clamps below also rewrite the stored pointer
				// positions. Only pointer indices 0 and 1 are read.
				PointF point = mActivePointers.get(event.getPointerId(i));
				if (point != null) {
					point.x = event.getX(i);
					point.y = event.getY(i);
					if (i == 0) {
						firstPoint = point;
						Log.e(TAG, "first X =" + firstPoint.x + " first Y ="
								+ firstPoint.y);
					} else {
						secondPoint = point;
						Log.e(TAG, "second X =" + secondPoint.x + " second Y ="
								+ secondPoint.y);
					}
				}
			}
			if (firstPoint != null && secondPoint != null && mFaceIcon != null) {
				// SWAP IF FIRST X > SECOND X OR FIRST Y > SECOND Y
				if (!(firstPoint.x < secondPoint.x)) {
					firstPoint.x = firstPoint.x + secondPoint.x;
					secondPoint.x = firstPoint.x - secondPoint.x;
					firstPoint.x = firstPoint.x - secondPoint.x;
				}

				if (!(firstPoint.y < secondPoint.y)) {
					firstPoint.y = firstPoint.y + secondPoint.y;
					secondPoint.y = firstPoint.y - secondPoint.y;
					firstPoint.y = firstPoint.y - secondPoint.y;
				}
				float middleX;
				float middleY;
				middleX = xFaceIcon + mFaceIcon.getWidth() / 2;
				middleY = yFaceicon + mFaceIcon.getHeight() / 2;
				float cosRotate;
				float sinRotate;
				// degrees, and absolute values, as in isCollisionWithFaceIcon
				cosRotate = (float) Math.abs(Math.cos(Math.toRadians(rotateFaceIcon)));
				sinRotate = (float) Math.abs(Math.sin(Math.toRadians(rotateFaceIcon)));
				float _minX, _minY, _maxX, _maxY;
				_minX = xFaceIcon - middleX;
				_maxX = xFaceIcon + mFaceIcon.getWidth() - middleX;
				_minY = yFaceicon - middleY;
				_maxY = yFaceicon + mFaceIcon.getHeight() - middleY;

				float minX, minY, maxX, maxY;
				maxX = middleX + _maxX * cosRotate + _maxY * sinRotate
						+ MIN_CONSTANT;
				maxY = middleY + _maxX * sinRotate + _maxY * cosRotate
						+ MIN_CONSTANT;
				minX = middleX + _minX * cosRotate + _minY * sinRotate
						+ MIN_CONSTANT;
				minY = middleY + _minX * sinRotate + _minY * cosRotate
						+ MIN_CONSTANT;

				if (maxX < minX) {
					maxX = maxX + minX;
					minX = maxX - minX;
					maxX = maxX - minX;
				}

				if (maxY < minY) {
					maxY = maxY + minY;
					minY = maxY - minY;
					maxY = maxY - minY;
				}

				// keep the selection inside the face icon bounds
				if (firstPoint.x < minX) {

					firstPoint.x = minX;
				}

				if (firstPoint.y < minY) {
					firstPoint.y = minY;
				}

				if (secondPoint.x > maxX) {
					secondPoint.x = maxX;
				}

				if (secondPoint.y > maxY) {
					secondPoint.y = maxY;
				}

				// Undoes the 20 px offset the bounds carry. With the icon's left corner at 100, a
				// touch at 90 was clamped to 120 and ends at 100, and a touch at 150 ends at 130.
				firstPoint.x = firstPoint.x - MIN_CONSTANT;
				firstPoint.y = firstPoint.y - MIN_CONSTANT;
				secondPoint.x = secondPoint.x - MIN_CONSTANT;
				secondPoint.y = secondPoint.y - MIN_CONSTANT;

				// Bitmap.createBitmap rejects a zero or negative size, so each side is held to at
				// least 1 px.
				int width = Math.round(secondPoint.x - firstPoint.x) > 0 ? Math
						.round(secondPoint.x - firstPoint.x) : 1;
				int height = Math.round(secondPoint.y - firstPoint.y) > 0 ? Math
						.round(secondPoint.y - firstPoint.y) : 1;
				// The border slice is cut from the border bitmap's top-left and is 4 px larger
				// than the selection. If it runs past the border bitmap, or the crop runs past
				// bgFromView, createBitmap throws and the field is set to null, which
				// onDrawModeCrop skips.
				try {
					// FOR BITMAP BORDER
					bitmapBoderImageResize = Bitmap.createBitmap(
							bitmapBorderImage,
							0,
							0,
							width + 4,
							height + 4);
				} catch (OutOfMemoryError oe) {
					bitmapBoderImageResize = null;
					oe.printStackTrace();
				} catch (Exception e1) {
					bitmapBoderImageResize = null;
					e1.printStackTrace();
				}
				try {
					// FOR CROP FACE ICON
					mFaceIconRectangleCrop = Bitmap.createBitmap(
							bgFromView,
							Math.round(firstPoint.x),
							Math.round(firstPoint.y),
							width,
							height);
				} catch (OutOfMemoryError oe) {
					mFaceIconRectangleCrop = null;
					oe.printStackTrace();
				} catch (Exception e1) {
					mFaceIconRectangleCrop = null;
					e1.printStackTrace();
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL: {
			// Any finger lifting, or a cancel, forgets every tracked pointer, so a crop restarts
			// from the next down event.
			mActivePointers = new SparseArray<PointF>();
			break;
		}
		}
	}

	// /////////////////////////////////////onDraw for
	// setMode////////////////////////////////////////

	void onDrawModeText(Canvas canvas) {
		// get place for draw cocatext
		float widthCocatext = paint.measureText(cocaText);
		//
		// draw face icon
		drawFace(canvas);
		//
		// draw cocatext
		if (cocaText != null && !cocaText.equals("") && cocaText.length() >= 1
				&& getWidth() > 0 && getHeight() > 0) {
			// Centres the text horizontally about middleX: a width of 300 at middleX 540 starts at
			// 390.
			float xStart = middleX - widthCocatext / 2.0f;
			if (rotateDegree != 0) {
				canvas.save();
				canvas.rotate(
						rotateDegree,
						middleX,
						middleY);
				canvas.drawText(
						cocaText,
						xStart,
						middleY,
						paint);
				canvas.restore();
			} else {
				canvas.save();
				canvas.drawText(
						cocaText,
						xStart,
						middleY,
						paint);
				canvas.restore();
			}
		}
	}

	void onDrawModeFace(Canvas canvas) {

		// get place for draw cocatext
		float widthCocatext = paint.measureText(cocaText);
		//
		// draw face icon
		drawFace(canvas);

		// draw cocatext
		if (cocaText != null && !cocaText.equals("") && cocaText.length() >= 1
				&& getWidth() > 0 && getHeight() > 0) {
			float xStart = middleX - widthCocatext / 2.0f;
			if (rotateDegree != 0) {
				canvas.save();
				canvas.rotate(
						rotateDegree,
						middleX,
						middleY);
				canvas.drawText(
						cocaText,
						xStart,
						middleY,
						paint);
				canvas.restore();
			} else {
				canvas.save();
				canvas.drawText(
						cocaText,
						xStart,
						middleY,
						paint);
				canvas.restore();
			}
		}
	}

	void onDrawModeCrop(Canvas canvas) {
		// get place for draw cocatext
		float widthCocatext = paint.measureText(cocaText);

		// draw face icon
		if (mFaceIcon != null && !mFaceIcon.equals(null) && getWidth() > 0
				&& getHeight() > 0) {
			if (rotateFaceIcon != 0.0f) {
				// rotate and draw face icon
				canvas.save();
				canvas.rotate(rotateFaceIcon,
						(xFaceIcon + mFaceIcon.getWidth() / 2),
						(yFaceicon + mFaceIcon.getHeight() / 2));
				paint.setAlpha(opacityFaceDegree);
				canvas.drawBitmap(
						mFaceIcon,
						xFaceIcon,
						yFaceicon,
						paint);
				paint.setAlpha(255);
				canvas.restore();
			} else {
				paint.setAlpha(opacityFaceDegree);
				canvas.drawBitmap(
						mFaceIcon,
						xFaceIcon,
						yFaceicon,
						paint);
				paint.setAlpha(255);
			}
		}

		// draw cocatext
		if (cocaText != null && !cocaText.equals("") && cocaText.length() >= 1
				&& getWidth() > 0 && getHeight() > 0) {
			float xStart = middleX - widthCocatext / 2.0f;
			if (rotateDegree != 0) {
				canvas.save();
				canvas.rotate(rotateDegree,
						middleX,
						middleY);
				canvas.drawText(
						cocaText,
						xStart,
						middleY,
						paint);
				canvas.restore();
			} else {
				canvas.save();
				canvas.drawText(cocaText,
						xStart,
						middleY,
						paint);
				canvas.restore();
			}
		}
		// if touch twice points on screen, screen will darker, if not touch, not need to darker
		if (firstPoint != null && secondPoint != null) {
			// Black at alpha 80 of 255 darkens the whole view under the preview while a selection
			// is active.
			canvas.drawColor(Color.argb(80, 0, 0, 0));
			if (mFaceIconRectangleCrop != null) {
				// draw mFaceIconRectangleCrop here
				canvas.drawBitmap(
						mFaceIconRectangleCrop,
						firstPoint.x,
						firstPoint.y,
						paint);
			}
			// Clearing the points means the dim overlay and crop preview show only on the frame
			// after a move. The next ACTION_MOVE sets them again from mActivePointers.
			firstPoint = null;
			secondPoint = null;
		}

	}

	void onDrawModeScale(Canvas canvas) {
		float widthCocatext = paint.measureText(cocaText);
		// the pinch scales the face icon as drawFace draws it
		drawFace(canvas);
		if (cocaText != null && !cocaText.equals("") && cocaText.length() >= 1
				&& getWidth() > 0 && getHeight() > 0) {
			float xStart = middleX - widthCocatext / 2.0f;
			if (rotateDegree != 0) {
				canvas.save();
				canvas.rotate(
						rotateDegree,
						middleX,
						middleY);
				canvas.drawText(
						cocaText,
						xStart,
						middleY,
						paint);
				canvas.restore();
			} else {
				canvas.save();
				canvas.drawText(
						cocaText,
						xStart,
						middleY,
						paint);
				canvas.restore();
			}
		}
	}

	void resetDistour() {
		distortDegree = 0;
	}

	void drawFace(Canvas canvas) {
		// draw face if have
		if (mFaceIcon != null && !mFaceIcon.equals(null) && getWidth() > 0
				&& getHeight() > 0) {
			// has rotate face icon
			if (rotateFaceIcon != 0.0f) {
				// rotate and draw face icon
				canvas.save();
				// has scale
				if (scaleFactor != 1.0f) {
					// Translating to the icon centre makes scale and rotate pivot there, and
					// drawing at minus half the size puts that centre on the origin. An icon at
					// 100,100 of 200x100 is centred at 200,150 and drawn at -100,-50.
					float xPosTranslate = (xFaceIcon + (mFaceIcon.getWidth() / 2));
					float yPosTranslate = (yFaceicon + (mFaceIcon.getHeight() / 2));
					canvas.translate(xPosTranslate, yPosTranslate);
					canvas.scale(scaleFactor, scaleFactor);
					canvas.rotate(rotateFaceIcon, 0.0f, 0.0f);
					// paint is shared with the text, so alpha goes back to 255 after the icon is
					// drawn.
					paint.setAlpha(opacityFaceDegree);
					canvas.drawBitmap(
							mFaceIcon,
							-mFaceIcon.getWidth() / 2,
							-mFaceIcon.getHeight() / 2,
							paint);
					paint.setAlpha(255);
				} else {
					// hasn't scale
					canvas.rotate(rotateFaceIcon,
							(xFaceIcon + mFaceIcon.getWidth() / 2),
							(yFaceicon + mFaceIcon.getHeight() / 2));
					paint.setAlpha(opacityFaceDegree);
					canvas.drawBitmap(
							mFaceIcon,
							xFaceIcon,
							yFaceicon,
							paint);
					paint.setAlpha(255);
				}

				canvas.restore();
			} else {

				canvas.save();
				if (scaleFactor != 1.0f) {
					float xPosTranslate = (xFaceIcon + (mFaceIcon.getWidth() / 2));
					float yPosTranslate = (yFaceicon + (mFaceIcon.getHeight() / 2));
					canvas.translate(xPosTranslate, yPosTranslate);
					canvas.rotate(rotateFaceIcon, 0.0f, 0.0f);
					canvas.scale(scaleFactor, scaleFactor);
					paint.setAlpha(opacityFaceDegree);
					canvas.drawBitmap(
							mFaceIcon,
							-mFaceIcon.getWidth() / 2,
							-mFaceIcon.getHeight() / 2,
							paint);
					paint.setAlpha(255);
				} else {
					paint.setAlpha(opacityFaceDegree);
					canvas.drawBitmap(
							mFaceIcon,
							xFaceIcon,
							yFaceicon,
							paint);
					paint.setAlpha(255);
				}
				canvas.restore();
			}
		}
	}

	// /////////////////////////////////////onDraw for
	// setMode////////////////////////////////////////
}
