/*
 * Shows the user's profile page: a cover and avatar header, order and collection counts, and rows
 * that open other screens. onCreate looks up the views, setupViews wires click and pull-to-refresh
 * listeners and sizes the cover, then refreshData fetches the profile. loadPersonalInfo sends a
 * GET, parses the reply into personalInfoVo, copies the first user's thumbnail and name into the
 * CurrentUser record, and calls bindPersonalInfo to fill the views. personalInfoVo is shared
 * state: binding reads it, and onActivityResult either replaces it with a returned object and
 * rebinds, or fetches it again.
 */
package com.galtalin.intleducation.module.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.utils.LogUtils;
import com.galtalin.intleducation.base.utils.StringUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.widgets.PullRefreshView.PullToRefreshView;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.module.user.vo.PersonalInfo;
import com.galtalin.intleducation.module.user.vo.PersonalInfoVo;
import com.galtalin.intleducation.module.user.vo.UserInfoVo;

import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 我
 */
public class MyActivity extends MyBaseActivity implements View.OnClickListener {

	private TopBar topBar;
	private ImageView coverImage;
	private ImageView avatarImage;
	private TextView nicknameText;
	private LinearLayout messageLayout;  //通知
	private LinearLayout personalContactsLayout;  //个人通讯录
	private LinearLayout classContactsLayout;  //课堂通讯录
	private LinearLayout schoolsOfConcernLayout;  //我的关注
	private LinearLayout myCartLayout;  //我的购物车
	private LinearLayout myOrderLayout;  //我的订单
	private TextView myOrderCountText;  //订单数量
	private LinearLayout myCollectionLayout;  //我的收藏
	private TextView myCollectionCountText;  //我的收藏数量
	private LinearLayout bindPhoneLayout;   //绑定手机
	private LinearLayout feedbackLayout;   //意见反馈
	private LinearLayout settingLayout;   //设置

	private PullToRefreshView pullToRefreshView;

	private RelativeLayout loadFailedLayout;
	private Button reloadButton;
	/**
	 * First user entry of the last bound response; it is null until a response with a user has
	 * been bound, and it is passed to the personal info screen when the avatar is tapped.
	 */
	private PersonalInfo currentUser;  //个人信息

	private int screenWidth;
	private int imageHeight;

	private ImageOptions imageOptions;
	/**
	 * Last parsed response, replaced on each successful fetch and by the object returned from the
	 * personal info screen; bindPersonalInfo reads only this field.
	 */
	PersonalInfoVo personalInfoVo = null;

	/**
	 * Builds the URL by appending the query string of a fresh RequestVo to the profile endpoint
	 * and sends it with a 10-second connect timeout. The failure panel is hidden first so that a
	 * retry does not leave it showing.
	 */
	private void loadPersonalInfo() {
		loadFailedLayout.setVisibility(View.GONE);

		RequestVo requestVo = new RequestVo();
		LogUtils.log("MyActivity",requestVo.getParams().toString());
		RequestParams entity = new RequestParams(ApiConfig.PERSONAL_INFO_URL + requestVo.getParams());
		entity.setConnectTimeout(10 * 1000);
		x.http().get(entity, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// The refresh header is closed on both the success and the error path.
				pullToRefreshView.onHeaderRefreshComplete();
				personalInfoVo = JSON.parseObject(result, new TypeReference<PersonalInfoVo>() {
				});

				// Only a response with at least one user updates the cached CurrentUser record.
				// bindPersonalInfo is still called either way and makes its own checks.
				if (personalInfoVo != null && personalInfoVo.getUser() != null
						&& personalInfoVo.getUser().size() > 0) {  //判断返回值是否正确
					PersonalInfo personalInfo = personalInfoVo.getUser().get(0);
					UserInfoVo userInfoVo = CurrentUser.getUserInfo();
					userInfoVo.setThumbnail(personalInfo.getThumbnail());
					userInfoVo.setUserName(personalInfo.getName());
					CurrentUser.saveUserInfo(userInfoVo);
				}

				bindPersonalInfo();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// On failure the panel with the reload button is shown, and personalInfoVo keeps
				// its previous value.
				LogUtils.log("MyActivity", "拉取通知列表失败:" + ex.getMessage());
				loadFailedLayout.setVisibility(View.VISIBLE);
				pullToRefreshView.onHeaderRefreshComplete();
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
			}
		});

	}

	/**
	 * Shows the refresh header from code before loading; this is used on first open and after
	 * returning from screens that report RESULT_OK.
	 */
	private void refreshData() {
		pullToRefreshView.showRefresh();

		loadPersonalInfo();
	}

	private void setupViews() {
		topBar.setBack(true);
		topBar.setTranslationBackground(true);

		avatarImage.setOnClickListener(this);
		messageLayout.setOnClickListener(this);  //通知
		personalContactsLayout.setOnClickListener(this);  //个人通讯录
		classContactsLayout.setOnClickListener(this);  //课堂通讯录
		schoolsOfConcernLayout.setOnClickListener(this);  //我的关注
		myCartLayout.setOnClickListener(this);  //我的购物车
		myOrderLayout.setOnClickListener(this);  //我的订单
		myCollectionLayout.setOnClickListener(this);  //我的收藏
		bindPhoneLayout.setOnClickListener(this);  //绑定手机
		feedbackLayout.setOnClickListener(this);  //意见反馈
		settingLayout.setOnClickListener(this);  //设置

		reloadButton.setOnClickListener(this);

		///////////////////////////////////////////////////////////////////////////
		// 下拉更新
		///////////////////////////////////////////////////////////////////////////
		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The pull gesture already shows the header, so this calls loadPersonalInfo
				// directly instead of refreshData.
				loadPersonalInfo();
			}
		});
		pullToRefreshView.setLoadMoreEnable(false);// 设置不允许上拉加载
		pullToRefreshView.setLastUpdated(new Date().toLocaleString());

		///////////////////////////////////////////////////////////////////////////
		//显示图片
		///////////////////////////////////////////////////////////////////////////
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();  //屏幕宽度
		// The cover height keeps a 720:315 ratio to the screen width. For example, a width of 1080
		// gives 1080*315/720 = 472, because integer division drops the .5.
		imageHeight = screenWidth * 315 / 720;

		coverImage.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, imageHeight));

		// Avatar options: circular, not cropped, with the default avatar drawable shown while
		// loading and on failure.
		imageOptions = new ImageOptions.Builder()
				.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
				.setCrop(false)
				.setCircular(true)
				.setLoadingDrawableId(R.drawable.ic_avatar_def)
				.setFailureDrawableId(R.drawable.ic_avatar_def)
				.build();
	}

	private void onBeforeBind(){
	}

	/**
	 * 显示用户基本信息
	 */
	private void bindPersonalInfo() {
		onBeforeBind();
		// Nothing is bound unless the code is 0. Each count is set only when
		// StringUtils.isValidString accepts it; otherwise the earlier text stays.
		if (personalInfoVo != null && personalInfoVo.getCode() == 0) {
			//订单数量
			if (StringUtils.isValidString(personalInfoVo.getOrderCount()))
				myOrderCountText.setText(personalInfoVo.getOrderCount());

			//收藏数量
			if (StringUtils.isValidString(personalInfoVo.getCollectCount()))
				myCollectionCountText.setText(personalInfoVo.getCollectCount());

			//用户基础信息
			if(personalInfoVo.getUser() != null && personalInfoVo.getUser().size() > 0){
				currentUser = personalInfoVo.getUser().get(0);

				String thumbnail = currentUser.getThumbnail();
				// A null thumbnail becomes an empty string, and any other value is trimmed before
				// it goes to the image loader.
				x.image().bind(avatarImage, thumbnail == null ? "" : thumbnail.trim(), imageOptions);

				// Concatenating with "" turns a null name into the text "null" instead of
				// throwing.
				nicknameText.setText(""+currentUser.getName());
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		// 1002 matches the request code that onClick uses for the avatar.
		if(requestCode == 1002){  //个人信息页返回
			if (resultCode == Activity.RESULT_OK && data != null) {
				// The notice count from the current response is carried onto the object returned
				// by the personal info screen, because that object replaces personalInfoVo. The
				// count is 0 if nothing has loaded yet.
				int noticeNum = personalInfoVo != null ? personalInfoVo.getNewNoticeCount() : 0;
				personalInfoVo = (PersonalInfoVo) data.getSerializableExtra("personalInfo");
				if (personalInfoVo != null) {
					personalInfoVo.setNewNoticeCount(noticeNum);
				}
				bindPersonalInfo();
			}
		}else if(requestCode == 1010){  //设置页返回
			if(resultCode== Activity.RESULT_OK){
				refreshData();
			}
		}else if (requestCode == MessageListActivity.messageRequestCode) {  //通知页返回
			if (resultCode == Activity.RESULT_OK) {
				refreshData();
			}
		} else if (requestCode == MyOrderListActivity.orderRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				refreshData();
			}
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		// -1 means no result is expected. Targets that set a request code are started for a result
		// and the rest with startActivity. Branches that set no intent (reload, cart, bind phone)
		// start nothing.
		int requestCode = -1;
		if (view.getId() == R.id.reload_bt) {
			pullToRefreshView.showRefresh();

			loadPersonalInfo();
		} else if (view.getId() == R.id.avatar_iv) { //个人信息
			intent = new Intent(activity, PersonalInfoActivity.class);
			// currentUser may still be null if no profile has been bound yet.
			intent.putExtra("personalInfo", currentUser);
			requestCode = 1002;
		} else if (view.getId() == R.id.message_layout) {  //通知
			intent = new Intent(activity, MessageListActivity.class);
			requestCode = MessageListActivity.messageRequestCode;
		} else if (view.getId() == R.id.personal_contacts_layout) {  //个人通讯录
			intent = new Intent(activity, PersonalContactsActivity.class);
		} else if (view.getId() == R.id.class_contacts_layout) {  //课堂通讯录
			intent = new Intent(activity, ClassContactsActivity.class);
		} else if (view.getId() == R.id.schools_of_concern_layout) {  //我的关注
			intent = new Intent(activity, MyAttentionOrganListActivity.class);
		} else if (view.getId() == R.id.my_cart_layout) {  //我的购物车
		} else if (view.getId() == R.id.my_order_layout) {  //我的订单
			intent = new Intent(activity, MyOrderListActivity.class);
			requestCode = MyOrderListActivity.orderRequestCode;
		} else if (view.getId() == R.id.my_collection_layout) {  //我的收藏
			intent = new Intent(activity, MyCollectionListActivity.class);
			requestCode = MyOrderListActivity.orderRequestCode;
		} else if (view.getId() == R.id.bind_phone_layout) {  //绑定手机
		} else if (view.getId() == R.id.feedback_layout) {  //意见反馈
			intent = new Intent(activity, FeedbackActivity.class);
		} else if (view.getId() == R.id.setting_layout) {
			intent = new Intent(activity, SettingActivity.class);
			requestCode = 1010;
		}

		if (intent != null) {
			if (requestCode != -1)
				this.startActivityForResult(intent, requestCode);
			else
				this.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my);

		topBar = (TopBar) this.findViewById(R.id.top_bar);
		coverImage = (ImageView) this.findViewById(R.id.cover_iv);  //背景图片
		avatarImage = (ImageView) this.findViewById(R.id.avatar_iv);
		nicknameText = (TextView) this.findViewById(R.id.nickname_tv);

		messageLayout = (LinearLayout) this.findViewById(R.id.message_layout);  //通知
		TextView messageCountText = (TextView) this.findViewById(R.id.message_count_tv);  //通知数量
		personalContactsLayout = (LinearLayout) this.findViewById(R.id.personal_contacts_layout);  //个人通讯录
		classContactsLayout = (LinearLayout) this.findViewById(R.id.class_contacts_layout);  //课堂通讯录
		schoolsOfConcernLayout = (LinearLayout) this.findViewById(R.id.schools_of_concern_layout);  //我的关注

		myCartLayout = (LinearLayout) this.findViewById(R.id.my_cart_layout);  //我的购物车
		TextView objCountInCartText = (TextView) this.findViewById(R.id.obj_count_in_cart_tv);  //购物车中的商品数量
		myOrderLayout = (LinearLayout) this.findViewById(R.id.my_order_layout);  //我的订单
		myOrderCountText = (TextView) this.findViewById(R.id.my_order_count_tv);  //订单数量
		myCollectionLayout = (LinearLayout) this.findViewById(R.id.my_collection_layout);  //我的收藏
		myCollectionCountText = (TextView) this.findViewById(R.id.my_collection_count_tv);  //我的收藏数量

		bindPhoneLayout = (LinearLayout) this.findViewById(R.id.bind_phone_layout);  //绑定手机
		feedbackLayout = (LinearLayout) this.findViewById(R.id.feedback_layout);  //意见反馈
		settingLayout = (LinearLayout) this.findViewById(R.id.setting_layout);  //设置

		pullToRefreshView = (PullToRefreshView) this.findViewById(R.id.pull_to_refresh);

		ListView listView = (ListView) this.findViewById(R.id.listView);

		loadFailedLayout = (RelativeLayout) this.findViewById(R.id.load_failed_layout);
		reloadButton = (Button) this.findViewById(R.id.reload_bt);

		setupViews();
		// setupViews must run first so that the refresh listener and imageOptions exist before the
		// first load binds the avatar.
		refreshData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
