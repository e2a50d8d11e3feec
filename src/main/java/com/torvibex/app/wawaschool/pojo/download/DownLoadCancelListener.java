package com.torvibex.app.wawaschool.pojo.download;

/**
 * Called from BreakContinueAsyncTask.onCancelled with true once the task is cancelled.
 */
public interface DownLoadCancelListener {
	void OnDownCancelCallback(boolean isCancel);

}
