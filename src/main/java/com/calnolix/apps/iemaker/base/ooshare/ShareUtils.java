/*
 * Static helpers that report the device model, an IP address of a wireless interface, and the
 * account name used for sharing, which falls back to the model when none is saved.
 */
package com.calnolix.apps.iemaker.base.ooshare;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * common utilities.
 */
public class ShareUtils
{
	/**
	 * 获取设备名称
	 * 
	 * @param context 当前上下文
	 * @return 设备名称
	 */
	public static String getDeviceModel(Context context)
	{
		StringBuilder deviceModel = new StringBuilder(Build.MODEL);
		return deviceModel.toString();
	}

	/**
	 * Scans interfaces whose lowercase name contains "wlan" or "ap", skips loopback and link-local
	 * addresses, and returns the first one of the requested family. An empty string means nothing
	 * matched or the lookup threw.
	 */
	public static String getLocalIpAddress(boolean ipv4)
	{
		try
		{
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface ni : interfaces)
			{
				if (ni.getName().toLowerCase().contains("wlan") || ni.getName().toLowerCase().contains("ap"))
				{
					List<InetAddress> addrs = Collections.list(ni.getInetAddresses());
					for (InetAddress address : addrs)
					{
						if (!address.isLoopbackAddress())
						{
							if (address.isLinkLocalAddress())
							{
								// skip link-local addresses
								continue;
							}
							String ip = address.getHostAddress().toUpperCase();
							boolean isIPv4 = InetAddressUtils.isIPv4Address(ip);
							if (ipv4)
							{
								if (isIPv4)
								{
									return ip;
								}
							}
							else if (!isIPv4)
							{
								// The text is already uppercase from toUpperCase above, so a
								// suffix such as "%WLAN0" is cut at the percent sign.
								int delim = ip.indexOf('%'); // drop ip6 scope id suffix
								return delim >= 0 ? ip.substring(0, delim) : ip;
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// do nothing
		}

		return "";
	}

	public static String getShareAccount(Context context)
	{
		String deviceModel = getDeviceModel(context);
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		String shareAccount = sp.getString("ShareManager Account", null);
		// A missing key and a stored empty string both fall back to the device model.
		if (shareAccount != null && !shareAccount.equals(""))
		{
			return shareAccount;
		}
		else
		{
			return deviceModel;
		}
	}
}
