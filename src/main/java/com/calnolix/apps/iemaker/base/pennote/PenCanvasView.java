/*
 * Turns pen points from PenManager into strokes on the PageCanvasView it extends. Each constructor
 * registers the view as PenManager's point listener, and pause and resume remove and restore that
 * registration. Each point is passed to the optional PenServiceHelper and classed as down, move or
 * up by its route flag. It is then mapped from device units to view pixels and sent to
 * onActionDown, onActionMove or onActionUp. Creating or changing a page clears the pen's stored
 * data through the helper.
 */
package com.calnolix.apps.iemaker.base.pennote;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.symbol.DeviceType;

import com.example.root.robot_pen_sdk.PenManager;
import com.calnolix.apps.graphics.PageCanvasView;
import com.calnolix.apps.iemaker.base.pen.PenServiceHelper;

public class PenCanvasView extends PageCanvasView implements PenManager.OnPointChangeListener
{
	private PenServiceHelper penServiceHelper;
	private boolean isLastPointRoute;
	private boolean isPointDown;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Device extent and pixel offsets. These are static, so the small-screen values written in
	 * onPointChange stay in effect for every instance from then on.
	 */
	private static float deviceWidth = 22600f;
	private static float deviceHeight = 16650f;
	private static float pixOffsetX = 0;
	private static float pixOffsetY = 10;
	private static float offsetX = 0;
	private static float offsetY = 3;

	public PenCanvasView(Context context)
	{
		super(context);
		init();
	}

	public PenCanvasView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public PenCanvasView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		PenManager.setPointListener(this);
	}

	@Override
	protected void afterPageCreated(Page prevPage, Page newPage)
	{
		super.afterPageCreated(prevPage, newPage);
		if (penServiceHelper != null)
		{
			penServiceHelper.cleanDeviceData();
		}
	}

	@Override
	protected void afterPageChanged(Page prevPage, Page newPage)
	{
		super.afterPageChanged(prevPage, newPage);
		if (penServiceHelper != null)
		{
			penServiceHelper.cleanDeviceData();
		}
	}

	@Override
	public void onPointChange(DevicePoint point)
	{
		if (point == null)
		{
			return;
		}

		Log.i("XTEST", "onPointChange " + point.getOriginalX() + "," + point.getOriginalY());

		if (penServiceHelper != null)
		{
			penServiceHelper.getPointListener();
			penServiceHelper.onPointChange(point);
		}
		if (point.isRoute())
		{
			// A route point is a down only if the previous point was not a route. Later route
			// points are moves, and a non-route point ends the stroke.
			isPointDown = !isLastPointRoute;
			isLastPointRoute = true;
		}
		else
		{
			isPointDown = false;
			isLastPointRoute = false;
		}

		float scaleX, scaleY;
		// Sized only once: a zero width or height means the view is not measured yet, and the
		// fitted size is then kept for later points.
		if (viewWidth == 0 || viewHeight == 0)
		{
			int w1, h1, w2 = 0, h2 = 0;
			w1 = viewWidth = getWidth();
			h1 = viewHeight = getHeight();
			Log.i("XTEST", "View " + w1 + "x" + h1);
			if (viewWidth > 0 && viewHeight > 0)
			{
				// 设备和界面比例
				w1 = (int) deviceWidth;
				h1 = (int) deviceHeight;
				if (viewWidth < viewHeight)
				{
					// 竖屏时，转换坐标系
					w1 = (int) deviceHeight;
					h1 = (int) deviceWidth;
				}

				// viewWidth/w1 <=> viewHeight/h1
				if (viewWidth * h1 > viewHeight * w1)
				{
					// Fits the device aspect into the view. Example: a 1920x1200 landscape view
					// gives 1920*16650 > 1200*22600, so the width becomes 1200*22600/16650 = 1628
					// and the canvas is 1628x1200.
					w2 = viewHeight * w1 / h1;
					h2 = viewHeight;
					viewWidth = w2;
				}
				else
				{
					w2 = viewWidth;
					h2 = viewWidth * h1 / w1;
					viewHeight = h2;
				}
				Log.i("XTEST", "Canvas " + w2 + "x" + h2);
			}
		}

		point.setIsHorizontal(viewWidth > viewHeight);
		int canvasWidth = viewWidth < viewHeight ? viewWidth : viewHeight;
		if (canvasWidth < 1080)
		{
			pixOffsetX = 0f;
			pixOffsetY = 10f;
			offsetX = 3f;
			offsetY = 5f;
		}
		if (viewWidth > viewHeight)
		{
			scaleX = (viewWidth + pixOffsetX * 2) / deviceWidth * point.getOriginalX();
			scaleY = (viewHeight + pixOffsetY * 2) / deviceHeight * point.getOriginalY();
		}
		else
		{
			// In portrait the axes rotate: screen x comes from device y, and screen y from device
			// x mirrored against deviceWidth, each less its offset.
			scaleX = (viewWidth + pixOffsetY * 2) / deviceHeight * point.getOriginalY() - offsetY;
			scaleY = (viewHeight + pixOffsetX * 2) / deviceWidth * (deviceWidth - point.getOriginalX()) - offsetX;
		}
		scaleX = scaleX < 0 ? 0 : scaleX;
		scaleY = scaleY < 0 ? 0 : scaleY;
		if (point.getDeviceType() == DeviceType.C7)
		{
			scaleX = point.getWindowX(viewWidth);
			scaleY = point.getWindowY(viewHeight);
		}
		if (isPointDown)
		{
			onActionDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, scaleX, scaleY, 0));
		}
		else if (point.isRoute())
		{
			onActionMove(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, scaleX, scaleY, 0));
		}
		else
		{
			onActionUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, scaleX, scaleY, 0));
		}
		invalidate();
	}

	public void setPenServiceHelper(PenServiceHelper helper)
	{
		penServiceHelper = helper;
	}

	public void pause()
	{
		// Unregisters only if this view is still the listener, so pausing it leaves another view's
		// registration in place.
		if (PenManager.getPointListener() == this)
		{
			PenManager.setPointListener(null);
		}
	}

	public void resume()
	{
		PenManager.setPointListener(this);
	}

}
