/*
 * Runs a one-shot countdown of 60000 ms on a java.util.Timer thread and then calls the listener's
 * onTimeout; cancelTimer stops pending runs and drops the timer.
 */
package com.calnolix.apps.iemaker.base;

import com.mitaro.common.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 回放倒计时器
 *
 */
public class PlaybackTimer {
	private TimeoutListener listener;
	private Timer timer;
	
	public PlaybackTimer(TimeoutListener listener){
		this.listener=listener;
	}

	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			LogUtils.logError("", "playback destroy time");
		}
	}
	public void startTimer() {
		// 1分钟后回调超时
		if (timer == null) {
			timer = new Timer();
		}
		// Each call schedules another task on the same timer, so two starts without a cancel fire
		// onTimeout twice, off the UI thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onTimeout();
				}
			}
		}, 60000);
	}
		
	public interface TimeoutListener{
		public void onTimeout();
	}
}
