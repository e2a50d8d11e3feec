/*
 * Base screen for pen note-taking on a PenCanvasView; subclasses supply onConfirm. init connects
 * the canvas to the pen helper and wires the back, confirm and page buttons, the page counter and
 * the pen status icon. onResume and onPause pair the canvas listener registration with a
 * dim-screen wake lock. When the pen service connects, the activity reconnects the saved pen or
 * asks the user to connect one. Later connection state changes update the status icon.
 */
package com.calnolix.apps.iemaker.base.pennote;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrador.pen.IRemoteRobotService;
import cn.renrador.pen.model.RobotDevice;

import com.galtalin.tools.ResourceHelper;
import com.calnolix.apps.icoursebase.R;
import com.calnolix.apps.iemaker.base.pen.PenServiceActivity;
import com.calnolix.apps.iemaker.base.widget.CourseAlertDialog;
import com.mitaro.common.utils.ToastUtils;

public abstract class PenNoteActivity extends PenServiceActivity implements View.OnClickListener
{
	protected PenCanvasView canvasView;
	protected ProgressDialog progressDialog;
	protected CourseAlertDialog discardDialog;
	protected CourseAlertDialog connectPenDialog;
	protected CourseAlertDialog penErrorDialog;
	protected TextView pageIndicator;
	protected PowerManager.WakeLock wakeLock;

	public PenNoteActivity()
	{
		new Handler();
	}

	abstract protected void onConfirm();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * A content view holding canvas_view, the five buttons, page_indicator and pen_state_btn must
	 * be set before this runs; otherwise findViewById returns null and these calls fail.
	 */
	protected void init()
	{
		canvasView = (PenCanvasView) findViewById(R.id.canvas_view);
		canvasView.setPenServiceHelper(getPenHelper());
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.confirm_btn).setOnClickListener(this);
		findViewById(R.id.prev_btn).setOnClickListener(this);
		findViewById(R.id.next_btn).setOnClickListener(this);
		findViewById(R.id.new_btn).setOnClickListener(this);

		pageIndicator = (TextView) findViewById(R.id.page_indicator);
		updatePageIndicator();

		getPenHelper().setStatusView((ImageView) findViewById(R.id.pen_state_btn));
		getPenHelper().showStatusView(true);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		canvasView.resume();
		acquireWakeLock();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		canvasView.pause();
		releaseWakeLock();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Builds and acquires a lock only while the field is null, so repeated onResume calls do not
	 * stack locks. The lock's tag is the class's canonical name.
	 */
	protected void acquireWakeLock()
	{
		if (wakeLock == null)
		{
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	/**
	 * Clearing the field after release lets the next acquireWakeLock build a fresh lock.
	 */
	protected void releaseWakeLock()
	{
		if (wakeLock != null && wakeLock.isHeld())
		{
			wakeLock.release();
			wakeLock = null;
		}
	}

	protected void updatePageIndicator()
	{
		// Text is the canvas's current page index and page count joined by a slash. Refresh it
		// after every page change.
		pageIndicator.setText(canvasView.getCurrPageIndex() + "/" + canvasView.getPageCount());
	}

	@Override
	public void onBackPressed()
	{
		// Back never finishes directly; the activity closes only through the discard dialog's
		// confirm button.
		showDiscardDialog();
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.back_btn)
		{
			showDiscardDialog();
		}
		else if (v.getId() == R.id.confirm_btn)
		{
			onConfirm();
		}
		else if (v.getId() == R.id.prev_btn)
		{
			canvasView.prevPage();
			updatePageIndicator();
		}
		else if (v.getId() == R.id.next_btn)
		{
			canvasView.nextPage();
			updatePageIndicator();
		}
		else if (v.getId() == R.id.new_btn)
		{
			canvasView.addPage();
			updatePageIndicator();
		}
	}

	/**
	 * The dialog is built once, so msg takes effect only on the first call; later calls show it
	 * again with that first message.
	 */
	protected void showProgress(String msg)
	{
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(msg);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMax(100);
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	protected void dismissProgress()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}

	protected void showConnectPenDialog()
	{
		if (connectPenDialog == null)
		{
			connectPenDialog = new CourseAlertDialog(this);
			connectPenDialog.setContent(getString(ResourceHelper.getStringId(this, "connect_pen_tips")));
			connectPenDialog.setRightButton(getString(R.string.confirm), new DialogInterface.OnClickListener()
			{
				@Override public void onClick(DialogInterface dialog, int which)
				{
					getPenHelper().openConnectActivity();
				}
			});
		}
		connectPenDialog.show();
	}

	protected void showDiscardDialog()
	{
		if (discardDialog == null)
		{
			discardDialog = new CourseAlertDialog(this);
			discardDialog.setContent(getString(ResourceHelper.getStringId(this, "discard_pen_note_tips")));
			discardDialog.setRightButton(getString(R.string.confirm), new DialogInterface.OnClickListener()
			{
				@Override public void onClick(DialogInterface dialog, int which)
				{
					finish();
				}
			});
		}
		discardDialog.show();
	}

	@Override public void onServiceConnected(ComponentName name, IBinder service)
	{
		super.onServiceConnected(name, service);
		RobotDevice device = getPenHelper().getConnectedDevice();
		getPenHelper().updateStatusIcon(device != null);
		// With no pen connected, the saved address is tried first. An accepted connect request
		// shows a toast. A refused request, including one refused because Bluetooth is off, or a
		// missing address shows the connect dialog instead.
		if (device == null)
		{
			String savedAddress = getPenHelper().getSavedAddress();
			if (!TextUtils.isEmpty(savedAddress))
			{
				if (getPenHelper().connectDevice(savedAddress))
				{
					ToastUtils.showShortToastRes(this, ResourceHelper.getStringId(this, "connecting_last_pen_tips"));
				}
				else
				{
					showConnectPenDialog();
				}
			}
			else
			{
				showConnectPenDialog();
			}
		}
	}

	@Override
	public void onStateChanged(int state, String address)
	{
		switch (state)
		{
			// STATE_CONNECTED and the literal 6 share this branch; states not listed here are
			// ignored.
			case IRemoteRobotService.STATE_CONNECTED:
			case 6:
				getPenHelper().updateStatusIcon(true);
				break;
			case IRemoteRobotService.STATE_ERROR:
				getPenHelper().updateStatusIcon(false);
				ToastUtils.showShortToastRes(this, ResourceHelper.getStringId(this, "connect_pen_error_tips"));
				break;
			case IRemoteRobotService.STATE_DISCONNECTED:
				getPenHelper().updateStatusIcon(false);
				break;
		}
	}

}
