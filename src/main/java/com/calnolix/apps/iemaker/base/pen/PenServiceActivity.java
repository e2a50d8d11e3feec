/*
 * Lazily builds a single PenStatusHelper for this activity and reuses it. The helper reads the
 * last paired pen address from the "sp_paird" preferences and gets the remote pen service from
 * getRobotService.
 */
package com.calnolix.apps.iemaker.base.pen;

import android.content.SharedPreferences;

import cn.renrador.pen.IRemoteRobotService;

import com.example.root.robot_pen_sdk.PenBaseActivity;

public class PenServiceActivity extends PenBaseActivity
{
	private PenStatusHelper penHelper;

	protected PenStatusHelper getPenHelper()
	{
		if (penHelper == null)
		{
			penHelper = new PenStatusHelper(this)
			{
				@Override public String getSavedAddress()
				{
					SharedPreferences sp = getSharedPreferences("sp_paird", MODE_PRIVATE);
					if (sp == null)
					{
						return null;
					}
					return sp.getString("address", null);
				}

				@Override public IRemoteRobotService getRemoteService()
				{
					return PenServiceActivity.this.getRobotService();
				}
			};
		}
		return penHelper;
	}
}
