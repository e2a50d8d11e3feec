/*
 * Activity with a download button and a cancel button around a FileDownloader. The download
 * button's selected state works as the running flag: a press while unselected starts a worker
 * thread that builds the downloader, sizes the progress bar and passes progress, finish and cancel
 * listeners into download, and a press while selected stops the current downloader. The cancel
 * button either resets the view directly or forwards to cancel, whose listener resets it.
 */
package com.torvibex.app.wawaschool.pojo.download;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.R;

import java.io.File;

public class BreakActivity extends Activity implements View.OnClickListener {
	private Button mCancleBtn;
	private Button mDownlBtn;
	private TextView mDownDialogStr;
	private ProgressBar mNumberBar;
	private FileDownloader mDownloader;
	public static int filedownloadSize = 0;
	private String mDownUrl = "http://media.example/voice/2016/12/26/a55bffd0-7d4f-438a-afe4-323d6eb5377f.mp3";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_breakactivity);
		initviews();
	}

	/**
	 * Must run after setContentView in onCreate, since every lookup reads the layout set there;
	 * both buttons route their clicks to this activity's onClick.
	 */
	private void initviews() {
		mCancleBtn = (Button) findViewById(R.id.cancle_btn);
		mDownlBtn = (Button) findViewById(R.id.down_btn);
		mDownDialogStr = (TextView) findViewById(R.id.down_str);
		mNumberBar = (ProgressBar) findViewById(R.id.down_progressbar);
		mCancleBtn.setOnClickListener(this);
		mDownlBtn.setOnClickListener(this);
		
	}
	private void showToast(String text) {
		Toast toast = Toast.makeText(BreakActivity.this, text, Toast.LENGTH_LONG);
		toast.show();
	}

	@Override
	public void onClick(View v) {

		if (v == mCancleBtn) {
			
			// When no download has started yet or it is already stopped, only the progress bar and
			// text are reset to "--/--". Otherwise the cancel is passed on and the cancel listener
			// resets the view.
			if(mDownloader == null || mDownloader.getisStop()){
				mDownlBtn.setSelected(false);
				mNumberBar.setProgress(0);
				mDownDialogStr.setText("--/--");
			}else {
				mDownloader.cancel();
			}
			
			
		}else if(v == mDownlBtn) {
			
			if (!mDownlBtn.isSelected()) {
				showToast("开始下载");
				mDownlBtn.setSelected(true);
				new Thread(new DownloadRunnable()).start();
			}else {
				// mDownloader is created on the worker thread, so it can still be null right after
				// a start press; the check skips stop in that case.
				mDownlBtn.setSelected(false);
				showToast("停止下载");
				if (mDownloader != null) {
					mDownloader.stop();
				}
			}
		}
		
	}

	private final class DownloadRunnable implements Runnable {
		@Override
		public void run() {
			try {
				// The target file sits in external storage under the URL's last path segment, so a
				// URL ending in /b/c.mp3 is saved as c.mp3.
				mDownloader = new FileDownloader(mDownUrl, new File(Environment.getExternalStorageDirectory(),
						mDownUrl.substring(mDownUrl.lastIndexOf('/') + 1)));
				
				mNumberBar.setMax(mDownloader.fileSize);
				
				DownloadProgressListener mDownloadProgressListener = new DownloadProgressListener() {
					@Override
					public void onDownloadSize(int size) {
						mNumberBar.setProgress(size);
						// Integer division by 1024 rounds down, so 1500 of 10240 bytes shows as
						// 1kb/10kb.
						String downloadStr = size / 1024 + "kb" + "/" + mDownloader.fileSize / 1024 + "kb";
						mDownDialogStr.setText(downloadStr);
						
					}
				};
				
				DownLoadFinishListener mDownLoadFinishListener = new DownLoadFinishListener() {
					@Override
					public void OnDownFinishCallback(boolean isFinish) {
						mDownlBtn.setSelected(false);
						mNumberBar.setProgress(0);
						mDownDialogStr.setText("--/--");
						showToast("下载完成");
					}
				};
				
				DownLoadCancelListener mCancelListener =  new DownLoadCancelListener() {
					@Override
					public void OnDownCancelCallback(boolean isCancel) {
						mDownlBtn.setSelected(false);
						mNumberBar.setProgress(0);
						mDownDialogStr.setText("--/--");
						showToast("取消下载");
					}
				};

				mDownloader.download(mDownloadProgressListener, mDownLoadFinishListener,mCancelListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
