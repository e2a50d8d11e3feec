/*
 * Keeps an off-screen ARGB bitmap of finished strokes, drawn through mCanvasMatrix (scaled by
 * mCanvasRatio), and paints live overlays on top in onDraw: an eraser ring, a two-tone laser dot
 * and a nib image. Strokes from other users arrive through userTouchEvent, are grouped by ip into
 * UserPath records, and each record builds WBPath objects that are stroked into mCanvas as points
 * come in. Local strokes live in mPathList. undo and setPathShow only flip visibility flags, and
 * reDrawAfterPathShowChange then rebuilds the whole bitmap by replaying user paths first and local
 * paths on top. Incoming coordinates are mapped by the parent's origin scale and rect, then
 * divided by mCanvasRatio into bitmap space.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.galtalin.tools.ResourceHelper;
import com.calnolix.apps.iemaker.base.BaseUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BasePaintView  extends View {
	public static String TAG = "PAINTVIEW";
	protected Context mContext = null;

	public static final int MODE_NONE = 0;
	public static final int MODE_DRAW_LINE = 1;
	public static final int MODE_DRAW_CURVE = 2;
	public static final int MODE_ERASER_LINE = 3;
	public static final int MODE_ERASER_NORMAL = 4;
	public static final int MODE_LASER = 5;
	public static final int MODE_CROP = 6;
	public static final int MODE_SLIDE = 7;
	public static final int MODE_ERASER_ALL = 8;

	public static final int COLOR[] = {Color.YELLOW, Color.RED, Color.BLUE, Color.BLACK};

	public int paintColor;
	public int mPaintWidth = PenSettingView.getDefaultPenWidth();

	/**
	 * ARGB value whose alpha byte 0x7F makes highlighter strokes roughly half transparent.
	 */
	public int highliterColor = 0x7FF7F701;
	public int highliterWidth = 40;

    public int mEraseWidth = 30;

	public int laserColor;
	/**
	 * Base diameter in pixels of the laser dot; parentSetMatrix divides it by the parent's scale
	 * so the dot keeps a steady on-screen size.
	 */
	protected final int LASTER_SIZE = 30;
	
	protected Paint mPaint;
	protected Paint mLaserPaint;
    protected Paint mEraserPaint;
	protected Canvas mCanvas;
	protected ArrayList<WBPath> mPathList;
	protected WBPath mPath = null; 
	/**
	 * Last local touch point; onDraw multiplies it by mCanvasRatio, so it is held in bitmap
	 * coordinates, not view coordinates.
	 */
	protected float mX, mY;
	float pointX, pointY;
	float width, height;
	/**
	 * Smallest move on either axis, in bitmap pixels, before the single-point move path adds a
	 * curve segment; the point-list move path does not check it.
	 */
	protected static final float TOUCH_TOLERANCE = 3f;
	protected Paint mBmpPaint;
	protected int DEFAULT_COLOR = Color.RED;
	public int mMode = MODE_NONE;
	protected int mLaserBitmapWidth = 30;
	protected int mLaserBitmapHeight = 30;
	protected boolean mIsTouchDown = false;
    public int mTouchDownType = 0;

	protected Matrix mBaseMatrix = new Matrix();
	/**
	 * Pan and zoom state changed only by panBy, center and zoomTo.
	 */
	protected Matrix mSuppMatrix = new Matrix();
	/**
	 * Scratch matrix that getPaintViewMatrix overwrites and returns on every call, so a caller
	 * must copy it if it needs the value later.
	 */
	protected final Matrix mDisplayMatrix = new Matrix();
	/**
	 * Held by reference from the parent; clear() calls set on it, which also changes the parent's
	 * own matrix object.
	 */
	protected Matrix mParentMatrix = null;
	/**
	 * Maps bitmap pixels to view pixels: the base matrix scaled by mCanvasRatio about the origin.
	 */
	protected Matrix mCanvasMatrix = new Matrix();
	/**
	 * Only its scale is read, by the userTouchEvent overloads, to turn remote coordinates into
	 * local ones.
	 */
	protected Matrix mParentOriginMatrix = new Matrix();
    public RectF mParentRect = null;
    	
	protected Handler mHandler = null;
	protected boolean mbEdit = false;
	protected Bitmap mCanvasBmp = null;
	/**
	 * Bitmap size is the view size divided by mCanvasRatio, rounded to the nearest pixel.
	 */
	protected int mBmpWidth = 0;
	protected int mBmpHeight = 0;
	
	protected Bitmap mNibbingBmp;
	protected boolean mNibbingEnabled;
	protected Paint mNibbingPaint;
	
	protected float mDensity = 0.0f;
	protected int mScreenWidth = 0;
	protected int mScreenHeight = 0;
	
	/**
	 * Live stroke state for one remote user, matched by ip; mPath is the stroke in progress and
	 * goes back to null on touch up.
	 */
	public class UserPath {
		public String ip;
		ArrayList<WBPath> mPathList;
		WBPath mPath;
		float mX;
	 	float mY;
	 	int mode;
	 	int color;
	 	int width;
	 	float mDrawLineStartX; //用于保存用户画线时的起始点，仅画线时用。
	 	float mDrawLineStartY;
	 	boolean bTouchDown;
	}
	ArrayList<UserPath> mUserPath;
	int count = 0;
	Paint mUserPaint = null; //用户路径的画笔
	
	/**
	 * View pixels per bitmap pixel. With ratio 2 an 800x600 view gets a 400x300 bitmap that is
	 * drawn scaled up by 2.
	 */
	protected float mCanvasRatio = 1.0f;

	public BasePaintView(Context context) {
		super(context);

		init(context);
	}
	
	public BasePaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init(context);
    }

	public BasePaintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

	/**
	 * Density has to be read before the paints are set up, because getLineWidth, called below,
	 * multiplies by it. setLineWidth(5) near the end replaces the width taken from PenSettingView.
	 */
	protected void init(Context context) {
		mContext = context;

		Display d = ((WindowManager)mContext.getApplicationContext().
				getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		DisplayMetrics dm = new DisplayMetrics(); 
		d.getMetrics(dm); 
		mDensity = dm.density;
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(getLineWidth());
		
		// Paint used only to blit the stroke bitmap in onDraw.
		mBmpPaint = new Paint(Paint.DITHER_FLAG);

		setColor(DEFAULT_COLOR);

		mLaserPaint = new Paint();
		mLaserPaint.setAntiAlias(true);
		mLaserPaint .setDither(true);
		mLaserPaint.setStyle(Paint.Style.FILL);

		mEraserPaint = new Paint();
		mEraserPaint.setAntiAlias(true);
		mEraserPaint.setDither(true);
        // The eraser paint draws only the outline ring of the eraser under the finger; the actual
        // erasing is done by mPaint in CLEAR mode.
        mEraserPaint.setColor(0xFF000000);
	    mEraserPaint.setStyle(Paint.Style.STROKE);
	    
	    mPathList = new ArrayList<WBPath>();
		
	    setLaserColor(DEFAULT_COLOR);
	 
	    setLineWidth(5);
	    
	    mUserPath = new ArrayList<UserPath>();
	    
	    mNibbingPaint = new Paint();
	    mNibbingPaint.setAntiAlias(true);
	    mNibbingPaint.setDither(true);
	    mNibbingPaint.setStyle(Paint.Style.FILL);
	    mNibbingBmp = BitmapFactory.decodeResource(getResources(), ResourceHelper.getDrawableId(getContext(),"nibbing"));
	}
	
	/**
	 * Stores the caller's objects, not copies, so later changes the caller makes to them are seen
	 * here.
	 */
	public void parentSetOriginMatrixAndRect(Matrix matrix, RectF rect) {
		mParentOriginMatrix = matrix;
        mParentRect = rect;
	}
	
	/**
	 * laserSize = 30 / scale, rounded; a parent scale of 2 gives (int)(15 + 0.5) = 15, and a null
	 * matrix gives a scale of 1 and keeps 30.
	 */
	public void parentSetMatrix(Matrix matrix) {
		mParentMatrix = matrix;
		
		//更新激光笔的Size
		
		int laserSize = (int)(LASTER_SIZE / getRatio(mParentMatrix) + 0.5f);
		mLaserBitmapWidth = laserSize;
		mLaserBitmapHeight = laserSize;
	}
	
	/**
	 * Result = base, then parent (when set), then canvas matrix, applied in that order.
	 */
	public Matrix getPaintViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		if (mParentMatrix != null)
			mDisplayMatrix.postConcat(mParentMatrix);
        mDisplayMatrix.postConcat(mCanvasMatrix);
		return mDisplayMatrix;
	}

	public Bitmap getCanvasBitmap() {
		return mCanvasBmp;
	}
	
	public void setHandler(Handler handle) {
		mHandler = handle;
	}
	
	public boolean isEdited() {
		return mbEdit;
	}
	
	public void setEdited(boolean b) {
		mbEdit = b;
	}
	
	public void setColor(int color) {
		mPaint.setColor(color); 
		paintColor = color;
	}
	
	public int getColor() {
		return paintColor;
	}
	
	public int getHighliterWidth() {
	    return highliterWidth;
	}
	
	public int getHighliterColor() {
	    return highliterColor;
	}
	
	/**
	 * Writes into mPaint, the same paint setColor uses, so whichever of the two runs last sets the
	 * stroke color.
	 */
	public void setHighliterColor(int color) {
	    mPaint.setColor(color); 
	    highliterColor = color;
	}
	
	public void setHighliterWidth(int width) {
	    mPaint.setStrokeWidth(width);
	    highliterWidth = width;
	}
	
	public void setLaserColor(int color) {
		mLaserPaint.setColor(color); 
		laserColor = color;
	}
	
	/**
	 * The width is stored in density-independent units and the paint gets width * density: 5 at
	 * density 2 becomes a 10 px stroke.
	 */
	public void setLineWidth(int width) {
		float zoom = getDensity();
		mPaint.setStrokeWidth(width * zoom);
		mPaintWidth = width;
	}
	
	/**
	 * Rounds half up: width 5 at density 1.5 gives (int)(7.5 + 0.5) = 8.
	 */
	public int getLineWidth() {
		float zoom = getDensity();	    
		return (int)((mPaintWidth * zoom) + 0.5f);
	}
	
    /**
     * Writes the scaled width into mPaint, the same paint used for drawing, while an eraser mode is active.
     */
    public void setEraserWidth(int width) {
        float zoom = getDensity();
        // In other modes the value is only stored, and setDrawMode applies it when an eraser mode
        // is next chosen.
        if (mMode == MODE_ERASER_NORMAL || mMode == MODE_ERASER_LINE) {
            mPaint.setStrokeWidth(width * zoom);
        }
        mEraseWidth = width;
    }
    
    public int getEraseWidth() {
        float zoom = getDensity();
        return (int)((mEraseWidth * zoom) + 0.5f);
    }
	
	/**
	 * Eraser modes switch mPaint to CLEAR, so its strokes punch transparent holes in the bitmap.
	 * Line and curve modes restore normal drawing. Laser mode leaves mPaint as it was.
	 */
	public void setDrawMode(int mode) {
		mMode = mode;

		switch( mode ) {
		case MODE_ERASER_NORMAL:
		case MODE_ERASER_LINE:
	        //各种擦除的实现
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mPaint.setStrokeWidth(getEraseWidth());			
			break;
		case MODE_DRAW_LINE:
		case MODE_DRAW_CURVE:
		    // The xfermode must be cleared here, or drawing after an eraser mode would keep
		    // punching holes instead of painting.
		    mPaint.setXfermode(null);
		    mPaint.setStrokeWidth(getLineWidth());
            break;
		case MODE_LASER:
            break;
		default:
		    break;
		}
	}
	
	public void showNibbing(boolean show) {
		mNibbingEnabled = show;
	}
	
	public boolean isNibbingEnabled() {
		return mNibbingEnabled;
	}
	
	public int getPathListSize() {
		if (mPathList == null)
			return 0;
		return mPathList.size();
	}
	
	/**
	 * Rebuilds the canvas matrix from the base, so repeated calls do not stack scales. It then
	 * regenerates the bitmap at the new size from the path lists.
	 */
	public void setCanvasRatio(float ratio) {
		
		mCanvasRatio = ratio;
		
		mCanvasMatrix.set(mBaseMatrix);
		if (mCanvasRatio != 1.0f) {
		    mCanvasMatrix.postScale(mCanvasRatio, mCanvasRatio, 0.0f, 0.0f);
		}
		
		reDrawAfterPathShowChange();
	}
	
	public float getCanvasRatio() {
		return mCanvasRatio;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Paint pp = new Paint(mPaint);

		// The stroke bitmap is drawn first so that every overlay below lands on top of it.
		if (mCanvasBmp != null && !mCanvasBmp.isRecycled()) {
			canvas.drawBitmap(mCanvasBmp, mCanvasMatrix, mBmpPaint);
		}
		
		// With no active mode and no remote users there is nothing to overlay.
		if (mMode == MODE_NONE && mUserPath.size() <= 0) {
			return;
		}
		
		for (UserPath u : mUserPath) {
			int count = u.mPathList.size();
			// Remote eraser ring, converted from bitmap to view coordinates by multiplying by
			// mCanvasRatio; the radius comes from mUserPaint, which holds the width of whatever
			// user stroke was drawn last.
			if (u.mode == MODE_ERASER_NORMAL && u.bTouchDown) { //擦除要即时
			    float x = u.mX;
                float y = u.mY;
                if (mCanvasRatio != 1.0f) {
                    x *= mCanvasRatio;
                    y *= mCanvasRatio;
                }
                canvas.drawCircle(x, y, mUserPaint.getStrokeWidth() / 2,
                        mEraserPaint);
			} else if (u.mode == MODE_LASER && u.bTouchDown) {
				// Overwrites the color from setLaserColor, so the laser dot is always drawn in
				// these two fixed red tones: an outer oval of full size and an inner oval of half
				// size.
				mLaserPaint.setColor(0x66ff0000);
				canvas.drawOval( 
							 new RectF(u.mX - (mLaserBitmapWidth / 2), 
									 u.mY - (mLaserBitmapHeight / 2),
									 u.mX + (mLaserBitmapWidth / 2), 
									 u.mY + (mLaserBitmapHeight / 2)), 
							     mLaserPaint );
				mLaserPaint.setColor(0xaaff0000);
				// Integer division: with size 30 the outer oval spans ±15 (30 px) and the inner
				// one ±7 (14 px).
				canvas.drawOval( 
							 new RectF(u.mX - (mLaserBitmapWidth / 4), 
									 u.mY - (mLaserBitmapHeight / 4),
									 u.mX + (mLaserBitmapWidth / 4), 
									 u.mY + (mLaserBitmapHeight / 4)), 
							     mLaserPaint );
			}
		}
		
		float x = mX;
		float y = mY;
        if (mCanvasRatio != 1.0f) {
            x *= mCanvasRatio;
            y *= mCanvasRatio;
        }
        
		// Local overlays use the same rules as the remote ones, driven by mMode and mIsTouchDown.
		if (mMode == MODE_ERASER_NORMAL && mIsTouchDown) { //擦除要即时
	        canvas.drawCircle(x, y, mPaint.getStrokeWidth() / 2,
	                mEraserPaint);
		} else if (mMode == MODE_LASER && mIsTouchDown) {
			mLaserPaint.setColor(0x66ff0000);
			canvas.drawOval( 
						 new RectF(mX - (mLaserBitmapWidth / 2), 
								 mY - (mLaserBitmapHeight / 2),
								 mX + (mLaserBitmapWidth / 2), 
								 mY + (mLaserBitmapHeight / 2)), 
						     mLaserPaint );
			mLaserPaint.setColor(0xaaff0000);
			canvas.drawOval( 
						 new RectF(mX - (mLaserBitmapWidth / 4), 
								 mY - (mLaserBitmapHeight / 4),
								 mX + (mLaserBitmapWidth / 4), 
								 mY + (mLaserBitmapHeight / 4)), 
						     mLaserPaint );
		} else if (mMode == MODE_DRAW_CURVE && mNibbingEnabled) {
			// The nib image is placed with its bottom-left corner at the touch point, so it sits
			// above and to the right of the pen tip.
			canvas.drawBitmap(mNibbingBmp, x, y-mNibbingBmp.getHeight(), mNibbingPaint);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

	}
	
	/**
	 * The bitmap size is derived from the new view size: a width of 1080 at ratio 1.5 gives 720.
	 * The bitmap is rebuilt only when that size actually changes.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		mCanvasMatrix.set(mBaseMatrix);
        int canvasWidth = w;
        int canvasHeight = h;
		if (mCanvasRatio != 1.0f) {
		    canvasWidth = (int)((float)canvasWidth / mCanvasRatio + 0.5f);
		    canvasHeight = (int)((float)canvasHeight / mCanvasRatio + 0.5f);
		    mCanvasMatrix.postScale(mCanvasRatio, mCanvasRatio, 0.0f, 0.0f);
		}
		
		if (canvasWidth > 0 && canvasHeight > 0) {
			if (canvasWidth != mBmpWidth || canvasHeight != mBmpHeight) {
				mBmpWidth = canvasWidth;
				mBmpHeight = canvasHeight;
				// Old content is stretched into the new bitmap before the old one is recycled. If
				// allocation fails, the old bitmap stays in use while mBmpWidth and mBmpHeight
				// already hold the new size.
				if (mCanvasBmp != null && !mCanvasBmp.isRecycled()) {
                    Bitmap newBitmap = null;
                    try {
                        newBitmap = Bitmap.createBitmap(mBmpWidth, mBmpHeight, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        BaseUtils.log("DecodeCache", "createStretchBitmap, OutOfMemoryError!");
                    }
                    if (newBitmap != null) {
                        Canvas newc = new Canvas(newBitmap);
                        RectF rc = new RectF(0, 0, mBmpWidth, mBmpHeight);
                        newc.drawBitmap(mCanvasBmp, null, rc, null);
                        mCanvasBmp.recycle();
                        mCanvasBmp = newBitmap;
                    }
                } else {
                    try {
                        mCanvasBmp = Bitmap.createBitmap(mBmpWidth, mBmpHeight, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        BaseUtils.log("PaintView onSizeChanged", "OutOfMemoryError");
                    }
                }
				
				// mCanvas must wrap the current bitmap, because live remote strokes are drawn
				// through it.
				if (mCanvasBmp != null && !mCanvasBmp.isRecycled()) {
				    mCanvas = new Canvas(mCanvasBmp);
	            }
			}
		}
	}
	
	/**
	 * Resets all view matrices to the base. mSuppMatrix is left as it is.
	 */
	public void clear() {
		if (mParentMatrix != null)
			mParentMatrix.set(mBaseMatrix);
        
        if (mCanvasMatrix != null)
            mCanvasMatrix.set(mBaseMatrix);
		
		if (mDisplayMatrix != null)
			mDisplayMatrix.set(mBaseMatrix);
	}
	
	/**
	 * Falls back to reading the display again when init did not produce a positive density.
	 */
	public float getDensity() {
		if (mDensity <= 0.0f) {
			Display d = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
			DisplayMetrics dm = new DisplayMetrics(); 
			d.getMetrics(dm); 
			mDensity = dm.density;
		}

		return mDensity;
	}
	
	/**
	 * Throws away the bitmap and allocates a fresh, empty one at view size / mCanvasRatio, then
	 * replays every visible path. User paths are drawn first and local ones on top, so a local
	 * eraser path can clear user strokes, but not the reverse.
	 */
	protected void reDrawAfterPathShowChange() {
		mBmpWidth = getWidth();
		mBmpHeight = getHeight();
		if (mCanvasRatio != 1.0f) {
		    mBmpWidth = (int)((float)mBmpWidth / mCanvasRatio + 0.5f);
		    mBmpHeight = (int)((float)mBmpHeight / mCanvasRatio + 0.5f);
		}
		
		if (mBmpWidth > 0 && mBmpHeight > 0) {
			if( mCanvasBmp != null && !mCanvasBmp.isRecycled() ) {
				mCanvasBmp.recycle();
			}
			mCanvasBmp = null;

			try {
				mCanvasBmp = Bitmap.createBitmap(mBmpWidth, mBmpHeight, Bitmap.Config.ARGB_8888);
			}
			catch( OutOfMemoryError e ) {
			}
			
			// When allocation fails, mCanvas is dropped and nothing is drawn, so live strokes are
			// not stroked until a later rebuild succeeds.
			if( mCanvasBmp == null || mCanvasBmp.isRecycled() ) {
				mCanvas = null;
				return;
			}

			Canvas c = new Canvas(mCanvasBmp);
			Paint pp = new Paint(mPaint); 
			
			// 先画各用户的路径，只画显示的部分
			if (mMode != MODE_NONE || mUserPath.size() > 0) {
				for (UserPath u : mUserPath) {
					int count = u.mPathList.size();
					for (int i = 0; i < count; i++) {
						WBPath dd = u.mPathList.get(i);
						if (!dd.bShow) {
							continue;
						}
						
						if (dd.bShow) {
							pp.setColor(dd.mColor);
							pp.setStrokeWidth(dd.mWidth);
							
							// Eraser paths get the CLEAR mode and all others get normal drawing;
							// each path's stored width is used as-is, with no density applied
							// again.
							setPaintMode(pp, dd.mMode);
			                
							c.drawPath(dd, pp);
						}
					}
				}
			}
			
			int count = mPathList.size();
			for (int i = 0; i < count; i++) {
				WBPath dd = mPathList.get(i); 
				// Paths flagged bRemove are skipped here and in undo, whatever their bShow value.
				if ( dd.bRemove || !dd.bShow )
					continue;
				
				/*各种擦除的实现*/
				setPaintMode(pp, dd.mMode);
                
                pp.setColor(dd.mColor);
				pp.setStrokeWidth(dd.mWidth);
				c.drawPath(mPathList.get(i), pp);
			}
	        
			// Rebinds the shared canvas to the new bitmap, so strokes drawn after this land in it.
			if (mCanvas == null) {
				mCanvas = new Canvas(mCanvasBmp);
			}
			else {
				mCanvas.setBitmap(mCanvasBmp);
			}
			
			invalidate();
		}
	}

	/**
	 * Only the two eraser modes clear pixels; every other mode, including laser, resets the paint
	 * to normal drawing.
	 */
	public void setPaintMode(Paint paint, int mode) {
	    switch( mode ) {
        case MODE_ERASER_NORMAL:
        case MODE_ERASER_LINE:
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            break;
        default:
            paint.setXfermode(null);
        }
	}

	/**
	 * Walks mPathList from newest to oldest and hides the first visible path. arg1 is 2 if another
	 * visible path remains below it, otherwise 1. For [A, B] both shown: B is hidden, A is then
	 * found, so arg1 = 2. With no visible path nothing is hidden and arg1 stays 1. User paths are
	 * not touched.
	 */
	public void undo() {
		Message msg = new Message();
		msg.what = 101;
		msg.arg1 = 1;
		boolean breturn = false;
		for (int i = mPathList.size() - 1;i >= 0; i--) {
			if (mPathList.get(i).bRemove) {
				continue;
			}
			if (mPathList.get(i).bShow) {
				if (!breturn) {
					mPathList.get(i).bShow = false;
					breturn = true;
				}
				else {
				    msg.arg1 = 2;
					break;
				}
			}
		}
		
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}
		
		reDrawAfterPathShowChange(); //全部重新生成一遍
	}
	
	/**
	 * The bitmap is rebuilt and the handler notified only when a list actually had entries. Two
	 * what=101 messages go out, with arg1 1 and then 3, and the edited flag is reset.
	 */
	public void clearCanvas() {
		boolean bedit = false;
		if (mPathList.size() > 0) {
			mPathList.clear();
			bedit = true;
		}
		
		if (mUserPath.size() > 0) {
			mUserPath.clear();
			bedit = true;
		}
		
		if (bedit) {
			reDrawAfterPathShowChange(); //全部重新生成一遍
	        
	        Message msg = new Message();
	        msg.what = 101;
	        msg.arg1 = 1;
	        if (mHandler != null) {
	            mHandler.sendMessage(msg);
	        }
	        
	        msg = new Message();
	        msg.what = 101;
	        msg.arg1 = 3;
	        if (mHandler != null) {
	            mHandler.sendMessage(msg);
	        }
	        
	        mbEdit = false;
		}
		
		invalidate();
	}
	
	/**
	 * Removes only the first entry whose ip matches. It just invalidates, so strokes already
	 * stroked into the bitmap stay there until the next rebuild.
	 */
	public void removeUserPaint(String ip) {
		int size = mUserPath.size();
		for (int i = 0; i < size; i++) {
			if (mUserPath.get(i).ip == null)
				continue;	
			if (mUserPath.get(i).ip.equals(ip)) {
				mUserPath.remove(i);
				invalidate();
				break;
			}
		}
		
	}
	
	/**
	 * Only the first path with a matching mIndex in the matching user's list changes. The bitmap
	 * is rebuilt even when no match is found.
	 */
	public void setPathShow(String ip, int id, boolean bshow) {
		for (UserPath u : mUserPath) {
			if (u.ip == null)
				continue;
			if (u.ip.equals(ip)) {
				for (int i = 0; i < u.mPathList.size(); i++) {
					WBPath wp = u.mPathList.get(i);
					if (wp.mIndex == id) {
						wp.bShow = bshow;
						invalidate();
						break;
					}
				}
				break;
			}
		}
		
		reDrawAfterPathShowChange();
		
	}
	
	/**
	 * Maps a copy of the parent rect (or of the view's bounds when no rect is set) through the
	 * current display matrix and returns the new rect.
	 */
	public RectF getCurrentRect() {
		Matrix mtx = getPaintViewMatrix();
		
		RectF bmpRect = null;
		if (mParentRect != null) 
			bmpRect = new RectF(mParentRect);
		else 
			bmpRect = new RectF(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
		
		mtx.mapRect(bmpRect);
		
		return bmpRect;
	}

	/**
	 * Remote coordinates become local as left + x * parent scale, then are cast to short, which
	 * truncates the fraction. With left 10, scale 2 and x 100 the result is 210. MODE_ERASER_ALL
	 * skips this because it carries no point.
	 */
	public void userTouchEvent(WBPathInfo info, int index) {
		if (info == null)
			return;
		
		if (info.mode != MODE_ERASER_ALL) {
		    //按父视图的缩放和位置换算坐标
            
	        if (mParentRect != null) {
	            info.x = (short)(mParentRect.left + (float)info.x * BaseUtils.getMatrixScale(mParentOriginMatrix));
	            info.y = (short)(mParentRect.top + (float)info.y * BaseUtils.getMatrixScale(mParentOriginMatrix));
	        } else {
	            info.x = (short)((float)info.x * BaseUtils.getMatrixScale(mParentOriginMatrix));
	            info.y = (short)((float)info.y * BaseUtils.getMatrixScale(mParentOriginMatrix));
	        }
		}
		
		UserPath u;
		// The first entry with a null ip or a matching ip is used, and a null-ip entry is claimed
		// for this sender. MODE_ERASER_ALL clears that user's paths and rebuilds the bitmap.
		for (Iterator iter = mUserPath.iterator(); iter.hasNext();) {
			u = (UserPath) iter.next();
			if (u.ip == null || u.ip.equals(info.ip)) {
				if (info.mode != MODE_ERASER_ALL) {
					if (u.mPathList == null) {
					    u.mPathList = new ArrayList<WBPath>();
					}
					u.ip = info.ip;
					u.mode = info.mode;
					u.color = info.color;
					u.width = info.width;
					
					postUserTouchEvent(u, info.action, info.x, info.y, index);
				} else {
				    u.mPathList.clear();
				    
					reDrawAfterPathShowChange();
					invalidate();
				}  
				return;
			}
		}
		
		// If no entry matched, a new user is created, even for MODE_ERASER_ALL, and the event is
		// dispatched for it.
		u = new UserPath();
		u.ip = info.ip;
		u.mPathList = new ArrayList<WBPath>();
		u.mode = info.mode;
		u.color = info.color;
		u.width = info.width;
		
		mUserPath.add(u);
		
		postUserTouchEvent(u, info.action, info.x, info.y, index);
		
	}
	
	/**
	 * Same matching rules as the single-point overload, but each point in the caller's list is
	 * converted in place, so the list passed in is changed.
	 */
	public void userTouchEvent(WBPointListInfo info, int index) {
		if (info == null || info.mPointList == null)
			return;
		
		if (info.mode != MODE_ERASER_ALL) {
		    for (int i=0; i<info.mPointList.size(); i++) {
	            float x = info.mPointList.get(i).x;
	            float y = info.mPointList.get(i).y;
	            if (mParentRect != null) {
	                x = (short)(mParentRect.left + x * BaseUtils.getMatrixScale(mParentOriginMatrix));
	                y = (short)(mParentRect.top + y * BaseUtils.getMatrixScale(mParentOriginMatrix));
	            } else {
	                x = (short)(x * BaseUtils.getMatrixScale(mParentOriginMatrix));
	                y = (short)(y * BaseUtils.getMatrixScale(mParentOriginMatrix));
	            }
	            info.mPointList.get(i).x = x;
	            info.mPointList.get(i).y = y;
	        }
		}
        
		for (UserPath u : mUserPath) {
			if (u.ip == null || u.ip.equals(info.ip)) {
				if (info.mode != MODE_ERASER_ALL) {
					if (u.mPathList == null) {
						u.mPathList = new ArrayList<WBPath>();
					}
					u.ip = info.ip;
					u.mode = info.mode;
					u.color = info.color;
					u.width = info.width;
					
					user_touch_move(u, info.mPointList);
				} else {
					// Here MODE_ERASER_ALL empties the list and rebuilds the bitmap.
					u.mPathList.clear();
					reDrawAfterPathShowChange();
				}
				
				invalidate();
				return;
			}
		}
		
		UserPath u = new UserPath();
		u.ip = info.ip;
		u.mPathList = new ArrayList<WBPath>();
		u.mode = info.mode;
		u.color = info.color;
		u.width = info.width;
		
		mUserPath.add(u);
		
		user_touch_move(u, info.mPointList);

		invalidate();
		
	}
	
	/**
	 * Actions other than down, up and move return without invalidating.
	 */
	public void postUserTouchEvent(UserPath u, int type, float x, float y, int index) {
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			user_touch_start(u, x, y, index);
			break;
		case MotionEvent.ACTION_UP:
            user_touch_up(u);
			break;
		case MotionEvent.ACTION_MOVE:
			user_touch_move(u, x, y);
			break;
		default:
			return;
		}
		this.invalidate();
	}

	/**
	 * A null matrix counts as scale 1; otherwise the scale comes from BaseUtils.getMatrixScale.
	 */
	protected float getRatio(Matrix matrix) {
		if (matrix == null)
			return 1.0f;

		RectF drawable = new RectF(0, 0, getWidth(), getHeight());
		matrix.mapRect(drawable);
		return BaseUtils.getMatrixScale(matrix);
	}
	
	protected void postTranslate(float deltaX, float deltaY) {
		mSuppMatrix.postTranslate(deltaX, deltaY);		
	}
    
	public void panBy(float dx, float dy) {
		postTranslate(dx, dy);
		invalidate();		
	}
	
	/**
	 * On each axis the content is centred if it is smaller than the view; otherwise it is shifted
	 * to close any gap at an edge. View height 1000, content 800 high with top 50 gives deltaY =
	 * 100 - 50 = 50; larger content with top 20 gives -20.
	 */
	public void center(boolean horizontal, boolean vertical) {
		Matrix m = getPaintViewMatrix();

		float deltaX = 0.0f;
		float deltaY = 0.0f;

		RectF rect = new RectF(0, 0, getWidth(), getHeight());
		m.mapRect(rect);

		final float height = rect.height();
		final float width = rect.width();

		if (vertical) {
			final int viewHeight = getHeight();
			if (height < viewHeight) {
				deltaY = (viewHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = getHeight() - rect.bottom;
			} else {
				deltaY = 0;
			}
		}

		if (horizontal) {
			int viewWidth = getWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = - rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			} else {
				deltaX = 0;
			}
		}
		
		postTranslate(deltaX, deltaY);
		
	}
	
	/**
	 * Zooms about the middle of the view.
	 */
	public void zoomTo(float scale) {
		zoomTo(scale, getWidth() / 2, getHeight() / 2);
	}
	
	public void zoomTo(float scale, float centerX, float centerY) {
		// Scales by the ratio between the target and the current scale: current 2 and target 3
		// gives a postScale of 1.5.
		float deltaScale = scale / BaseUtils.getMatrixScale(mSuppMatrix);

		mSuppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		center(true, true);
		
		invalidate();		
	}
	
	/**
	 * After this, onDraw skips the stroke bitmap because it is null.
	 */
	public void destroy() {
        mCanvas = null;
        if (mCanvasBmp != null && !mCanvasBmp.isRecycled()) {
            mCanvasBmp.recycle();
            mCanvasBmp = null;
        }
        if (mNibbingBmp != null && !mNibbingBmp.isRecycled()) {
            mNibbingBmp.recycle();
            mNibbingBmp = null;
        }
    }
	
	/**
	 * Converts the point into bitmap coordinates and, for drawing and eraser modes, starts a new
	 * WBPath only when none is in progress. Laser mode creates no path and keeps the point
	 * unconverted for the overlay.
	 */
	protected void user_touch_start(UserPath u, float x, float y, int index) {
		int mode = u.mode;
		u.bTouchDown = true;
		if (mode == MODE_DRAW_LINE || mode == MODE_DRAW_CURVE || mode == MODE_ERASER_NORMAL) {
			//各种擦除的实现
			if (mCanvasRatio != 1.0f) {
			    x /= mCanvasRatio;
	            y /= mCanvasRatio;
			}
			if (u.mPath == null) {
				u.mPath = new WBPath();
				u.mPath.mIndex = index;
				u.mPath.mMode = u.mode;
				u.mPath.mColor = u.color;
				// The width is stored in device pixels: width 5 at density 2 becomes 10.
				u.mPath.mWidth = (int)(u.width * getDensity() + 0.5f);
				u.mPathList.add(u.mPath);
				u.mPath.reset();
			}
			
			u.mPath.moveTo(x, y); 
			
			if (u.mode == MODE_DRAW_LINE) {
				u.mDrawLineStartX = x; //记录画线的起始点
				u.mDrawLineStartY = y;
			}
		}
		
		u.mX = x;
		u.mY = y;
		
		// mUserPaint is shared by all remote users, so color, width and mode are set again before
		// each draw.
		if (u.mPath != null) {

			if (mUserPaint == null) {
				mUserPaint = new Paint();
				mUserPaint.setAntiAlias(true);
				mUserPaint.setDither(true);
				mUserPaint.setStyle(Paint.Style.STROKE);
				mUserPaint.setStrokeJoin(Paint.Join.ROUND);
				mUserPaint.setStrokeCap(Paint.Cap.ROUND);
			}
		
			mUserPaint.setColor(u.mPath.mColor);
			mUserPaint.setStrokeWidth(u.mPath.mWidth);
			if (mCanvas != null && u.mPath != null) {
				mCanvas.drawPath(u.mPath, mUserPaint);
			}
			
			setPaintMode(mUserPaint, u.mPath.mMode);
		}
	}
	
	/**
	 * The fallback call passes x * mCanvasRatio because user_touch_start divides by the ratio
	 * itself; without this the point would be divided twice.
	 */
	protected void user_touch_move(UserPath u, float x, float y) {
		if (u.mode != MODE_LASER) {
		    if (mCanvasRatio != 1.0f) {
                x /= mCanvasRatio;
                y /= mCanvasRatio;
            }
			if (u.mPath == null) {
				user_touch_start(u, x * mCanvasRatio, y * mCanvasRatio, 0);
			}
			if (u.mode == MODE_DRAW_CURVE || u.mode == MODE_ERASER_NORMAL) {
			    //各种擦除的实现
				float dx = Math.abs(x - u.mX);
				float dy = Math.abs(y - u.mY);
				if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
					// Curve smoothing: the previous point is the control point and the midpoint is
					// the end. From (10,10) to (20,14), dx = 10 passes the tolerance and the
					// segment ends at (15,12).
					u.mPath.quadTo(u.mX, u.mY, (x + u.mX)/2, (y + u.mY)/2);
				}
			} else if (u.mode == MODE_DRAW_LINE) {
				// A straight line is rebuilt on each move from the stored start point to the
				// current point, so only one segment stays in the path.
				u.mPath.reset();
				
				u.mPath.moveTo(u.mDrawLineStartX, u.mDrawLineStartY);
				u.mPath.lineTo(x, y); //两点确定一条直线
			}
		}
		// The point is stored even when the move was below the tolerance, so the next segment
		// starts from here.
		u.mX = x;
		u.mY = y;
		if (u.mPath != null) {

			if (mUserPaint == null) {
				mUserPaint = new Paint();
				mUserPaint.setAntiAlias(true);
				mUserPaint.setDither(true);
				mUserPaint.setStyle(Paint.Style.STROKE);
				mUserPaint.setStrokeJoin(Paint.Join.ROUND);
				mUserPaint.setStrokeCap(Paint.Cap.ROUND);
			
				mUserPaint.setColor(u.mPath.mColor);
				mUserPaint.setStrokeWidth(u.mPath.mWidth);
                
                setPaintMode(mUserPaint, u.mPath.mMode);
			}
			mUserPaint.setColor(u.mPath.mColor);
			mUserPaint.setStrokeWidth(u.mPath.mWidth);
			setPaintMode(mUserPaint, u.mPath.mMode);
			// The whole accumulated path is stroked into the bitmap again on each move.
			if (mCanvas != null && u.mPath != null) {
				mCanvas.drawPath(u.mPath, mUserPaint);
			}
		}
	}
	
	/**
	 * Batch version of the move: every point adds a curve segment with no tolerance check, and the
	 * path is stroked into the bitmap once, after the last point.
	 */
	protected void user_touch_move(UserPath u, List<PointF> pointList) {
		if (u == null || pointList == null || pointList.size() == 0)
			return;
		
		for (int i=0; i<pointList.size(); i++) {
            float x = pointList.get(i).x;
            float y = pointList.get(i).y;
            
    		if (u.mode != MODE_LASER) {
    		    if (mCanvasRatio != 1.0f) {
    		        x /= mCanvasRatio;
    		        y /= mCanvasRatio;
    		    }
    		    
    			if (u.mPath == null) {
    				user_touch_start(u, x * mCanvasRatio, y * mCanvasRatio, 0);
    			}
    			
    			if (u.mode == MODE_DRAW_CURVE || u.mode == MODE_ERASER_NORMAL) {
    			    //各种擦除的实现
    			    u.mPath.quadTo(u.mX, u.mY, (x + u.mX)/2, (y + u.mY)/2);
    			} else if (u.mode == MODE_DRAW_LINE) {
    				u.mPath.reset();
    				
    				u.mPath.moveTo(u.mDrawLineStartX, u.mDrawLineStartY);
    				u.mPath.lineTo(x, y); //两点确定一条直线
    			}			
    		}
    		
    		u.mX = x;
    		u.mY = y;
        }
		if (u.mPath != null) {
			if (mUserPaint == null) {
				mUserPaint = new Paint();
				mUserPaint.setAntiAlias(true);
				mUserPaint.setDither(true);
				mUserPaint.setStyle(Paint.Style.STROKE);
				mUserPaint.setStrokeJoin(Paint.Join.ROUND);
				mUserPaint.setStrokeCap(Paint.Cap.ROUND);
				
				mUserPaint.setColor(u.mPath.mColor);
				mUserPaint.setStrokeWidth(u.mPath.mWidth);
                
                setPaintMode(mUserPaint, u.mPath.mMode);
			}
			mUserPaint.setColor(u.mPath.mColor);
			mUserPaint.setStrokeWidth(u.mPath.mWidth);
			setPaintMode(mUserPaint, u.mPath.mMode);
			if (mCanvas != null && u.mPath != null)
				mCanvas.drawPath(u.mPath, mUserPaint);
		}
	}
	
	/**
	 * Ends the overlay. For drawing and eraser modes it drops the in-progress path so the next
	 * touch down starts a new WBPath; the finished path stays in the user's list.
	 */
	protected void user_touch_up(UserPath u) {
		u.bTouchDown = false;
		if (u.mPath == null)
			return;
		if (u.mode == MODE_DRAW_LINE || u.mode == MODE_DRAW_CURVE || u.mode == MODE_ERASER_NORMAL) {
			u.mPath = null;
		}
	}
}
