package com.torvibex.app.wawaschool.pojo.download;

/**
 * Both sizes are ints, so nothing above Integer.MAX_VALUE can be reported.
 */
public interface OnProgressBarListener {
	/**
	 * @Description : 监听进度条

	 * @param downladedSize
	 *            下载的大小
	 * @param totalSize
	 *            文件总的大小
	 */
	public void onProgressChange(int downladedSize, int totalSize);
}
