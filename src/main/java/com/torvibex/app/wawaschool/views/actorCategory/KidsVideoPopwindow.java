/*
 * Shows a two-option popup for adding a video: pick a local file or record a new one. Each option
 * starts its action on the owning activity and then closes the popup. Picking a local file opens
 * ActorCommonActivity for a result, so the chosen video comes back through the host activity's
 * onActivityResult, not through this class.
 */
package com.torvibex.app.wawaschool.views.actorCategory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.CameraVideo;
import com.torvibex.app.wawaschool.actor.fragments.SelectLocalVideosFragment;
import com.galtalin.zbarlib.R;

public class KidsVideoPopwindow extends PopupWindow {
	private Activity context;
	private View mRootView;
	private LayoutInflater inflater;


	/**
	 * Needs an Activity rather than a plain Context because it starts an activity for a result and
	 * reads the window manager.
	 */
	public KidsVideoPopwindow(Activity context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mRootView = inflater.inflate(2131428037, null);
		initView();
		setProperty();
	}



	private void setProperty() {
		@SuppressWarnings("deprecation")
		int height = context.getWindowManager().getDefaultDisplay()
				.getHeight();
		@SuppressWarnings("deprecation")
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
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

	public void initView() {
		View choiceVideoVideo = mRootView.findViewById(R.id.choice_local_video);
		View recordVideo = mRootView.findViewById(R.id.record_video);
		choiceVideoVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choiceVideo();
				// The action starts first and the popup closes after it.
				KidsVideoPopwindow.this.dismiss();
			}
		});
		recordVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recordVideo();
				KidsVideoPopwindow.this.dismiss();
			}
		});

	}
	private void choiceVideo(){
		Intent intent = new Intent(context, ActorCommonActivity.class);
		Bundle bundle = new Bundle();
		// The fragment class travels in the bundle under the key "toWhere"; the key and value must
		// match what ActorCommonActivity reads.
		bundle.putSerializable("toWhere",
				SelectLocalVideosFragment.class);
		intent.putExtras(bundle);
		// The host activity must check for request code 2020 in onActivityResult to pick up the
		// chosen video.
		context.startActivityForResult(intent,2020);
	}
private void recordVideo(){
	CameraVideo cameraVideo = new CameraVideo();
	// Recording is handed to CameraVideo with fixed arguments; this popup keeps no reference to it
	// afterwards.
	cameraVideo.cameraVideo(context, 1, 10,100000000);
}
	public void showPopupMenu(View parent) {

		// A second call while the popup is showing closes it.
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.CENTER,0,0);
		} else {
			this.dismiss();
		}
	}

	public interface SureSelectListener{
		void onSureSelect();
	}

}
