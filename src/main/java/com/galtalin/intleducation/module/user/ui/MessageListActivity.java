/*
 * Shows a titled screen that holds two list fragments in one container and switches between them
 * with a radio-group tab bar. onCreate inflates the layout and looks up the top bar and tab group,
 * then initViews builds both fragments once and adds them together. Tab changes toggle visibility
 * with hide and show rather than replacing the fragments, so each keeps its state across switches.
 * The private-message list is the one shown first.
 */
package com.galtalin.intleducation.module.user.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.MyBaseFragmentActivity;
import com.galtalin.intleducation.base.widgets.TopBar;

/**
 * 通知列表
 */
public class MessageListActivity extends MyBaseFragmentActivity implements View.OnClickListener {
	/**
	 * 打开"我的通知"请求码
	 */
	public static int messageRequestCode = 1500;

	private TopBar topBar;
	private RadioGroup tabGroup;

	/**
	 * Both fragments are created once in initViews and stay added for the activity's life; the tab
	 * listener only hides and shows them.
	 */
	MyNoticeListFragment noticeFragment;
	MyPrivateMsgListFragment privateMsgFragment;

	private void initViews() {
		topBar.setBack(true);
		topBar.setTitle(getResources().getString(R.string.message));

		noticeFragment = new MyNoticeListFragment();
		privateMsgFragment = new MyPrivateMsgListFragment();

		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.fragment_container, noticeFragment);
		transaction.add(R.id.fragment_container, privateMsgFragment);
		transaction.hide(noticeFragment);
		transaction.show(privateMsgFragment);
		noticeFragment.setUserVisibleHint(true);
		transaction.commit();

		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab change first hides both fragments, then shows the one matching
				// checkedId; an id other than the two tabs leaves both hidden.
				FragmentTransaction transaction = MessageListActivity.this.getSupportFragmentManager().beginTransaction();
				transaction.hide(noticeFragment);
				transaction.hide(privateMsgFragment);
				noticeFragment.setUserVisibleHint(false);

				if (checkedId == R.id.rb_notices) {
					transaction.show(noticeFragment);
				} else if (checkedId == R.id.rb_private_msg) {
					transaction.show(privateMsgFragment);
				}
				// commitAllowingStateLoss lets the switch go through even after state has been
				// saved, at the cost of that change being lost on restore.
				transaction.commitAllowingStateLoss();
			}
		});
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message_list);

		// These lookups must run before initViews, which uses both views.
		topBar = (TopBar) this.findViewById(R.id.top_bar);
		tabGroup = (RadioGroup) this.findViewById(R.id.rg_tab);

		initViews();
	}
}
