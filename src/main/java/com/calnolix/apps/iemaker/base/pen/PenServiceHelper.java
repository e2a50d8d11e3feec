/*
 * Wraps a remote pen service and a saved pen address, both supplied by a subclass, into connection
 * queries, connect calls and device data clearing. Each service call first checks getRemoteService
 * for null and catches RemoteException, printing it. As a point listener, it also shows a
 * low-battery toast whose timing is held in lastLowBatteryTime.
 */
package com.calnolix.apps.iemaker.base.pen;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.renrador.model.DevicePoint;
import cn.renrador.pen.IRemoteRobotService;
import cn.renrador.pen.model.RobotDevice;

import com.example.root.robot_pen_sdk.PenManager;
import com.galtalin.tools.ResourceHelper;
import com.mitaro.common.utils.ToastUtils;

public abstract class PenServiceHelper implements PenManager.OnPointChangeListener
{
	private Context context;

	public PenServiceHelper(Context context)
	{
		this.context = context;
	}

	public abstract IRemoteRobotService getRemoteService();

	public boolean isDeviceConnected()
	{
		try
		{
			return getRemoteService() != null && getRemoteService().getConnectedDevice() != null;
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public RobotDevice getConnectedDevice()
	{
		try
		{
			if (getRemoteService() != null)
			{
				return getRemoteService().getConnectedDevice();
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public abstract String getSavedAddress();

	/**
	 * An existing connection counts as success without reconnecting; a null or empty saved address
	 * gives false.
	 */
	public boolean connectToLastDevice()
	{
		if (isDeviceConnected())
		{
			return true;
		}
		String address = getSavedAddress();
		if (!TextUtils.isEmpty(address))
		{
			return connectDevice(address);
		}
		return false;
	}

	public boolean connectDevice(String address)
	{
		// A disabled Bluetooth adapter returns false before the service is asked to connect.
		if (!BluetoothAdapter.getDefaultAdapter().isEnabled())
		{
			return false;
		}
		try
		{
			if (getRemoteService() != null)
			{
				return getRemoteService().connectDevice(address);
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public void cleanDeviceData()
	{
		try
		{
			if (getRemoteService() != null)
			{
				if (getRemoteService().getConnectedDevice() != null)
				{
					getRemoteService().cleanDeviceDataWithType(2);
				}
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public Context getContext()
	{
		return context;
	}

	@Override
	public void onPointChange(DevicePoint point)
	{
		if (point == null)
		{
			return;
		}
		warnLowBattery(point);
	}

	/**
	 * Zero until the first warning; after that, the time in milliseconds of the latest toast.
	 */
	private long lastLowBatteryTime;

	private void warnLowBattery(DevicePoint point)
	{
		RobotDevice device = getConnectedDevice();
		if (device == null)
		{
			return;
		}
		if (device.getBattery() == 254)
		{
			//不关注电量
			return;
		}

		long currentTime = System.currentTimeMillis();
		// Example: a battery value of 2 with no earlier warning toasts at time t. Later readings
		// of 2 stay silent. A reading of 1 at t+60000 or later warns again, and the warning can
		// then repeat at most once a minute.
		if ((device.getBattery() <= 2 && lastLowBatteryTime <= 0) || (device.getBattery() <= 1 && currentTime - lastLowBatteryTime >= 60 * 1000))
		{
			ToastUtils.showShortToastRes(context, ResourceHelper.getStringId(context, "pen_battery_low"));
			lastLowBatteryTime = currentTime;
		}
	}

	public PenManager.OnPointChangeListener getPointListener()
	{
		return this;
	}
}
