/*
 * AsyncTask that resumes a FileDownloader's transfer from its recorded downloadSize, writing the
 * remaining bytes into saveFile at that offset. The loader's fields are shared and updated in
 * place: downloadSize grows with each chunk and is passed to update and publishProgress. On the
 * main thread, onProgressUpdate feeds the progress listener, onPostExecute fires the finish
 * listener only when the sizes match, and onCancelled fires the cancel listener.
 */
package com.torvibex.app.wawaschool.pojo.download;

import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class BreakContinueAsyncTask extends AsyncTask<String, Integer, Boolean>{


	FileDownloader loader;
	DownloadProgressListener listener;
	DownLoadFinishListener mFinishListener;
    DownLoadCancelListener mCancelListener;

	/**
	 * Progress-only form; the finish and cancel listeners stay null and are skipped.
	 */
	public BreakContinueAsyncTask( FileDownloader loader,DownloadProgressListener listener) {
		super();
		this.loader = loader;
		this.listener = listener;
	}	
	public BreakContinueAsyncTask( FileDownloader loader,DownloadProgressListener listener, DownLoadFinishListener mFinishListener) {
		super();
		this.loader = loader;
		this.listener = listener;
		this.mFinishListener = mFinishListener;
	}

	public BreakContinueAsyncTask( FileDownloader loader,DownloadProgressListener listener, DownLoadFinishListener mFinishListener, DownLoadCancelListener mCancelListener) {
		super();
		this.loader = loader;
		this.listener = listener;
		this.mFinishListener = mFinishListener;
        this.mCancelListener = mCancelListener;
	}
	
	
	private static void print(String msg) { 
		Log.i("FileDownloader", msg); 
	}
	@Override
	protected Boolean doInBackground(String... params) {

		// When nothing remains it returns false without a request, yet onPostExecute still reports
		// finish because it compares sizes rather than this result.
		if (loader.downloadSize < loader.fileSize) {// 断点续传下载剩余部分
		
			try {
				URL url = new URL(loader.downloadUrl);			
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				conn.setRequestProperty("Accept-Language", "zh-CN");
				conn.setRequestProperty("Referer", url.toString());
				conn.setRequestProperty("Charset", "UTF-8");  
				int downloadSize = loader.downloadSize;
				// Asks only for the missing tail: with fileSize 5000 and downloadSize 2048 the
				// header is bytes=2048-4999.
				conn.setRequestProperty("Range", "bytes=" + downloadSize + "-" + (loader.fileSize - 1));
				conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
				conn.setRequestProperty("Connection", "Keep-Alive");
            
				InputStream inStream = conn.getInputStream();
				RandomAccessFile threadfile = null;
				try {
				byte[] buffer = new byte[1024];
				int offset = 0;
				// "rwd" mode writes each content change to storage synchronously, and seeking to
				// downloadSize keeps the bytes already on disk.
				threadfile = new RandomAccessFile(loader.saveFile, "rwd");
				threadfile.seek(downloadSize);

				// loader.stop is checked before every read, so a stop ends the loop and still
				// returns true; a cancel seen after a read drops that chunk before it is written.
				while ( (!loader.stop) && (offset = inStream.read(buffer, 0, 1024)) != -1) {
					if(isCancelled()) {
						break;
					}
					threadfile.write(buffer, 0, offset);
					loader.downloadSize += offset;
					loader.update(0, loader.downloadSize);
					publishProgress(loader.downloadSize);

				}	
				
				} finally {
					if (threadfile != null) {
						threadfile.close();
					}
					inStream.close();
					conn.disconnect();
				}

				
				return true;
			} 
			catch (Exception e) {
				// -1 marks the failure on the shared loader, so the size check in onPostExecute
				// cannot report finish.
				loader.downloadSize = -1;
				e.printStackTrace();
				return false;
			} 
		}
		
		return false;
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
		print("onCancelled()");
		if (mCancelListener != null) {
			mCancelListener.OnDownCancelCallback(true);
		}
	}
	@Override
	protected void onPostExecute(Boolean result) {

		super.onPostExecute(result);
		print("onPostExecute");
		if (loader.downloadSize == loader.fileSize) {
			if (mFinishListener != null) {
				mFinishListener.OnDownFinishCallback(true);
			}
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
		if (listener != null) {
			listener.onDownloadSize(progress[0]);// 通知目前已经下载完成的数据长度
		}
	}
}
