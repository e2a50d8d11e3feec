package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.root.robot_pen_sdk.PenManager;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.recording.CourseRecorder;

/**
 * The page surface: the page image fitted into the view, a paint view on top that draws strokes in
 * page coordinates, and the page's node views (recorders, pointers, links) as children. Zoom and
 * pan move the image and the paint view together.
 * <p>
 * Page coordinates are those of the original image; toPageCoordinate maps a view point to them and
 * toLocalCoordinate back.
 */
public class TouchView extends RelativeLayout {

	public interface GestureListener {
		boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY);

		boolean onSingleTapUp(MotionEvent event);
	}

	public interface TouchDownListener {
		boolean onTouchDown(float x, float y);
	}

	public interface TouchViewLayoutFinishListener {
		void onLayoutFinish(int width, int height);
	}

	private final ImageView imageView;
	private final PaintView paintView;
	private TextView watermarkView;
	private Bitmap imageBitmap;
	private int imageWidth;
	private int imageHeight;
	/** Original image to view without zoom, and the zoom/pan on top of it. */
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private float zoomScale = 1f;
	private boolean touchable = true;
	private boolean alreadyLayout;
	private int orientation;
	private GestureListener gestureListener;
	private TouchDownListener touchDownListener;
	private TouchViewLayoutFinishListener layoutFinishListener;
	private final GestureDetector gestureDetector;
	private final int flingDistance;
	private final int flingVelocity;

	public TouchView(Context context) {
		this(context, null);
	}

	public TouchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TouchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		paintView = new PaintView(context);
		addView(paintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ViewConfiguration config = ViewConfiguration.get(context);
		flingDistance = config.getScaledTouchSlop() * 8;
		flingVelocity = config.getScaledMinimumFlingVelocity() * 4;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return gestureListener != null && e1 != null && gestureListener.onFling(e1, e2, velocityX, velocityY);
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return gestureListener != null && gestureListener.onSingleTapUp(e);
			}
		});
	}

	public PaintView getPaintView() {
		return paintView;
	}

	// ------------------------------------------------------------ listeners and touch

	public void setGestureListener(GestureListener listener) {
		gestureListener = listener;
	}

	public void setTouchDownListener(TouchDownListener listener) {
		touchDownListener = listener;
	}

	public void setLayoutFinishListener(TouchViewLayoutFinishListener listener) {
		layoutFinishListener = listener;
		if (listener != null && alreadyLayout) {
			listener.onLayoutFinish(getWidth(), getHeight());
		}
	}

	public int getFlingDistance() {
		return flingDistance;
	}

	public int getFlingVelocity() {
		return flingVelocity;
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	public boolean isTouchable() {
		return touchable;
	}

	/**
	 * A touch-down first asks the touch-down listener, which may take the event for a node; the
	 * gestures then go to the gesture listener and the strokes to the paint view.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!touchable) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && touchDownListener != null
				&& !touchDownListener.onTouchDown(event.getX(), event.getY())) {
			return super.dispatchTouchEvent(event);
		}
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed || !alreadyLayout) {
			alreadyLayout = getWidth() > 0 && getHeight() > 0;
			if (imageWidth > 0) {
				fitImage();
			}
			if (alreadyLayout && layoutFinishListener != null) {
				layoutFinishListener.onLayoutFinish(getWidth(), getHeight());
			}
		}
	}

	public boolean isAlreadyLayout() {
		return alreadyLayout;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/** Keeps the paint view above node views added since. */
	public void onAddNewChild() {
		paintView.bringToFront();
	}

	// ------------------------------------------------------------ page image

	/**
	 * Shows a page image; scale is the factor from the bitmap to the page's original size (the
	 * width and height given, or the bitmap's size times scale when they are -1).
	 */
	public void setImageBitmap(Bitmap bitmap, float scale, int width, int height) {
		imageBitmap = bitmap;
		imageView.setImageBitmap(bitmap);
		if (bitmap != null) {
			float s = scale > 0 ? scale : 1f;
			imageWidth = width > 0 ? width : (int) (bitmap.getWidth() * s);
			imageHeight = height > 0 ? height : (int) (bitmap.getHeight() * s);
		}
		fitImage();
	}

	/** A blank page of the given size (a whiteboard). */
	public void setImageBitmapWidthAndHeight(int width, int height, int viewWidth, int viewHeight) {
		imageBitmap = null;
		imageView.setImageBitmap(null);
		imageWidth = Math.max(1, width);
		imageHeight = Math.max(1, height);
		fitImage();
	}

	public Bitmap getImageBitmap() {
		return imageBitmap;
	}

	private void fitImage() {
		baseMatrix.reset();
		if (imageWidth > 0 && getWidth() > 0 && getHeight() > 0) {
			float scale = getBitmapOriginScale();
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((getWidth() - imageWidth * scale) / 2, (getHeight() - imageHeight * scale) / 2);
		}
		applyMatrix();
	}

	private Matrix displayMatrix() {
		Matrix m = new Matrix(baseMatrix);
		m.postConcat(suppMatrix);
		return m;
	}

	private void applyMatrix() {
		Matrix display = displayMatrix();
		if (imageBitmap != null) {
			Matrix image = new Matrix();
			image.setScale(imageWidth / (float) imageBitmap.getWidth(), imageHeight / (float) imageBitmap.getHeight());
			image.postConcat(display);
			imageView.setImageMatrix(image);
		}
		paintView.parentSetOriginMatrixAndRect(baseMatrix, getCurrentBitmapRect());
		paintView.parentSetMatrix(suppMatrix);
		invalidate();
	}

	/** The scale from the original page to the view without zoom (fit inside). */
	public float getBitmapOriginScale() {
		if (imageWidth <= 0 || imageHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
			return 1f;
		}
		return Math.min(getWidth() / (float) imageWidth, getHeight() / (float) imageHeight);
	}

	/** Where the page is shown in the view now. */
	public RectF getCurrentBitmapRect() {
		RectF rect = new RectF(0, 0, imageWidth, imageHeight);
		displayMatrix().mapRect(rect);
		return rect;
	}

	public void zoomTo(float scale) {
		suppMatrix.postScale(scale / zoomScale, scale / zoomScale, getWidth() / 2f, getHeight() / 2f);
		zoomScale = scale;
		applyMatrix();
	}

	public void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	public void clearZoom() {
		suppMatrix.reset();
		zoomScale = 1f;
		applyMatrix();
	}

	public PointF toPageCoordinate(float x, float y) {
		Matrix inverse = new Matrix();
		displayMatrix().invert(inverse);
		float[] p = {x, y};
		inverse.mapPoints(p);
		return new PointF(p[0], p[1]);
	}

	public PointF toPageCoordinate(int x, int y) {
		return toPageCoordinate((float) x, (float) y);
	}

	/** A view position of a page item in page coordinates. */
	public PointF transformCoursePositionToOriginalBitmapRect(int x, int y) {
		return toPageCoordinate((float) x, (float) y);
	}

	public PointF toLocalCoordinate(float x, float y) {
		float[] p = {x, y};
		displayMatrix().mapPoints(p);
		return new PointF(p[0], p[1]);
	}

	public RectF transformWindowRectToOriginalBitmapRect(RectF windowRect) {
		Matrix inverse = new Matrix();
		displayMatrix().invert(inverse);
		RectF rect = new RectF(windowRect);
		inverse.mapRect(rect);
		return rect;
	}

	public RectF transformOriginalBitmapRectToWindowRect(RectF storedRect) {
		RectF rect = new RectF(storedRect);
		displayMatrix().mapRect(rect);
		return rect;
	}

	public void setCanvasRatio(float ratio) {
		paintView.setCanvasRatio(ratio);
	}

	/** Shows or hides the "protected content" mark over the page. */
	public void showWatermark(boolean show) {
		if (show && watermarkView == null) {
			watermarkView = new TextView(getContext());
			watermarkView.setTextColor(0x33000000);
			int id = getResources().getIdentifier("copyright_protected_content", "string", getContext().getPackageName());
			if (id != 0) {
				watermarkView.setText(id);
			}
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(CENTER_IN_PARENT);
			addView(watermarkView, params);
		}
		if (watermarkView != null) {
			watermarkView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	// ------------------------------------------------------------ pen

	public void setDrawMode(int mode) {
		paintView.setDrawMode(mode);
	}

	public void setLineColor(int color) {
		paintView.setColor(color);
	}

	public void setLineWidth(int width) {
		paintView.setLineWidth(width);
	}

	public void setEraserWidth(int width) {
		paintView.setEraserWidth(width);
	}

	public void setPenPointChangeListener(PenManager.OnPointChangeListener listener) {
		paintView.setPenPointChangeListener(listener);
	}

	public void setRecorder(CourseRecorder recorder) {
		paintView.setRecorder(recorder);
	}

	public void setShareManager(ShareManager shareManager) {
		paintView.setShareManager(shareManager);
	}

	/** Draws a stroke event from a recording or another device. */
	public void userTouchEvent(WBPathInfo info, int index) {
		paintView.userTouchEvent(info, index);
	}

	public void userTouchEvent(WBPointListInfo info, int index) {
		paintView.userTouchEvent(info, index);
	}

	public void setPathShow(String ip, int id, boolean show) {
		paintView.setPathShow(ip, id, show);
	}

	public void resume() {
		paintView.resume();
	}

	public void destroy() {
		paintView.destroy();
		imageView.setImageBitmap(null);
		imageBitmap = null;
	}

	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color == 0 ? Color.TRANSPARENT : color);
	}
}
