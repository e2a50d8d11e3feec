package com.calnolix.apps.iemaker.base.coursenode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galtalin.tools.ResourceHelper;
import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.mitaro.common.utils.ToastUtils;

public class CourseNodeView extends FrameLayout implements
        View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {

	private CourseNodeItem node;
	private ImageView imageView;
	private GestureDetector gestureDetector = new GestureDetector(this);
	
	public CourseNodeView(Context context, CourseNodeItem node) {
		super(context);
		this.node = node;
		initViews();
	}
	
	private void initViews() {
		inflate(getContext(), ResourceHelper.getLayoutId(getContext(), "ecourse_course_node_view"), this);
		imageView = (ImageView)findViewById(ResourceHelper.getViewId(getContext(), "ecourse_course_node_icon"));
		imageView.setOnClickListener(this);
		imageView.setOnTouchListener(this);
		
		String iconName = "ecourse_course_node";
		// Any resType not listed keeps the default icon name.
		switch (node.getResType()) {
		case 3:
			iconName = "ecourse_video_node";
			break;
		case 2:
			iconName = "ecourse_audio_node";
			break;
		case 1:
			iconName = "ecourse_image_node";
			break;
		case 6:
			iconName = "ecourse_pdf_node";
			break;
		case 20:
			iconName = "ecourse_ppt_node";
			break;
		case 24:
			iconName = "ecourse_doc_node";
			break;
		}
		imageView.setImageResource(ResourceHelper.getDrawableId(getContext(), iconName));
	}
	
	private void openCourse() {
		if (!TextUtils.isEmpty(node.getCourseId())) {
			Intent intent = null;
			// The return is reached only after startActivity succeeds. A thrown exception falls
			// through to local playback.
			try {
				if (true) {
					intent = new Intent();
					intent.putExtra("courseId", node.getCourseId());
					intent.putExtra("resType", node.getResType());
					intent.setClassName(getContext().getPackageName(),
							"com.torvibex.app.wawaschool.OpenCourseHelpActivity");
					getContext().startActivity(intent);
					return;
				}
			} catch (Exception e) {

			}
		}

		Bundle bundle = new Bundle();
		// This changes the node itself, so the shorter path stays for later opens; for example
		// "a/b.zip" becomes "a/b".
		if (node.getPath().endsWith(".zip")) {
			node.setPath(node.getPath().substring(0, node.getPath().lastIndexOf('.')));//删除zip后缀
		}
		bundle.putString("path", node.getPath());
		bundle.putInt("orientation", node.getOrientation());
		bundle.putInt("playback_type", node.getResType());
		bundle.putBoolean("exitPlaybackAfterCompletion", false);
		// Type 19 is the only one that turns is_show_slide on.
		if (node.getResType() == 19) {
			bundle.putBoolean("is_show_slide", true);
		}
		else {
			bundle.putBoolean("is_show_slide", false);
		}
		bundle.putBoolean("is_play_origin_voice", true);
		Intent intent = new Intent(getContext(), PlaybackActivity.class);
		intent.putExtras(bundle);
		getContext().startActivity(intent);
	}
	
	private void showCopyrightWarning() {
		ToastUtils.showShortToastRes(getContext(), ResourceHelper.getStringId(getContext(), "copyright_protected_content"));
	}

	public Rect getSize() {
		// The dimension is truncated to whole pixels and used for both sides. CourseNodeLayer
		// relies on this to centre the view.
		int side = (int)getResources().getDimension(ResourceHelper.getDimenId(getContext(), "course_node_size"));
		return new Rect(0, 0, side, side);
	}

	@Override
	public void onClick(View v) {
		// Checks the clicked view. setClickable keeps the frame and the icon in step, so a
		// non-clickable node warns instead of opening.
		if (!v.isClickable()) {
			showCopyrightWarning();
			return;
		}
		
		if (imageView == v) {
			openCourse();
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (imageView.isClickable()) {
			imageView.performLongClick();
		}
		else {
			showCopyrightWarning();
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (imageView.isClickable()) {
			imageView.performClick();
		}
		else {
			showCopyrightWarning();
		}
		// Tap-up is always consumed, whether it opened the course or only showed the warning.
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (imageView == v) {
			// Returning true consumes every event on the icon, so clicks reach onClick only
			// through the detector's performClick.
			gestureDetector.onTouchEvent(event);
			return true;
		}
		return false;
	}

	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		// imageView must already exist, which holds after the constructor because initViews runs
		// there.
		imageView.setClickable(clickable);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		imageView.setEnabled(enabled);
	}
}
