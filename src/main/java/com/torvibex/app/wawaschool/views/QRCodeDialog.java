/*
 * Shows a QR code image and an owner icon in a centered dialog, with buttons to dismiss it, save
 * the rendered code to the public Pictures folder, or pass the saved file to a share callback.
 * setup may be called before or after the dialog is created: it always stores its arguments in
 * fields, and onCreate replays them once the views exist. Saving and sharing both go through
 * saveQRCodeToLocal, which reuses a file already at the computed path instead of redrawing it. The
 * context must be an Activity, because resizing and image loading cast it.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.imageloader.ImageLoader2;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.HashUtils;

import java.io.File;

public class QRCodeDialog extends Dialog {
Context mContext = null;
ImageView mQRCodeImage = null;
TextView mTitleTV = null;
View mCancelBtn = null;
View mSaveBtn = null;
View mShareBtn = null;
Bitmap mQRBitmap = null;
ShareHandler mShareHandler = null;
SaveQRCodeListener mSaveQRCodeListener = null;
private TextView mDialogTitleTextView;
private ImageView mLeftCancelButton;
private ImageView qrcodeIcon;

String mUrl = null;
String mTitle = null;
String mId = null;
String headUrl = null;
/**
 * Chooses the head icon placeholder; any value other than the FROM_TYPE constants leaves the
 * placeholder at 0.
 */
private int fromType;
public static final int FROM_TYPE_SCHOOL = 1;
public static final int FROM_TYPE_CLASS = 2;
public static final int FROM_TYPE_PERSON = 3;

public interface ShareHandler {
	void shareQRCode(String fromId, String imagePath);
}

public interface SaveQRCodeListener {
	/**
	 * The returned string is ignored by this dialog.
	 */
	String onSaveQRCodeImage(String path);
}

public QRCodeDialog(Context ctx) {
	super(ctx, R.style.ShareDialog);
	mContext = ctx;
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.qrcode_dialog);
	
	mLeftCancelButton = (ImageView) findViewById(R.id.left_button);
    mLeftCancelButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    });
    ((ImageView)findViewById(R.id.image_right_button_close)).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    });
    qrcodeIcon = (ImageView) findViewById(R.id.qrcode_icon);
	mDialogTitleTextView = (TextView) findViewById(R.id.dialog_title);
	mQRCodeImage = (ImageView)findViewById(R.id.barcode_image);
	mTitleTV = (TextView)findViewById(R.id.comm_title_tv);
	mCancelBtn = findViewById(R.id.cancel_btn);
	mSaveBtn = findViewById(R.id.save_btn);
	mShareBtn = findViewById(R.id.share_btn);
	mCancelBtn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	});
	
	mSaveBtn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Toast toast = null;
			// A null path means either no URL was set or writing the bitmap failed; both show the
			// error hint, and the dialog closes in every case.
			String filePath = saveQRCodeToLocal();
			if (filePath != null) {
				if (mSaveQRCodeListener != null) {
					mSaveQRCodeListener.onSaveQRCodeImage(filePath);
				}
				
				toast = Toast.makeText(mContext,
				mContext.getString( R.string.saved_qrcode_hint, filePath), Toast.LENGTH_LONG);
			} else {
				
				toast = Toast.makeText(mContext, mContext.getString(R.string.share_qrcode_error_hint), Toast.LENGTH_LONG);
			}
			toast.show();
			
			dismiss();
		}
	});
	
	mShareBtn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			shareQRCode();
		}
	});
	
	// Replays a setup call made before show(), when the views were still null and setup could only
	// store fields.
	if (mUrl != null || mTitle != null) {
		setup(mUrl, mId, mTitle, headUrl, mShareHandler, mSaveQRCodeListener, fromType);
	}
	
	setCanceledOnTouchOutside(true);
	
	// Sets the width to 90% of the display, e.g. 1080 px becomes 972 px.
	resizeDialog(0.9f);
}

public void resizeDialog(float scale) {
    // A zero or negative scale leaves the window size unchanged.
    if (scale <= 0) {
        return;
    }
    
    Window window = getWindow();
    window.setGravity(Gravity.CENTER);
    
    Activity activity = (Activity) mContext;
    Display display = activity.getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = (int) (display.getWidth() * scale);
    window.setAttributes(lp);
}

public void setup(String url, String id, String title, String headUrl, ShareHandler handler, SaveQRCodeListener listener, int fromType) {
	mUrl = url;
	mId = id;
	mTitle = title;
	this.headUrl=headUrl;
	mShareHandler = handler;
	mSaveQRCodeListener = listener;
	this.fromType=fromType;
	
	// The null checks let setup run before onCreate has found the views.
	if (mTitleTV != null) {
		mTitleTV.setText(mTitle);
	}
	
	// The images load only when a URL is set, but the title above is shown either way.
	if (url != null && mQRCodeImage != null) {
        ImageLoader2 loader = MyApplication.getImageLoader((Activity) mContext);
        loader.displayImageFixedWithPlaceholder(UrlHelper.toFullUrl(url), mQRCodeImage, R.mipmap.game_managent_qrcode_def);
        // placeholder for the head icon depends on what the QR code belongs to
        int place=0;
        // School, class and person each get their own placeholder drawable.
        if(fromType==FROM_TYPE_SCHOOL){
            place= R.drawable.school_icon_placeholde;
        }else if(fromType==FROM_TYPE_CLASS){
            place= R.drawable.class_icon_placeholde;
        }else if(fromType==FROM_TYPE_PERSON){
            place= R.drawable.person_icon_placeholde;
        }
        loader.displayImageFixedWithPlaceholder(UrlHelper.toFullUrl(headUrl), qrcodeIcon, place);
	}
}

private String saveQRCodeToLocal() {
	String path = getQRCodeImageSavePath();
	if (path == null) {
		return null;
	}
	File f = new File(path);
	boolean result = false;
	// An existing file counts as success without redrawing, so saving again with the same title
	// and id keeps the first image.
	if (!f.exists()) {
		Bitmap bitmap = null;
		// render the QR code layout into a bitmap
        View view = findViewById(R.id.barcode_image_layout);
		view.setDrawingCacheEnabled(true);
		// Snapshots whatever barcode_image_layout currently displays from its drawing cache, then
		// turns the cache off again.
		bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		if (bitmap != null) {
			// Writes the bitmap at quality 100.
			result = BaseUtils.saveBitmap(bitmap, path, 100);
		}
	} else {
		result = true;
	}
	
	if (result) {
		Uri localUri = Uri.fromFile(f);
		// Asks the media scanner to index the file so gallery apps can see it.
		Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
		mContext.sendBroadcast(localIntent);
		return path;
	} else {
		return null;
	}
}

private void shareQRCode() {
	String path = saveQRCodeToLocal();
	
	// The dialog closes even when saving failed; in that case the handler is not called.
	dismiss();
	if (mShareHandler != null && path != null) {
		// The title, not mId, is passed as the fromId argument.
		mShareHandler.shareQRCode(mTitle, path);
	}
}

public String getQRCodeImageSavePath() {
    String result = null;
    if (mUrl != null) {
        String name = mTitle + "_";
        String suffix = ".jpg";
        // A title "Class 3" with id "42" gives "Class 3_42.jpg"; with an empty id, a base-36 hash
        // of URL plus title is used instead, and a null title becomes the text "null".
        name += !TextUtils.isEmpty(mId) ? mId : HashUtils.hashToBase36(mUrl + mTitle);
        result = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + 
        name + suffix;
    }
    // The result is null only when no URL was set.
    if (!TextUtils.isEmpty(result)) {
        File f = new File(result);
        return f.getAbsolutePath();
    } else {
        return result;
    }
}
}
