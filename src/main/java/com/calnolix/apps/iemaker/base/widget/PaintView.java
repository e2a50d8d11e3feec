/*
 * A drawing canvas that turns finger touches and digital-pen points into stroke paths and forwards
 * each stroke to an optional ShareManager and CourseRecorder. Touch events from dispatchTouchEvent
 * and pen points from the PenManager listener both pass through processStartPoint,
 * processMovePoint and processEndPoint. These start a stroke only after 3 px of movement, then
 * drive touch_start, touch_move and touch_up, which build a WBPath in mPathList and draw it on
 * mCanvas. Stroke points are batched in mPointArray and sent in the order sendStartPen,
 * sendFreePen, sendEndPen. The recorder receives events only while its recording state is 1.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.symbol.DeviceType;

import com.example.root.robot_pen_sdk.PenManager;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.recording.CourseRecorder;
import com.mitaro.common.utils.LogUtils;

import java.util.ArrayList;

/**
 * PaintView --基础画布.
 *
 */
public class PaintView extends BasePaintView {
    public int mPaintWidth = PenSettingView.getDefaultPenWidth();

    private Context mContext = null;
    private ShareManager mShareManager = null;
    /**
     * When true, dispatchTouchEvent consumes every touch without drawing, so the view only
     * displays content.
     */
    private boolean mbShareView = false;
    /**
     * Copied into each new WBPath when touch_start creates it.
     */
    private float mZoomRatio = 1.0f;
    /**
     * Anchor for straight-line mode, in matrix-mapped coordinates; touch_move redraws the line
     * from here on every move.
     */
    private float mDrawLineStartX = 0;
    private float mDrawLineStartY = 0;

    /**
     * External listener that receives every pen point before any visibility, null or mode
     * filtering.
     */
    private PenManager.OnPointChangeListener penPointChangeListener;

    /**
     * Pen device coordinate range used to scale raw pen points to view pixels; the pixel offsets
     * widen the target area slightly. These are static, and the listener overwrites the offsets on
     * small screens, which affects every instance.
     */
    private static float DeviceWidth = 22600;
    private static float DeviceHeight = 16650;
    private static float pixOffsetY = 10, pixOffsetX = 0;
    private static float offsetY = 3, offsetX = 0;

    private PenManager.OnPointChangeListener onPointChangeListener = new PenManager.OnPointChangeListener() {
        // isStart is true only for the first route point after a non-route point. For example,
        // route flags false, true, true, false are handled as end, start, move, end.
        boolean isStart, wasRoute;

        @Override
        public void onPointChange(DevicePoint devicePoint) {

            if (penPointChangeListener != null) {
                penPointChangeListener.onPointChange(devicePoint);
            }

            //非当前页直接return
            if (!isShown()) {
                return;
            }
            if (devicePoint == null) {
                return;
            }
            // pen points are only drawn in paint mode
            if (mMode != MODE_DRAW_CURVE) {
                return;
            }

            if (devicePoint.isRoute()) {
                isStart = !wasRoute;
                wasRoute = true;
            } else {
                isStart = false;
                wasRoute = false;
            }
            float x = 0, y = 0;

            // Shorter screen side; below 1080 the static offsets are replaced, and the new values
            // stay in place for later points.
            int screenWidth = mScreenWidth < mScreenHeight ? mScreenWidth : mScreenHeight;
            if (screenWidth < 1080) {
                pixOffsetX = 0;
                pixOffsetY = 10;
                offsetX = 3;
                offsetY = 5;
            }
            // Landscape maps device X to view x. Portrait rotates: device Y becomes view x and
            // inverted device X becomes view y. Example in portrait with width 1080 and default
            // offsets: x = (1080 + 20) / 16650 * 8325 - 3 = 547.
            if (getWidth() > getHeight()) {
                x = ((getWidth() + (pixOffsetX * 2)) / DeviceWidth) * devicePoint.getOriginalX();
                y = ((getHeight() + (pixOffsetY * 2)) / DeviceHeight) * devicePoint.getOriginalY();
            } else {
                x = ((getWidth() + (pixOffsetY * 2)) / DeviceHeight) * devicePoint.getOriginalY() - offsetY;
                y = ((getHeight() + (pixOffsetX * 2)) / DeviceWidth) * (DeviceWidth - devicePoint.getOriginalX()) - offsetX;
            }

            // Subtracting the offsets can push edge points negative, so they are clamped to the
            // view origin.
            if (x < 0)
                x = 0;
            if (y < 0)
                y = 0;

            // C7 devices compute their own window coordinates, which replace the scaled values
            // once the orientation flag is set.
            if (devicePoint.getDeviceType() == DeviceType.C7) {
                devicePoint.setIsHorizontal(getWidth() > getHeight());
                x = devicePoint.getWindowX(getWidth());
                y = devicePoint.getWindowY(getHeight());
            }

            // Pen points pass isPenPoint true, so an end point that never started a stroke can
            // still update the hover position.
            if (isStart) {
                processStartPoint(x, y, true);
                LogUtils.logInfo("BluePoint", "Start:(" + x + ":" + y + ")");
            } else if (devicePoint.isRoute()) {
                processMovePoint(x, y, true);
                LogUtils.logInfo("BluePoint", "Moving:(" + x + ":" + y + ")");
            } else {
                processEndPoint(x, y, true);
                LogUtils.logInfo("BluePoint", "End:(" + x + ":" + y + ")");
            }

            // The nib indicator stays visible until a point reports that the pen has left.
            showNibbing(!devicePoint.isLeave());
        }
    };

    private PointF getScenePoint(DevicePoint point) {
        PointF result = new PointF();

        if (null != point) {
            float fx = 0;
            float fy = 0;

            result.x = fx;
            result.y = fy;
        }

        return result;
    }

    /**
     * resume() calls this again so the view re-registers its listener with PenManager.
     */
    private void initPenListener() {
        PenManager.setPointListener(onPointChangeListener);
    }

    public PaintView(Context context) {
        super(context);
        mContext = context;
        initPenListener();
    }

    /**
     * Used for a view that mirrors shared content; touches are then ignored by dispatchTouchEvent.
     */
    public PaintView(Context context, boolean isShareView) {
        super(context);
        mContext = context;
        initPenListener();
        mbShareView = isShareView;
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPenListener();
    }

    public PaintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initPenListener();
    }

    public void setShareView(boolean bShareView) {
        mbShareView = bShareView;
    }

    public void resume() {
        initPenListener();
    }

    public void setPenPointChangeListener(PenManager.OnPointChangeListener listener) {
        penPointChangeListener = listener;
    }

    public void setShareManager(ShareManager shareManager) {
        mShareManager = shareManager;
    }

    private int mOldMode = 0;
    /**
     * mSartPath is true once movement passed the 3 px threshold and touch_start ran. mTouchCount
     * counts moves since then, which touch_move uses to throttle laser updates.
     */
    private boolean mSartPath = false;
    private int mTouchCount = 0;

    // set while a second pointer is down
    private boolean bZoom = false;

    private CourseRecorder mRecorder = null;

    public void setRecorder(CourseRecorder recorder) {
        mRecorder = recorder;
    }

    /**
     * Batch of outgoing stroke points; sendFreePen flushes it when it reaches
     * MAX_POINT_ARRAY_SIZE, and sendEndPen flushes any remainder.
     */
    private ArrayList<PointF> mPointArray = new ArrayList<>();
    private final int MAX_POINT_ARRAY_SIZE = 5;

    /**
     * With bSendToHost, the clear event goes to the share manager and recorder before the local
     * canvas is cleared.
     */
    public void clearCanvas(boolean bSendToHost) {
        if (bSendToHost) {
            sendPaintClean();
        }
        clearCanvas();
    }

    /**
     * Scans from the newest path, hides the first visible, non-removed path and reports it with
     * sendUndo. It then sets arg1 to 2 if another undoable path remains, otherwise arg1 stays 1.
     * Example: [A, B] both visible hides B, finds A and gives arg1 2. If nothing is undoable, the
     * message is still sent with arg1 1.
     */
    @Override
    public void undo() {
        boolean hasUndo = false;
        Message msg = new Message();
        // path changed message
        msg.what = 101;
        msg.arg1 = 1;

        for (int i = mPathList.size() - 1; i >= 0; --i) {
            if (!mPathList.get(i).bRemove && mPathList.get(i).bShow) {
                if(hasUndo){
                    msg.arg1 = 2;
                    break;
                }
                mPathList.get(i).bShow = false;
                sendUndo(i);
                hasUndo = true;
            }
        }

        if(null != mHandler) {
            mHandler.sendMessage(msg);
        }
        reDrawAfterPathShowChange();
    }

    /**
     * Called when a new stroke starts. Hidden paths are marked removed, so undo's scan skips them
     * from then on; message 101 with arg1 3 is posted only if at least one path was marked.
     */
    private void deleteHidePath() {
        boolean bSend = false;
        for (int i = 0; i < mPathList.size(); ++i) {
            if (!mPathList.get(i).bShow) {
                mPathList.get(i).bRemove = true;
                bSend = true;
            }
        }
        if (bSend) {
            if (mHandler != null) {
                Message msg = new Message();
                msg.what = 101;
                msg.arg1 = 3;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mbShareView) {
            return true;
        }

        float x = event.getX();
        float y = event.getY();

        // Without a drawing mode, touches take the default dispatch path.
        if (mMode == MODE_NONE) {
            return super.dispatchTouchEvent(event);
        }

        // Masking removes the pointer index, so multi-pointer actions match the cases below.
        int action = (event.getAction() & MotionEvent.ACTION_MASK);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                processStartPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                return processMovePoint(x, y);
            case MotionEvent.ACTION_UP:
                processEndPoint(x, y);
                break;
            // A second finger puts the view in zoom state; returning false leaves the event
            // unconsumed by this view.
            case MotionEvent.ACTION_POINTER_DOWN:
                bZoom = true;
                return false;
            case MotionEvent.ACTION_POINTER_UP:
                return false;
            default:
        }

        // Reached after DOWN, UP or other actions while zooming, so the default dispatch sees the
        // rest of the gesture.
        if (bZoom) {
            return super.dispatchTouchEvent(event);
        }
        return true;
    }

    public void drawToCanvas(Canvas canvas) {
    }

    private void processStartPoint(float x, float y) {
        processStartPoint(x, y, false);
    }

    private float mLasterX, mLasterY;

    /**
     * Stores the raw point for the movement threshold and the mapped point as the last valid curve
     * point, then resets the move counter and point batch for the new gesture.
     */
    private void processStartPoint(float x, float y, boolean isPenPoint) {
        mLasterX = x;
        mLasterY = y;

        PointF pointF = getMatrixPointF(mLasterX, mLasterY);
        mDrawLineLastValidX = pointF.x;
        mDrawLineLastValidY = pointF.y;

        mTouchCount = 0;
        mPointArray.clear();
    }

    private void processEndPoint(float x, float y) {
        processEndPoint(x, y, false);
    }

    /**
     * If a stroke started, the end point is added as a final move before the path is closed.
     * Otherwise only a pen point with the nib enabled updates the hover position.
     */
    private void processEndPoint(float x, float y, boolean isPenPoint) {
        bZoom = false;
        if (mSartPath) {
            touch_move(x, y);
            touch_up();
            invalidate();
            mSartPath = false;
        } else {
            // 笔暂悬
            if (isPenPoint && isNibbingEnabled()) {
                penSuspending(x, y);
                invalidate();
            }
        }
    }

    private boolean processMovePoint(float x, float y) {
        return processMovePoint(x, y, false);
    }

    /**
     * The stroke begins only once the pointer moves 3 px or more on either axis from the down
     * point, and it starts at that down point. Example: down at (100,100), a move to (101,102)
     * does nothing, and a move to (103,100) starts the path at (100,100). Later moves extend it.
     */
    private boolean processMovePoint(float x, float y, boolean isPenPoint) {
        if (bZoom) {
            return false;
        }
        if (!mSartPath && (Math.abs(x - mLasterX) >= 3.0f
                            || Math.abs(y - mLasterY) >= 3.0f)) {
            mSartPath = true;
            touch_start(mLasterX, mLasterY);
        } else if (mSartPath) {
            mTouchCount++;
            touch_move(x, y);
        }
        invalidate();
        return true;
    }

    /**
     * A path is created only when mPath is null, that is after the previous stroke was closed by
     * touch_up. Its mIndex is its position in mPathList, which undo and the share events use.
     * Eraser paths get color 0 and the erase width.
     */
    private void touch_start(float x, float y) {
        mIsTouchDown = true;
        if (mMode == MODE_DRAW_LINE || mMode == MODE_DRAW_CURVE || mMode == MODE_ERASER_NORMAL) {
            PointF pointF = getMatrixPointF(x, y);
            x = pointF.x;
            y = pointF.y;
            // create paint path
            if (mPath == null) {
                mPath = new WBPath();
                mPath.mMode = mMode;
                if (mMode == MODE_DRAW_LINE) {
                    mPath.mColor = getHighliterColor();
                    mPath.mWidth = getHighliterWidth();
                } else if (mMode == MODE_ERASER_NORMAL || mMode == MODE_ERASER_LINE) {
                    mPath.mColor = 0;
                    mPath.mWidth = getEraseWidth();
                } else {
                    mPath.mColor = getColor();
                    mPath.mWidth = getLineWidth();
                }
                mPath.mZoomRatio = mZoomRatio;

                mPathList.add(mPath);
                mPath.mIndex = mPathList.size() - 1;
                mPath.reset();

                // The new-path notice is posted before deleteHidePath, so the handler gets arg1 0
                // and then possibly arg1 3.
                if (mHandler != null) {
                    Message msg = new Message();
                    msg.what = 101;
                    msg.arg1 = 0;
                    mHandler.sendMessage(msg);
                }
                deleteHidePath();
                mbEdit = true;
            }
            mPath.moveTo(x, y);
            if (mCanvas != null && mPath != null) {
                mCanvas.drawPath(mPath, mPaint);
            }
            if (mMode == MODE_DRAW_LINE) {
                mDrawLineStartX = x;
                mDrawLineStartY = y;
            }
            sendStartPen(mPath.mWidth, mPath.mColor, mPath.mIndex);
            sendFreePen(x, y);
        }
        // In laser mode, the point is mapped here because the drawing branch above did not run,
        // and the start of the laser trail is sent.
        if (mMode == MODE_LASER) {
            PointF pointF = getMatrixPointF(x, y);
            x = pointF.x;
            y = pointF.y;
        }
        mX = x;
        mY = y;

        if (mMode == MODE_LASER) {
            sendLaster(x, y, false);
        }
    }

    /**
     * Clearing mPath makes the next touch_start create a new path. sendEndPen then flushes the
     * remaining buffered points and the end marker.
     */
    private void touch_up() {
        mIsTouchDown = false;
        if (mMode == MODE_LASER) {
            sendLaster(mX, mY, true);
        }
        if (mPath == null) {
            return;
        }
        if (mMode == MODE_DRAW_LINE || mMode == MODE_DRAW_CURVE || mMode == MODE_ERASER_NORMAL) {
            mPath = null;
            sendEndPen();
        }
    }

    // 笔暂悬
    private void penSuspending(float x, float y) {
        PointF pointF = getMatrixPointF(x, y);
        x = pointF.x;
        y = pointF.y;
        mX = x;
        mY = y;
    }

    private float mDrawLineLastValidX = 0;
    private float mDrawLineLastValidY = 0;

    /**
     * In curve and eraser modes, moves under 3 px from the last accepted point are dropped. Each
     * accepted point adds a quadratic segment ending at the midpoint, for example last (10,10) and
     * new (20,14) give control (10,10) and end (15,12).
     */
    private void touch_move(float x, float y) {
        PointF pointF = getMatrixPointF(x, y);
        x = pointF.x;
        y = pointF.y;
        if (mMode == MODE_DRAW_CURVE || mMode == MODE_ERASER_NORMAL) {
            float dx = Math.abs(x - mDrawLineLastValidX);
            float dy = Math.abs(y - mDrawLineLastValidY);
            if (dx >= 3.0f || dy >= 3.0f) {
                if (mPath != null) {
                    mPath.quadTo(mDrawLineLastValidX, mDrawLineLastValidY, (x + mDrawLineLastValidX) / 2, (y + mDrawLineLastValidY) / 2);
                    sendFreePen(x, y);
                    mDrawLineLastValidX = x;
                    mDrawLineLastValidY = y;
                }
            }
        } else if (mMode == MODE_DRAW_LINE) {
            // straight line from the start point
            if (mPath != null) {
                mPath.reset();
                mPath.moveTo(mDrawLineStartX, mDrawLineStartY);
                mPath.lineTo(x, y);
            }
        } else if (mMode == MODE_LASER) {
            // Only every third move sends a laser position; the counter comes from
            // processMovePoint.
            if (mTouchCount % 3 == 0) {
                sendLaster(x, y, false);
            }
        }

        // The path is drawn, then redrawn one pixel wider at alpha 15 for a soft edge; width and
        // alpha are restored afterwards so later strokes use the original paint.
        if (mCanvas != null && mPath != null) {
            mCanvas.drawPath(mPath, mPaint);
            float strokeWid = mPaint.getStrokeWidth();
            mPaint.setStrokeWidth(strokeWid + 1);
            int alpha = mPaint.getAlpha();
            mPaint.setAlpha(15);
            mCanvas.drawPath(mPath, mPaint);
            mPaint.setStrokeWidth(strokeWid);
            mPaint.setAlpha(alpha);
        }
        mX = x;
        mY = y;
    }


    /**
     * Converts view coordinates to unzoomed canvas coordinates by subtracting the mapped view
     * origin and dividing by the scale. Example: scale 2 with mapped left -200 turns x 100 into
     * (100 + 200) / 2 = 150. At scale 1 the point is returned unchanged, and any exception yields
     * (-1,-1).
     */
    private PointF getMatrixPointF(float x, float y) {
        try {
            Matrix matrix = getPaintViewMatrix();
            if (matrix != null) {
                float ratio = getRatio(matrix);
                if (ratio != 1.0f) {
                    RectF rectF = new RectF(0, 0, getWidth(), getHeight());
                    matrix.mapRect(rectF);
                    x = (x - rectF.left) / ratio;
                    y = (y - rectF.top) / ratio;
                }
            }
        } catch (Exception e) {
            return new PointF(-1, -1);
        }
        return new PointF(x, y);
    }

    private void sendStartPen(float penWidth, int penColor, int pathIndex) {
        // The width is divided by screen density before it is sent, and the batch is cleared so
        // the new stroke starts with an empty buffer.
        penWidth = penWidth / getDensity();
        BaseUtils.log("PaintView", "penWidth =" + penWidth);
        mPointArray.clear();
        if (mShareManager != null && (mMode == MODE_DRAW_CURVE || mMode == MODE_ERASER_NORMAL)) {
            mShareManager.addPenStart(penWidth, penColor, pathIndex, 1.0f);
        }
        if (mRecorder != null && mRecorder.getRecordingState() == 1
                && (mMode == MODE_DRAW_CURVE || mMode == MODE_ERASER_NORMAL)) {
            mRecorder.addPenStart(penWidth, penColor, pathIndex, 1.0f);
        }
    }

    /**
     * Points are added up to five; at five the batch is sent and cleared. The share manager
     * receives the points first. The recorder then gets the same PointF objects, converted in
     * place to parent-relative coordinates divided by the parent's scale.
     */
    private void sendFreePen(float x, float y) {
        if (mPointArray.size() < MAX_POINT_ARRAY_SIZE) {
            mPointArray.add(new PointF(x, y));
        }
        if (mPointArray.size() >= MAX_POINT_ARRAY_SIZE) {
            if (mShareManager != null && (mMode == MODE_DRAW_CURVE || mMode == MODE_ERASER_NORMAL)) {
                mShareManager.addFreePen(mPointArray);
            }
            if (mRecorder != null && mRecorder.getRecordingState() == 1
                    && (mMode == MODE_DRAW_CURVE || mMode == MODE_ERASER_NORMAL)
                    ) {
                for (int i = 0; i < mPointArray.size(); ++i) {
                    PointF pos = mPointArray.get(i);

                    if (mParentRect != null) {
                        pos.x -= mParentRect.left;
                        pos.y -= mParentRect.top;
                    }
                    if (mParentOriginMatrix != null) {
                        float ratio = BaseUtils.getMatrixScale(mParentOriginMatrix);
                        pos.x = pos.x / ratio;
                        pos.y = pos.y / ratio;
                    }
                }

                mRecorder.addFreePen(mPointArray);
            }
            mPointArray.clear();
        }
    }

    /**
     * Sends any partial batch, converted for the recorder in the same way as sendFreePen, and then
     * the pen-end marker to each receiver.
     */
    public void sendEndPen() {
        if (mPointArray.size() > 0) {
            if (mShareManager != null && (mMode == MODE_DRAW_CURVE || mMode == MODE_ERASER_NORMAL)) {
                mShareManager.addFreePen(mPointArray);
            }

            if (mRecorder != null && mRecorder.getRecordingState() == 1
                    && (mMode == MODE_DRAW_CURVE || mMode == MODE_ERASER_NORMAL)) {
                for (int i = 0; i < mPointArray.size(); ++i) {
                    PointF pos = mPointArray.get(i);
                    if (mParentRect != null) {
                        pos.x -= mParentRect.left;
                        pos.y -= mParentRect.top;
                    }
                    if (mParentOriginMatrix != null) {
                        float ratio = BaseUtils.getMatrixScale(mParentOriginMatrix);
                        pos.x = pos.x / ratio;
                        pos.y = pos.y / ratio;
                    }
                }
                mRecorder.addFreePen(mPointArray);
            }
            mPointArray.clear();
        }
        if (mShareManager != null && (mMode == MODE_DRAW_CURVE || mMode == MODE_ERASER_NORMAL)) {
            mShareManager.addPenEnd();
        }
        if (mRecorder != null && mRecorder.getRecordingState() == 1
                && (mMode == MODE_DRAW_CURVE || mMode == MODE_ERASER_NORMAL)) {
            mRecorder.addPenEnd();
        }
    }

    /**
     * Reports the path's stored mIndex as hidden to both receivers.
     */
    void sendUndo(int index) {
        if (mShareManager != null) {
            mShareManager.addPenShow(mPathList.get(index).mIndex, false);
        }
        if (mRecorder != null && mRecorder.getRecordingState() == 1) {
            mRecorder.addPenShow(mPathList.get(index).mIndex, false);
        }
    }

    void sendPaintClean() {
        if (mShareManager != null) {
            mShareManager.addPenClear(8);
        }
        if (mRecorder != null && mRecorder.getRecordingState() == 1) {
            mRecorder.addPenClear(8);
        }
    }

    /**
     * The share manager receives the mapped view coordinates. The recorder receives them shifted
     * by the parent rectangle and divided by the parent's scale, in the same way as the recorded
     * stroke points.
     */
    private void sendLaster(float x, float y, boolean isEnd) {
        if (mShareManager != null) {
            mShareManager.addLaser(x, y, isEnd);
        }
        if (mRecorder != null && mRecorder.getRecordingState() == 1) {
            float newX = x, newY = y;
            if (mParentRect != null) {
                newX -= mParentRect.left;
                newY -= mParentRect.top;
            }

            if (mParentOriginMatrix != null) {
                float ratio = BaseUtils.getMatrixScale(mParentOriginMatrix);
                newX = newX / ratio;
                newY = newY / ratio;
            }

            mRecorder.addLaser(newX, newY, isEnd);
        }
    }
}
