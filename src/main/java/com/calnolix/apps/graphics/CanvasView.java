package com.calnolix.apps.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Handwriting canvas: touch (or synthetic pen) events draw strokes into the current CanvasContext.
 * A context keeps its strokes, so a saved context can be restored and drawn again.
 */
public class CanvasView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private CanvasContext canvasContext = new CanvasContext();
	private Path currentPath;

	public CanvasView(Context context) {
		this(context, null);
	}

	public CanvasView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CanvasView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	/** The strokes of one page. */
	public static class CanvasContext {
		private final List<Path> strokes = new ArrayList<Path>();

		public int getStrokeCount() {
			return strokes.size();
		}
	}

	public CanvasContext getCanvasContext() {
		return canvasContext;
	}

	/** Closes the stroke in progress, so the context holds everything drawn so far. */
	public void saveCanvasContext() {
		currentPath = null;
	}

	/** Starts drawing into a new, empty context. */
	public void newCanvasContext() {
		currentPath = null;
		canvasContext = new CanvasContext();
	}

	public void restoreCanvasContext(CanvasContext context) {
		currentPath = null;
		canvasContext = context != null ? context : new CanvasContext();
	}

	/** Whether finger touches draw; pen points always do. */
	public boolean allowTouchMode() {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!allowTouchMode()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				onActionDown(event);
				break;
			case MotionEvent.ACTION_MOVE:
				onActionMove(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				onActionUp(event);
				break;
			default:
				break;
		}
		invalidate();
		return true;
	}

	protected void onActionDown(MotionEvent event) {
		currentPath = new Path();
		currentPath.moveTo(event.getX(), event.getY());
		canvasContext.strokes.add(currentPath);
	}

	protected void onActionMove(MotionEvent event) {
		if (currentPath == null) {
			onActionDown(event);
		} else {
			currentPath.lineTo(event.getX(), event.getY());
		}
	}

	protected void onActionUp(MotionEvent event) {
		if (currentPath != null) {
			currentPath.lineTo(event.getX(), event.getY());
		}
		currentPath = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Path path : canvasContext.strokes) {
			canvas.drawPath(path, paint);
		}
	}

	/** The current page drawn on white at the view's size. */
	public Bitmap getBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		onDraw(canvas);
		return bitmap;
	}

	public Bitmap getScaleBitmap(int width, int height) {
		return Bitmap.createScaledBitmap(getBitmap(), Math.max(1, width), Math.max(1, height), true);
	}
}
