/*
 * Shows a full-screen action menu for an album with five choices and reports the chosen one to the
 * caller as an int code. Each choice's click handler closes the popup first, stores the matching
 * code in optionType and then passes it to OnSelectListener, so the caller runs its action after
 * the menu is gone. Cancel takes the same path and reports OPTION_TYPE_CANCEL, so the caller is
 * told about a cancel too.
 */
package com.torvibex.app.wawaschool.views.actorCategory;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galtalin.zbarlib.R;

public class KidsAlbumPopwindow extends PopupWindow {
	private Activity context;
	private View mRootView;
	private LayoutInflater inflater;
	private int optionType;
	/**
	 * Codes passed to onSelect; the caller branches on these values, so changing one changes which
	 * action the caller runs.
	 */
	public static final int OPTION_TYPE_EDIT = 1;
	public static final int OPTION_TYPE_UPLOAD_PIC = 2;
	public static final int OPTION_TYPE_DELETE_ALBUM = 3;
	public static final int OPTION_TYPE_CANCEL = 0;
	public static final int OPTION_TYPE_UPDATE_ALBUM = 4;

	private OnSelectListener onSelectListener;

	public KidsAlbumPopwindow(Activity context,OnSelectListener onSelectListener) {
		// Starts at the cancel code until a choice is made.
		optionType = 0;
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mRootView = inflater.inflate(2131428036, null);
		// Must be set before any click, since every handler calls it; initView only registers the
		// handlers.
		this.onSelectListener = onSelectListener;
		initView();
		setProperty();
	}

	private void setProperty(){
		@SuppressWarnings("deprecation")
		int height = context.getWindowManager().getDefaultDisplay()
				.getHeight();
		@SuppressWarnings("deprecation")
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		// The popup spans the full display width and the parent's height, and the transparent
		// ColorDrawable leaves only the inflated layout visible.
		this.setContentView(mRootView);
		this.setWidth(width);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);
	}

	
	public void initView(){
		View editView = mRootView.findViewById(R.id.edit_album);
		View uploadPicView = mRootView.findViewById(R.id.upload_pic);
		View deleteView = mRootView.findViewById(R.id.delete_album);
		View updateView = mRootView.findViewById(R.id.update_album);
		View cancelView = mRootView.findViewById(R.id.cancel);
		editView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing before the callback means the menu is already closed if the caller
				// opens another dialog or screen.
				KidsAlbumPopwindow.this.dismiss();
				optionType = OPTION_TYPE_EDIT;
				onSelectListener.onSelect(optionType);
			}
		});
		uploadPicView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KidsAlbumPopwindow.this.dismiss();
				optionType = OPTION_TYPE_UPLOAD_PIC;
				onSelectListener.onSelect(optionType);
			}
		});
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KidsAlbumPopwindow.this.dismiss();
				optionType = OPTION_TYPE_DELETE_ALBUM;
				onSelectListener.onSelect(optionType);
			}
		});
		updateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KidsAlbumPopwindow.this.dismiss();
				optionType = OPTION_TYPE_UPDATE_ALBUM;
				onSelectListener.onSelect(optionType);
			}
		});
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KidsAlbumPopwindow.this.dismiss();
				optionType = OPTION_TYPE_CANCEL;
				onSelectListener.onSelect(optionType);
			}
		});
	}

	public void showPopupMenu(View parent) {

		// A second call while the menu is open closes it instead of showing it again.
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}

	public interface OnSelectListener{
		void onSelect(int type);
	}
	 
}
