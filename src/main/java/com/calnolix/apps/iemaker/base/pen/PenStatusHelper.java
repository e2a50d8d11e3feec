/*
 * Adds an optional status ImageView on top of PenServiceHelper. The icon shows whether the pen is
 * connected, and clicking it opens the pen connection screen. The view methods do nothing until a
 * view is set, so the icon can be bound late. newPage, clear and reset all just clear the pen's
 * stored data.
 */
package com.calnolix.apps.iemaker.base.pen;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galtalin.tools.ResourceHelper;

public abstract class PenStatusHelper extends PenServiceHelper
{
	private ImageView statusView;

	public PenStatusHelper(Context context)
	{
		super(context);
	}

	public void setStatusView(ImageView view)
	{
		statusView = view;
	}

	/**
	 * Asks the service for the live state, while updateStatusIcon uses whatever flag it is given.
	 */
	public void refreshPenStatus()
	{
		if (statusView != null)
		{
			statusView.setImageResource(ResourceHelper.getDrawableId(getContext(), isDeviceConnected() ? "pen_connected" : "pen_disconnected"));
		}
	}

	public void updateStatusIcon(boolean connected)
	{
		if (statusView != null)
		{
			statusView.setImageResource(ResourceHelper.getDrawableId(getContext(), connected ? "pen_connected" : "pen_disconnected"));
		}
	}

	public void showStatusView(boolean show)
	{
		if (statusView != null)
		{
			// Each call attaches a new click listener, replacing the old one. Hiding uses GONE, so
			// the icon also gives up its layout space.
			statusView.setOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(View v)
				{
					openConnectActivity();
				}
			});
			statusView.setImageResource(ResourceHelper.getDrawableId(getContext(), isDeviceConnected() ? "pen_connected" : "pen_disconnected"));
			statusView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public void openConnectActivity()
	{
		try
		{
			Intent intent = new Intent();
			// The target activity is named by a class string in this app's package; if starting it
			// fails, the exception is printed and nothing else happens.
			intent.setClassName(getContext().getPackageName(), "com.example.root.robot_pen_sdk.BleConnectActivity");
			intent.putExtra("isFinish", true);
			getContext().startActivity(intent);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/** Uses view as the status icon and shows it. */
	public void bindIcon(ImageView view)
	{
		setStatusView(view);
		showStatusView(true);
	}

	public void setIconView(ImageView view)
	{
		bindIcon(view);
	}

	public void setIconEnabled(boolean enabled)
	{
		if (statusView != null)
		{
			statusView.setEnabled(enabled);
		}
	}

	/** Pen writing reaches the page only while it is editable. */
	public void setEditable(boolean editable)
	{
		com.example.root.robot_pen_sdk.PenManager.setEnabled(editable);
	}

	/** A new page starts: the pen's stored strokes are dropped. */
	public void newPage()
	{
		cleanDeviceData();
	}

	public void clear()
	{
		cleanDeviceData();
	}

	public void reset()
	{
		cleanDeviceData();
	}
}
