package com.torvibex.app.wawaschool.pojo.download;

/**
 * BreakContinueAsyncTask calls this with true once downloadSize equals fileSize.
 */
public interface DownLoadFinishListener {
	void OnDownFinishCallback(boolean isFinish);
}
