package com.torvibex.app.wawaschool.pojo.download;

/**
 * Receives the loader's downloaded byte count from BreakContinueAsyncTask's progress updates.
 */
public interface DownloadProgressListener {
	public void onDownloadSize(int size);
}
