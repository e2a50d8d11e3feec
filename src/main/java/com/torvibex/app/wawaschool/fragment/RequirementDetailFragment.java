/*
 * Shows a requirement text passed in the fragment arguments under "load_single_student_commit", or
 * a placeholder layout when that text is missing or empty. onActivityCreated must call
 * loadIntentData before initViews, because initViews decides visibility from the field the first
 * one fills.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;

public class RequirementDetailFragment extends ContactsListFragment implements GuidanceTaskDetailFragment.Constants {
	public static String TAG = RequirementDetailFragment.class
			.getSimpleName();
	
	private View rootView;
	private TextView contentTextView;
	private View placeHolderLayout;
	
	private String requirementContent;
	
	public static RequirementDetailFragment newInstance(Bundle bundle) {
		RequirementDetailFragment fragment = new RequirementDetailFragment();
		// With a null bundle no arguments are set, so requirementContent stays null and the
		// placeholder is shown.
		if (bundle != null) {
			fragment.setArguments(bundle);
		}
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_requirement_detail, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadIntentData();
		initViews();
	}
	
	private void loadIntentData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			requirementContent = bundle.getString("load_single_student_commit");
		}
	}
	
	private void initViews() {
		contentTextView = (TextView) findViewById(R.id.content_textview);
		placeHolderLayout = findViewById(R.id.place_holder_layout);
		
		// TextUtils.isEmpty is true for both null and "", so either case hides the text view and
		// shows the placeholder.
		if (TextUtils.isEmpty(requirementContent)) {
			contentTextView.setVisibility(View.GONE);
			placeHolderLayout.setVisibility(View.VISIBLE);
		} else {
			contentTextView.setText(requirementContent);
			contentTextView.setVisibility(View.VISIBLE);
			placeHolderLayout.setVisibility(View.GONE);
			// The background color changes only when there is content; with the placeholder the
			// root keeps its layout background.
			rootView.setBackgroundColor(getResources().getColor(
					R.color.corner_iv_admin_bg));
		}
	}

}
