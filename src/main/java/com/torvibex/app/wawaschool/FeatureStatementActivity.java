/*
 * Shows a feature description page whose toolbar title comes from the title extra. For the
 * divide_class title only, the body text is filled in from a string resource. The back button in
 * the toolbar finishes the activity.
 */
package com.torvibex.app.wawaschool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvibex.app.wawaschool.views.ToolbarTopView;

/**
 * 功能说明界面
 */
public class FeatureStatementActivity extends BaseActivity {

	private ToolbarTopView toolbar;
	private TextView statementView;

	/**
	 * The content argument is stored under the title extra key, which initToolbar later reads back
	 * as the heading.
	 */
	public static void launch(Context context, String content) {
		Intent intent = new Intent(context, FeatureStatementActivity.class);
		intent.putExtra("title", content);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_feature_statement);

		toolbar = (ToolbarTopView) findViewById(R.id.topBar);
		statementView = (TextView) findViewById(R.id.statement_view);
		initToolbar();
	}

	private void initToolbar() {
		final String title = getIntent().getStringExtra("title");
		toolbar.getTitleView().setText(title);
		String divideClass = getString(R.string.divide_class);
		// The page body is set only when the title equals the divide_class string; for any other
		// title, a null one included, the statement view keeps whatever the layout gives it.
		if (TextUtils.equals(divideClass, title)) {
			statementView.setText(R.string.divide_class_content);
		}
		// The back view finishes the activity through a method reference to closeOnBack, which
		// ignores the clicked view.
		toolbar.getBackView().setOnClickListener(this::closeOnBack);
	}

	private void closeOnBack(View view) {
		finish();
	}
}
