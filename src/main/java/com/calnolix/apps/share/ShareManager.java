/*
 * Shows a bottom popup of share targets and sends a ShareInfo to the chosen target through
 * ShareExecutor. show() stores the content and builds a new SharePopupView over shareItems. If no
 * items were set, it uses the default four. Grid clicks go to onItemSelected(). For type codes 0
 * to 3, a content image URL is first downloaded on a background thread and swapped in as a bitmap;
 * otherwise sharing starts at once. The code acts only on a successful result: it shows a toast
 * and, when setFinishOnSuccess(true) was called, finishes the activity.
 */
package com.calnolix.apps.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galtalin.tools.BitmapUtils;
import com.galtalin.tools.DialogHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareManager {
	protected Activity activity;
	protected List<ShareItem> shareItems;
	UMImage umImage;
	private SharePopupView popupView;
	private Dialog loadingDialog;
	/**
	 * When true, a successful share finishes the host activity; it is false until
	 * setFinishOnSuccess changes it.
	 */
	private boolean shareFinishes = false;
	/**
	 * Content from the latest show() call; the grid click listener shares this stored value rather
	 * than anything passed with the click.
	 */
	private ShareInfo content;
	private ShareExecutor executor;

	public ShareManager(Activity activity) {
		this.activity = activity;
		executor = new ShareExecutor(activity);
	}

	
	/**
	 * The loading dialog is dismissed as soon as share() returns, not from the listener callbacks,
	 * so it closes whether the share later succeeds, fails or is cancelled.
	 */
	private void shareWith(ShareInfo content, int shareType) {
		executor.share(shareType, content, new UMShareListener() {
			
			@Override
			public void onStart(SHARE_MEDIA platform) {
			}
			
			@Override
			public void onResult(SHARE_MEDIA platform) {
				Toast.makeText(activity, activity.getResources().getString(R.string.share_success), Toast.LENGTH_SHORT).show();
				if (activity != null && shareFinishes) {
					activity.finish();
				}
			}
			
			@Override
			public void onError(SHARE_MEDIA platform, Throwable error) {
			}
			
			@Override
			public void onCancel(SHARE_MEDIA platform) {
			}
		});
		
		dismissLoading();
	}

	/**
	 * Downloads the URL given as the first execute() parameter on a background thread, then on the
	 * main thread replaces the content's media with the result and shares with the stored type
	 * code.
	 */
	private class ShareImageTask extends AsyncTask<String, Void, Bitmap> {
		
		ShareInfo content;
		int shareType;

		ShareImageTask(ShareInfo content, int shareType) {
			this.content  = content;
			this.shareType  = shareType;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			String url = params[0];
			return downloadBitmap(url);
		}

		@Override
		protected void onPostExecute(Bitmap bmp) {
			if (bmp == null) {
				// A failed or non-200 download yields null, so the launcher icon is shared instead
				// and the share still goes ahead.
				umImage = new UMImage(activity, R.drawable.ic_launcher);
			} else {
				umImage = new UMImage(activity, bmp);
			}
			
			content.setMediaObject(umImage);
			shareWith(content, shareType);
		}

	}

	/**
	 * Returns a decoded bitmap only for HTTP 200; other codes and any exception give null, and the
	 * finally block disconnects in every case. Timeouts are 10 s to connect and 5 s to read.
	 */
	private Bitmap downloadBitmap(String imageUrl) {
		Bitmap bitmap;
		HttpURLConnection urlConnection = null;
		try {
			URL uri = new URL(imageUrl);
			urlConnection = (HttpURLConnection) uri.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setConnectTimeout(10 * 1000);
			urlConnection.setReadTimeout(5 * 1000);
			urlConnection.connect();

			int code = urlConnection.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream input = urlConnection.getInputStream();
				bitmap = BitmapUtils.decodeBitmap(input, 40, 40);
			} else {
				return null;
			}

			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return null;
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Type codes 0 to 3 are the ones onItemSelected routes through ShareExecutor; list order is
	 * the grid order.
	 */
	protected void initShareItems() {
		shareItems = new ArrayList<ShareItem>();
		shareItems.add(new ShareItem(R.string.wechat_friends,
				R.drawable.umeng_share_wechat_btn, 0));
		shareItems.add(new ShareItem(R.string.wxcircle,
			R.drawable.umeng_share_wxcircle_btn, 1));
		shareItems.add(new ShareItem(R.string.qq_friends,
			R.drawable.umeng_share_qq_btn, 2));
		shareItems.add(new ShareItem(R.string.qzone,
			R.drawable.umeng_share_qzone_btn, 3));
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (popupView != null) {
				popupView.dismiss();
			}

			// The grid position is used directly as the index into shareItems, so the popup's item
			// order must match this list.
			onItemSelected(position, content);
		}
	};

	public void setFinishOnSuccess(boolean finish) {
		shareFinishes  = finish;
	}

	public void setShareItems(List<ShareItem> shareItems) {
		this.shareItems = shareItems;
	}

	public void show(View anchorView,
			ShareInfo content) {
		show(anchorView, content, null);
	}

	// Callers also name the panel's show call showShareMenu().
	public void showShareMenu(View anchorView, ShareInfo content) {
		show(anchorView, content);
	}

	public void show(View anchorView,
			ShareInfo content, Map<String, Object> ext) {
		if (anchorView == null || content == null) {
			return;
		}
		this.content = content;
		// A new popup is built on each call, and the default items are created only when
		// setShareItems was not called beforehand.
		popupView = new SharePopupView(activity);
		popupView.setAdapter(true);
		if (shareItems == null) {
			initShareItems();
		}
		popupView.setItems(shareItems);
		popupView.setOnItemClickListener(itemClickListener);
		popupView.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}

	public void onItemSelected(int itemIndex, ShareInfo content) {
		// An empty or null list or an index past the end is ignored without any feedback.
		if (shareItems == null || shareItems.size() == 0
				|| itemIndex >= shareItems.size()) {
			return;
		}
		ShareItem shareItem = shareItems.get(itemIndex);
		if (shareItem != null) {
			switch (shareItem.getType()) {
			case 0:
			case 1:
			case 2:
			case 3:
				showLoading(activity.getString(R.string.str_loadding), false);
				if (content != null) {
					UMImage media = (UMImage)content.getMediaObject();
					String url = media != null ? media.asUrlImage() : null;
					// A non-empty URL from the current media means the image is fetched and
					// decoded before sharing; a null media or empty URL shares the content as it
					// is.
					if (!TextUtils.isEmpty(url)) {
						new ShareImageTask(content, shareItem.getType()).execute(url);
					} else {
						shareWith(content, shareItem.getType());
					}
				}
				break;
			// Type 4 goes to the onCustomShare hook, which does nothing unless a subclass
			// overrides it; any other type code is ignored.
			case 4:
				onCustomShare(content);
				break;
			}
		}
	}

	protected void onCustomShare(ShareInfo content) {
		return;
	}

	public Dialog getLoadingDialog() {
		// The existing dialog is reused only while it is showing; otherwise a newly created
		// loading dialog replaces the field.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			return loadingDialog;
		} else {
			loadingDialog = DialogHelper.getInstance(activity).createLoadingDialog(0);
			return loadingDialog;
		}
	}

	public Dialog showLoading(String message, boolean cancelable) {
		Dialog dialog = getLoadingDialog();
		((DialogHelper.LoadingDialog)dialog).setContent(message);
		dialog.setCancelable(cancelable);
		return dialog;
	}

}
