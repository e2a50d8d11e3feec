/*
 * Shows the application's current user a personal space: a header with avatar, name and
 * introduction, plus two grids of function tiles. onActivityCreated clears leftover avatar temp
 * images and wires the views. Each visible onResume copies the user from the application and asks
 * the server for fresh info, which UserInfoListener writes back into userInfo and the application
 * before updateUserInfoViews repaints the header. Grid taps pass each tile's type to controlEvent,
 * which opens the matching screen. An avatar change runs through onActivityResult (capture or
 * pick, then crop, then upload on AvatarUploadThread), and handler applies the result on the
 * thread that created the fragment.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.BasicUserInfoActivity;
import com.torvibex.app.wawaschool.CaptureActivity;
import com.galtalin.intleducation.module.user.ui.ClassContactsActivity;
import com.torvibex.app.wawaschool.MediaMainActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.MyCollectionBookListActivity;
import com.torvibex.app.wawaschool.MyCollectionListActivity;
import com.torvibex.app.wawaschool.MyMessageListActivity;
import com.torvibex.app.wawaschool.MyStarActivity;
import com.torvibex.app.wawaschool.MyStudyTaskActivity;
import com.torvibex.app.wawaschool.MyTeachResourceDownloadListActivity;
import com.galtalin.intleducation.module.user.ui.PersonalContactsActivity;
import com.torvibex.app.wawaschool.PersonalPostBarListActivity;
import com.torvibex.app.wawaschool.ServiceActivity;
import com.torvibex.app.wawaschool.ShareScreenActivity;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.MyFunctionItem;
import com.torvibex.app.wawaschool.actor.fragments.ClassMomentFragment;
import com.torvibex.app.wawaschool.actor.fragments.ExamResultListFragment;
import com.torvibex.app.wawaschool.actor.fragments.MyCertificateFragment;
import com.torvibex.app.wawaschool.actor.fragments.PersonalMomentFragment;
import com.torvibex.app.wawaschool.actor.fragments.SchoolMomentFragment;
import com.torvibex.app.wawaschool.actor.fragments.SiginResultListFragment;
import com.torvibex.app.wawaschool.adapter.MyFunctionAdapter;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.AppPreferences;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.PulseAnimator;
import com.torvibex.app.wawaschool.common.SharePanel;
import com.torvibex.app.wawaschool.fragment.account.UserInfoFragment;
import com.torvibex.app.wawaschool.pojo.TabEntityPOJO;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.UserInfoResult;
import com.torvibex.app.wawaschool.pojo.weike.NoteOpenParams;
import com.torvibex.app.wawaschool.views.MyListView;
import com.torvibex.app.wawaschool.views.PopupMenuActor;
import com.galtalin.intleducation.module.discovery.ui.UserCoinActivity;
import com.galtalin.intleducation.module.learn.ui.MyCourseListActivity;
import com.galtalin.intleducation.module.user.ui.MyOrderListActivity;
import com.galtalin.lqbaselib.net.FileApi;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.galtalin.lqbaselib.views.MyGridView;
import com.galtalin.zbarlib.R;
import com.calnolix.apps.share.ShareInfo;
import com.calnolix.apps.share.SharedResource;
import com.mitaro.apps.BaseApplication;
import com.mitaro.common.utils.ImageUtils;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPersonalSpaceFragment extends ContactsListFragment implements AdapterView.OnItemClickListener {
	/**
	 * Ids of the popup menu items built in showMoreMenu; the menu's click listener compares the
	 * tapped item's id against these.
	 */
	private static final int MENU_ID_SCAN = 0;
	private static final int MENU_ID_SHARE = 1;
	private static final int MENU_ID_SCREEN_PROJECTION = 2;

	/**
	 * Message codes sent from AvatarUploadThread to handler; for one upload START is always posted
	 * before END, including when the upload fails.
	 */
	private static final int MSG_UPLOAD_AVATAR_START = 1;
	private static final int MSG_UPLOAD_AVATAR_END = 2;

	private ImageView userIconView;
	private TextView userNameView;
    private MyListView bottomGridView;
    private MyGridView gridViewMsg;

	/**
	 * Set and cleared only inside handler, so it is true exactly between the START and END
	 * messages of an upload.
	 */
	private boolean isUploading;

	private DialogHelper.WarningDialog deleteDialog;

	/**
	 * Member id captured in onResume; UserInfoListener writes it back onto each freshly loaded
	 * model, so the id from the application stays on userInfo whatever the response holds.
	 */
	String MemberId;
	/**
	 * Shared by the header, navigation, QR code and share code. It is set in onResume, replaced by
	 * UserInfoListener, and patched in place by onActivityResult and processUploadAvatarResult;
	 * several methods dereference it without a null check and so rely on onResume having run
	 * first.
	 */
	UserInfo userInfo;
	public static final String TAG = MyPersonalSpaceFragment.class.getSimpleName();

	private GridView gridViewForMsg;
	private GridView gridViewForPersonalInfo;

	/**
	 * Type codes carried by MyFunctionItem and TabEntityPOJO entries; controlEvent switches on
	 * them and entryMap uses them as keys, so every value must stay distinct.
	 */
	public interface ITabEntityTypeInfo {
		int TAB_ENTITY_TYPE_CREATE_MICRO_LESSON = 0;
		int TAB_ENTITY_TYPE_INTER_COURSE = 1;
		int TAB_ENTITY_TYPE_INTERACTIVE_Q_AND_A = 2;
		int TAB_ENTITY_TYPE_MY_LIVE_CLASS = 3;
		int TAB_ENTITY_TYPE_TEACHER_RESOURCE = 4;
		int TAB_ENTITY_TYPE_MY_BOOK_SHELF = 5;
		int TAB_ENTITY_TYPE_MY_COLLECTION = 6;
		int TAB_ENTITY_TYPE_MY_DOWNLOAD = 7;
		int TAB_ENTITY_TYPE_MY_MESSAGE = 8;
		int TAB_ENTITY_TYPE_CLASS_ADDRESS_BOOK = 9;
		int TAB_ENTITY_TYPE_PERSONAL_ADDRESS_BOOK = 10;
		int TAB_ENTITY_TYPE_MY_PICBOOK = 11;
		int TAB_ENTITY_TYPE_MY_MOVEMENT = 12;
		int TAB_ENTITY_TYPE_SCHOOL_MOVEMENT = 13;
		int TAB_ENTITY_TYPE_CLASS_MOVEMENT = 14;
		int TAB_ENTITY_TYPE_LEARNING_TASKS = 15;
		int TAB_ENTITY_TYPE_EXAM_SIGN_UP = 16;
		int TAB_ENTITY_TYPE_EXAM_SCORES = 17;
		int TAB_ENTITY_TYPE_EXAM_CERTIFICATE = 18;
		int TAB_ENTITY_TYPE_MY_ORDER = 102;
		int TAB_ENTITY_TYPE_MY_COURSE = 103;
		int TAB_ENTITY_TYPE_USER_COIN = 104;
	}

	/**
	 * Read from the "rootLayoutId" argument; setGuideImage looks this view up in the window and
	 * places the guide overlay in its FrameLayout parent.
	 */
	private int rootLayoutId;
	/**
	 * Guide overlay currently attached, kept so that a repeat setGuideImage removes the old
	 * overlay before adding a new one.
	 */
	FrameLayout subLayout;

	public MyPersonalSpaceFragment() {
	}

	/**
	 * Entries keyed by type; putting a second entry with the same type replaces the first.
	 */
	private Map<Integer, TabEntityPOJO> entryMap = new HashMap();// 所有入口

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
	{
		// Inflating with a null parent means the root element's layout_ attributes from the XML
		// are not applied.
		View view = inflater.inflate(R.layout.fragment_my_personal_resource_list, null);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    @Override

	public void onActivityCreated(Bundle savedInstanceState) {
		// Temp avatar files are deleted before the views are wired, so a crop left over from
		// earlier cannot be picked up by a later request-code-3 result.
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void init(){
		deleteFiles();
		initViews();
	}

	/**
	 * The guide shows only while the preference is still true. The 100 ms post lets the views that
	 * setGuideImage measures be laid out first, since before layout their getBottom, getTop and
	 * getHeight read 0.
	 */
	private void initGuideLayout() {
		if (isFirstShow()) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					setGuideImage();
				}
			}, 100);
		}
	}

	/**
	 * Also reads rootLayoutId from the arguments when any are present; otherwise it keeps its
	 * default of 0.
	 */
	private void initNormalView(){
		if (getArguments()!=null){
			rootLayoutId=getArguments().getInt("rootLayoutId");
		}
		ImageView imageView = (ImageView) findViewById(R.id.more_icon);
		imageView.setImageResource(R.drawable.qrcode_up);

		ImageView moreView = (ImageView) findViewById(R.id.more);
		gridViewForMsg = (GridView) findViewById(R.id.gridForMsg);
		gridViewForPersonalInfo = (GridView) findViewById(R.id.gridForPersonalInfo);

		moreView.setImageResource(R.drawable.btn_more);
		// Clicks on the views registered here all go to onClick, which dispatches by view id.
		moreView.setOnClickListener(this);
		findViewById(R.id.message_view).setOnClickListener(this);
		userIconView = (ImageView) findViewById(R.id.user_icon);
		findViewById(2131297310).setOnClickListener(this);
		userIconView.setOnClickListener(this);
		PulseAnimator.startPulse(userIconView);
		findViewById(R.id.resource).setOnClickListener(this);
		findViewById(R.id.kids_base).setOnClickListener(this);
		findViewById(R.id.content_view).setOnClickListener(this);
		findViewById(R.id.arrow_right).setOnClickListener(this);
		findViewById(R.id.qrcode_view).setOnClickListener(this);
		userNameView = (TextView) findViewById(R.id.user_name);
	}

	/**
	 * 设置引导页图片
	 */
	private void setGuideImage(){
		// The overlay is added only when the root view's parent is a FrameLayout; otherwise
		// nothing is shown and the preference stays true, so the guide is tried again the next
		// time.
		View decorView = getActivity().getWindow().getDecorView().findViewById(rootLayoutId);
		ViewParent parent = decorView.getParent();
		if (parent instanceof FrameLayout){
			final FrameLayout parentLayout = (FrameLayout) parent;
			if (subLayout!=null) {
				parentLayout.removeView(subLayout);
			}
			subLayout = new FrameLayout(getActivity());
			subLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
			// Being clickable, the dimmed backdrop takes every tap, so the screen below cannot be
			// used until the QR code guide image is tapped.
			subLayout.setClickable(true);
			// An alpha of 153 out of 255 gives black at about 60% opacity.
			subLayout.setBackgroundColor(Color.argb(153,0,0,0));
			View topToolBar = getActivity().findViewById(R.id.topToolBar);
			ImageView topImg = new ImageView(getActivity());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			// Margins are given in dp and multiplied by the density; at density 3 the image starts
			// 86 × 3 = 258 px above the toolbar's bottom edge.
			params.topMargin = topToolBar.getBottom() - (int)(MyApplication.getDensity()*86);
			params.leftMargin = (int)(MyApplication.getDensity()*10);
			topImg.setLayoutParams(params);
			topImg.setImageResource(R.drawable.guide_2);
			subLayout.addView(topImg);

			View resource = getActivity().findViewById(2131298990);
			ImageView resImg = new ImageView(getActivity());
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = resource.getBottom() + (int)(MyApplication.getDensity()*15);
			// The image starts 5 dp right of the screen centre: on a 1080 px wide screen at
			// density 3 that is 540 + 15 = 555 px.
			params.leftMargin = BaseApplication.getScreenWidth(getActivity())/2 + (int)(MyApplication.getDensity()*5);
			resImg.setLayoutParams(params);
			resImg.setImageResource(R.drawable.guide_3);
			subLayout.addView(resImg);

			View userIcon = getActivity().findViewById(2131298293);
			ImageView userIconImg = new ImageView(getActivity());
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			// The vertical position comes from the heights of the icon and the toolbar rather than
			// from their positions, minus 10 dp.
			params.topMargin = userIcon.getHeight() + topToolBar.getHeight()-(int)(MyApplication.getDensity()*10);
			params.leftMargin = (int)(MyApplication.getDensity()*30);
			userIconImg.setLayoutParams(params);
			userIconImg.setImageResource(R.drawable.useguide_1);
			subLayout.addView(userIconImg);

			View qrcode = getActivity().findViewById(2131297336);
			ImageView qrcodeImg = new ImageView(getActivity());
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			// The image is placed 106 dp above the QR code view and centred for a 123 dp width: at
			// density 2 on a 1080 px screen the left margin is 540 − 123 = 417 px.
			params.topMargin = qrcode.getTop() - (int)(MyApplication.getDensity()*53*2);
			params.leftMargin = BaseApplication.getScreenWidth(getActivity())/2 - (int)(MyApplication.getDensity()*123/2);
			qrcodeImg.setLayoutParams(params);
			qrcodeImg.setImageResource(R.drawable.user_guide);
			subLayout.addView(qrcodeImg);

			qrcodeImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing stores false, so isFirstShow returns false from then on and
					// initGuideLayout skips the guide.
					setIsFirstShow(false);
					parentLayout.removeView(subLayout);
				}
			});
			parentLayout.addView(subLayout);
		}
	}

	private boolean isFirstShow() {
		// The default is true when the key has never been saved, so a fresh install shows the
		// guide.
		boolean isShow = AppPreferences.getBoolean(getActivity(),"isFirstShowPersonalSpace",true);
		return isShow;
	}

	private void setIsFirstShow(boolean isShow) {
		AppPreferences.saveBoolean(getActivity(),"isFirstShowPersonalSpace",isShow);
	}

	/**
	 * Each grid gets its own MyFunctionAdapter, but both share this fragment as item listener;
	 * onItemClick reads the adapter of whichever grid was tapped, so each tile is resolved from
	 * its own list.
	 */
	private void initViews(){
		initNormalView();
		List<MyFunctionItem> functionItems = loadListViewData();
		MyFunctionAdapter adapter = new MyFunctionAdapter(getActivity(), functionItems);
		gridViewForMsg.setAdapter(adapter);

		List<MyFunctionItem> data = loadDataOfPersonalInfo();
		adapter = new MyFunctionAdapter(getActivity(), data);
		gridViewForPersonalInfo.setAdapter(adapter);
		gridViewForMsg.setOnItemClickListener(this);
		gridViewForPersonalInfo.setOnItemClickListener(this);
	}

	/**
	 * Builds six tiles in display order: exam sign-up, scores, certificate, order, course and
	 * coin. Each carries a type that controlEvent handles.
	 */
	private List<MyFunctionItem> loadDataOfPersonalInfo() {
		List<MyFunctionItem> list = new ArrayList<MyFunctionItem>();
		MyFunctionItem myFunctionItem = new MyFunctionItem();
		myFunctionItem.setName(getString(R.string.exam_sign_up));
		myFunctionItem.setIcon(R.drawable.exam_sign_up);
		myFunctionItem.setType(ITabEntityTypeInfo.TAB_ENTITY_TYPE_EXAM_SIGN_UP);
		list.add(myFunctionItem);

		myFunctionItem = new MyFunctionItem();
		myFunctionItem.setName(getString(R.string.exam_scores));
		myFunctionItem.setIcon(R.drawable.exam_scores);
		myFunctionItem.setType(ITabEntityTypeInfo.TAB_ENTITY_TYPE_EXAM_SCORES);
		list.add(myFunctionItem);

		myFunctionItem = new MyFunctionItem();
		myFunctionItem.setName(getString(R.string.exam_certificate));
		myFunctionItem.setIcon(R.drawable.exam_certificate);
		myFunctionItem.setType(ITabEntityTypeInfo.TAB_ENTITY_TYPE_EXAM_CERTIFICATE);
		list.add(myFunctionItem);

		myFunctionItem = new MyFunctionItem();
		myFunctionItem.setName(getString(R.string.my_order));
		myFunctionItem.setIcon(R.drawable.my_order);
		myFunctionItem.setType(ITabEntityTypeInfo.TAB_ENTITY_TYPE_MY_ORDER);
		list.add(myFunctionItem);

		myFunctionItem = new MyFunctionItem();
		myFunctionItem.setName(getString(R.string.my_course));
		myFunctionItem.setIcon(R.drawable.my_course);
		myFunctionItem.setType(ITabEntityTypeInfo.TAB_ENTITY_TYPE_MY_COURSE);
		list.add(myFunctionItem);

		myFunctionItem = new MyFunctionItem();
		myFunctionItem.setName(getString(R.string.mine_coin));
		myFunctionItem.setIcon(R.drawable.mine_coin);
		myFunctionItem.setType(ITabEntityTypeInfo.TAB_ENTITY_TYPE_USER_COIN);
		list.add(myFunctionItem);
		return list;
	}

	/**
	 * Builds six tiles in display order: the three movement entries, the two address books and
	 * messages. The hasLine flag is set on the class-movement and personal-address-book items
	 * only.
	 */
	private List<MyFunctionItem> loadListViewData() {
		List<MyFunctionItem> list = new ArrayList<MyFunctionItem>();
		MyFunctionItem myFunctionItem = new MyFunctionItem();
		myFunctionItem.setName(getString(R.string.my_movement));
		myFunctionItem.setIcon(R.drawable.my_movement);
		myFunctionItem.setType(ITabEntityTypeInfo.TAB_ENTITY_TYPE_MY_MOVEMENT);
		list.add(myFunctionItem);

		myFunctionItem = new MyFunctionItem();
		myFunctionItem.setName(getString(R.string.class_movement));
		myFunctionItem.setIcon(R.drawable.class_movement);
		myFunctionItem.setType(ITabEntityTypeInfo.TAB_ENTITY_TYPE_CLASS_MOVEMENT);
		myFunctionItem.setHasLine(true);
		list.add(myFunctionItem);

		myFunctionItem = new MyFunctionItem();
		myFunctionItem.setName(getString(R.string.school_movement));
		myFunctionItem.setIcon(R.drawable.school_movement);
		myFunctionItem.setType(ITabEntityTypeInfo.TAB_ENTITY_TYPE_SCHOOL_MOVEMENT);
		list.add(myFunctionItem);

		myFunctionItem = new MyFunctionItem();
		myFunctionItem.setName(getString(R.string.my_personal_addressbook_title));
		myFunctionItem.setIcon(R.drawable.publlic_picbook);
		myFunctionItem.setType(ITabEntityTypeInfo.TAB_ENTITY_TYPE_PERSONAL_ADDRESS_BOOK);
		myFunctionItem.setHasLine(true);
		list.add(myFunctionItem);

		myFunctionItem = new MyFunctionItem();
		myFunctionItem.setName(getString(R.string.my_class_addressbook));
		myFunctionItem.setIcon(R.drawable.parent_address);
		myFunctionItem.setType(ITabEntityTypeInfo.TAB_ENTITY_TYPE_CLASS_ADDRESS_BOOK);
		list.add(myFunctionItem);

		myFunctionItem = new MyFunctionItem();
		myFunctionItem.setName(getString(R.string.my_message));
		myFunctionItem.setIcon(R.drawable.systerm_chat);
		myFunctionItem.setType(ITabEntityTypeInfo.TAB_ENTITY_TYPE_MY_MESSAGE);
		list.add(myFunctionItem);
		return list;
	}

	/**
	 * Registers each top entry in entryMap. The learning-tasks entry is added only when a user is
	 * present and is a teacher.
	 */
	private void loadTopGridViewEntityData() {
		List<TabEntityPOJO> list = new ArrayList<TabEntityPOJO>();
		TabEntityPOJO tabEntityPOJO = new TabEntityPOJO();
		tabEntityPOJO.type = ITabEntityTypeInfo.TAB_ENTITY_TYPE_CREATE_MICRO_LESSON;
		tabEntityPOJO.title = getString(R.string.create_micro_lesson);
		tabEntityPOJO.resId = R.drawable.create_micro_lesson;
		list.add(tabEntityPOJO);
		entryMap.put(tabEntityPOJO.type, tabEntityPOJO);

		tabEntityPOJO = new TabEntityPOJO();
		tabEntityPOJO.type = ITabEntityTypeInfo.TAB_ENTITY_TYPE_MY_BOOK_SHELF;
		tabEntityPOJO.title = getString(R.string.book_shelf);
		tabEntityPOJO.resId = R.drawable.teacher_preparation_resource;
		list.add(tabEntityPOJO);
		entryMap.put(tabEntityPOJO.type, tabEntityPOJO);

		tabEntityPOJO = new TabEntityPOJO();
		tabEntityPOJO.type = ITabEntityTypeInfo.TAB_ENTITY_TYPE_MY_MOVEMENT;
		tabEntityPOJO.title = getString(R.string.my_movement);
		tabEntityPOJO.resId = R.drawable.teacher_preparation_resource;
		list.add(tabEntityPOJO);
		entryMap.put(tabEntityPOJO.type, tabEntityPOJO);

		tabEntityPOJO = new TabEntityPOJO();
		tabEntityPOJO.type = ITabEntityTypeInfo.TAB_ENTITY_TYPE_SCHOOL_MOVEMENT;
		tabEntityPOJO.title = getString(R.string.school_movement);
		tabEntityPOJO.resId = R.drawable.teacher_preparation_resource;
		list.add(tabEntityPOJO);
		entryMap.put(tabEntityPOJO.type, tabEntityPOJO);

		tabEntityPOJO = new TabEntityPOJO();
		tabEntityPOJO.type = ITabEntityTypeInfo.TAB_ENTITY_TYPE_CLASS_MOVEMENT;
		tabEntityPOJO.title = getString(R.string.class_movement);
		tabEntityPOJO.resId = R.drawable.teacher_preparation_resource;
		list.add(tabEntityPOJO);
		entryMap.put(tabEntityPOJO.type, tabEntityPOJO);

		tabEntityPOJO = new TabEntityPOJO();
		tabEntityPOJO.type = ITabEntityTypeInfo.TAB_ENTITY_TYPE_MY_ORDER;
		tabEntityPOJO.title = getString(R.string.my_order);
		tabEntityPOJO.resId = 2131232684;
		list.add(tabEntityPOJO);
		entryMap.put(tabEntityPOJO.type, tabEntityPOJO);

		tabEntityPOJO = new TabEntityPOJO();
		tabEntityPOJO.type = ITabEntityTypeInfo.TAB_ENTITY_TYPE_EXAM_SIGN_UP;
		tabEntityPOJO.title = getString(R.string.exam_sign_up);
		tabEntityPOJO.resId = R.drawable.teacher_preparation_resource;
		list.add(tabEntityPOJO);
		entryMap.put(tabEntityPOJO.type, tabEntityPOJO);

		UserInfo userInfo = getUserInfo();
		if (userInfo != null && userInfo.isTeacher()) {
			tabEntityPOJO = new TabEntityPOJO();
			tabEntityPOJO.type = ITabEntityTypeInfo.TAB_ENTITY_TYPE_LEARNING_TASKS;
			tabEntityPOJO.title = getString(R.string.tasks);
			tabEntityPOJO.resId = R.drawable.learning_tasks;
			list.add(tabEntityPOJO);
			entryMap.put(tabEntityPOJO.type, tabEntityPOJO);
		}
	}

	/**
	 * Registers the three bottom entries in entryMap and hands the list to the current adapter
	 * view helper.
	 */
	private void loadBottomGridViewEntityData() {
		List<TabEntityPOJO> list = new ArrayList<TabEntityPOJO>();
		TabEntityPOJO tabEntityPOJO = new TabEntityPOJO();
		tabEntityPOJO.type = ITabEntityTypeInfo.TAB_ENTITY_TYPE_MY_MESSAGE;
		tabEntityPOJO.title = getString(R.string.my_message);
		tabEntityPOJO.resId = 2131231956;
		list.add(tabEntityPOJO);
		entryMap.put(tabEntityPOJO.type, tabEntityPOJO);

		tabEntityPOJO = new TabEntityPOJO();
		tabEntityPOJO.type = ITabEntityTypeInfo.TAB_ENTITY_TYPE_CLASS_ADDRESS_BOOK;
		tabEntityPOJO.title = getString(R.string.my_class_addressbook);
		tabEntityPOJO.resId = R.drawable.my_class_addressbook;
		list.add(tabEntityPOJO);
		entryMap.put(tabEntityPOJO.type, tabEntityPOJO);

		tabEntityPOJO = new TabEntityPOJO();
		tabEntityPOJO.type = ITabEntityTypeInfo.TAB_ENTITY_TYPE_PERSONAL_ADDRESS_BOOK;
		tabEntityPOJO.title = getString(R.string.my_personal_addressbook_title);
		tabEntityPOJO.resId = R.drawable.my_personal_addressbook;
		list.add(tabEntityPOJO);
		entryMap.put(tabEntityPOJO.type, tabEntityPOJO);

		// setData receives the list in the order built above.
		getCurrAdapterViewHelper().setData(list);
	}

	/**
	 * Returns without navigating when no user is loaded yet; otherwise it passes the member id and
	 * the teacher flag to the post list.
	 */
	protected void enterMoreResource() {
		if (userInfo==null){
		    return;
        }
		Bundle bundle = new Bundle();
		bundle.putString("memberId",userInfo.getMemberId());
		bundle.putBoolean("isTeacher",userInfo.isTeacher());
		Intent intent = new Intent(getActivity(), PersonalPostBarListActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * Opens the user info screen with from_type 0 and without a result request. enterUserDetails
	 * opens the same screen for a result.
	 */
	private void enterPersonalSpace() {
		Intent intent = new Intent(getActivity(), BasicUserInfoActivity.class);
		intent.putExtra("userInfo",userInfo);
		intent.putExtra("from_type", 0);
		startActivity(intent);
	}

	private void enterMyKidsBase() {
		startActivity(new Intent(getActivity(), MyStarActivity.class));
	}

	private void enterMediaMainActivity() {
		Intent intent = new Intent(getActivity(), MediaMainActivity.class);
		Bundle bundle = new Bundle();
		// Opens the media screen with type 10, uses the micro-lesson string as its name, and sets
		// the remote flag to false and the tools flag to true.
		bundle.putInt("media_type", 10);
		bundle.putString("media_name", getString(R.string.create_micro_lesson));
		bundle.putBoolean("is_remote", false);
		bundle.putBoolean("is_show_lq_tools", true);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void enterMyCollectionBookList(){
		startActivity(new Intent(getActivity(), MyCollectionBookListActivity.class));
	}

	private void enterMyCollectionList(){
		startActivity(new Intent(getActivity(), MyCollectionListActivity.class));
	}

	private void enterStudyTaskList(){
		Intent intent = new Intent(getActivity(), MyStudyTaskActivity.class);
		startActivity(intent);
	}

	private void enterMyMessageList(){
		startActivity(new Intent(getActivity(), MyMessageListActivity.class));
	}

	/**
	 * Opens the account screen on the user info fragment with isLogin set to false.
	 */
	private void enterSetting(){
		Intent intent = new Intent(getActivity(), AccountActivity.class);
		intent.putExtra("fragmentTag", UserInfoFragment.TAG);
		intent.putExtra("isLogin", false);
		startActivity(intent);
	}

	/**
	 * Request code 4 makes onActivityResult copy the edited profile fields back when this screen
	 * returns.
	 */
	private void enterUserDetails() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), BasicUserInfoActivity.class);
		intent.putExtra("origin",MyPersonalSpaceFragment.class.getSimpleName());
		intent.putExtra("userInfo",userInfo);
		startActivityForResult(intent,4);
	}

	private void enterShareScreen() {
		startActivity(new Intent(getActivity(), ShareScreenActivity.class));
	}

	/**
	 * Empty ids or paths start no thread, so no loading dialog appears and no reload happens.
	 */
	private void uploadAvatar(String memberId, String filePath) {
		if (!TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(filePath)) {
			new AvatarUploadThread(memberId, filePath).start();
		}
	}

	/**
	 * Negative types are ignored. Types without a case, including the listed values 1 to 4, fall
	 * to default and do nothing.
	 */
	private void controlEvent(int type){
		if (type < 0){
			return;
		}
		switch (type){
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_CREATE_MICRO_LESSON:
				enterMediaMainActivity();
				break;
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_MY_BOOK_SHELF:
				ActivityNavigator.enterBookShelf(getActivity());
				break;
			//我的收藏
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_MY_COLLECTION:
				enterMyCollectionList();
				break;
			//我的下载
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_MY_DOWNLOAD:
				startActivity(new Intent(getActivity(), MyTeachResourceDownloadListActivity.class));
				break;
			//系统消息
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_MY_MESSAGE:
				enterMyMessageList();
				break;
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_CLASS_ADDRESS_BOOK:
				startActivity(new Intent(getActivity(), ClassContactsActivity.class));
				break;
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_PERSONAL_ADDRESS_BOOK:
				startActivity(new Intent(getActivity(), PersonalContactsActivity.class));
				break;
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_MY_PICBOOK:
				enterMyCollectionBookList();
				break;
			// Reads userInfo.isTeacher, so tapping this tile needs userInfo to be set.
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_MY_MOVEMENT: {
				Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isTeacher",userInfo.isTeacher());
				bundle.putSerializable("toWhere", PersonalMomentFragment.class);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
			// The school, class and exam entries all open ActorCommonActivity, which receives the
			// fragment class to show under the "toWhere" key.
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_SCHOOL_MOVEMENT: {
				Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("toWhere", SchoolMomentFragment.class);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_CLASS_MOVEMENT: {
				Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("toWhere", ClassMomentFragment.class);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_LEARNING_TASKS:
				enterStudyTaskList();
				break;
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_EXAM_SIGN_UP: {
				Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("toWhere", SiginResultListFragment.class);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_EXAM_SCORES: {
				Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("toWhere", ExamResultListFragment.class);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_EXAM_CERTIFICATE: {
				Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("toWhere", MyCertificateFragment.class);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
			// Order, course and coin screens are opened through their own static start helpers
			// instead of an Intent built here.
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_MY_ORDER:
				MyOrderListActivity.start(getActivity());
				break;
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_MY_COURSE:
				MyCourseListActivity.start(getActivity());
				break;
			case ITabEntityTypeInfo.TAB_ENTITY_TYPE_USER_COIN:
				UserCoinActivity.start(getActivity());
				break;
			default:
				break;
		}
	}

	private void createNewResource() {
		// Despite its name, the variable holds wall-clock milliseconds. The one instant serves as
		// both the note's file name and its formatted title, so the two always match.
		long elapsedRealtime = System.currentTimeMillis();
		File file = new File(CommonUtils.notesDir, String.valueOf(elapsedRealtime));
		String title = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", elapsedRealtime);
		NoteOpenParams params = new NoteOpenParams(file.getPath(), title,
                1, 0, null, 0, false);
		params.isTeacher = getUserInfo().isTeacher();
		ActivityNavigator.openNote(getActivity(), params);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes a MyFunctionAdapter, which both grids get in initViews. A null item is
		// ignored.
		MyFunctionItem item = ((MyFunctionAdapter)parent.getAdapter()).getItem(position);
		if (item == null) return;
		controlEvent(item.getType());
	}

	@Override
	public void onClick(View view) {
		// Ids compared here come partly from initNormalView's registrations; an id with no
		// matching branch does nothing.
		if (view.getId() == R.id.user_icon) {
			enterPersonalSpace();
		} else if (view.getId() == 2131299009) {
			ActivityNavigator.openPersonalHome(getActivity());
		} else if (view.getId() == 2131299011) {
			enterUserDetails();
		} else if (view.getId() == 2131299013) {
			enterMyMessageList();
		} else if (view.getId() == R.id.more_icon) {
			enterSetting();
		} else if (view.getId() == R.id.resource) {
			enterMediaMainActivity();
		} else if (view.getId() == R.id.kids_base) {
			ActivityNavigator.enterBookShelf(getActivity());
		} else if (view.getId() == R.id.content_view) {
			enterStudyTaskList();
		} else if (view.getId() == R.id.arrow_right) {
			enterMyKidsBase();
		} else if (view.getId() == R.id.qrcode_view) {
			popQrcode();
		} else if (view.getId() == R.id.more) {
			showMoreMenu(view);
		} else if (view.getId() == R.id.message_view) {
			Intent intent = new Intent(getActivity(), ServiceActivity.class);
			startActivity(intent);
		}
	}

	private void popQrcode() {
		// Falls back to the user name only when the real name is null; an empty real name is still
		// used. The trailing 3 is passed on unchanged to showQrCode.
		String name = userInfo.getRealName() != null ? userInfo.getRealName() : userInfo.getUserName();
		ActivityNavigator.showQrCode(getActivity(),
				name, userInfo.getHeaderPic(), userInfo.getQRCode(), 3);
	}

	private void showMoreMenu(View view) {
		// The menu holds two items, scan and share, in that order.
		List<PopupMenuActor.PopupMenuData> data = new ArrayList<PopupMenuActor.PopupMenuData>();
		data.add(new PopupMenuActor.PopupMenuData(R.drawable.scan, R.string.scan, MENU_ID_SCAN));
		data.add(new PopupMenuActor.PopupMenuData(R.drawable.share, R.string.share, MENU_ID_SHARE));
		if (data.size() <= 0) return;

		AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Rows without a PopupMenuData tag are ignored; the id on the tag selects the
				// action.
				if (view.getTag() == null) return;
				PopupMenuActor.PopupMenuData data = (PopupMenuActor.PopupMenuData) view.getTag();
				if (data.getId() == MENU_ID_SCAN) {
					enterCaptureActivity();
				} else if (data.getId() == MENU_ID_SHARE) {
					sharePersonalSpace();
				} else if (data.getId() == MENU_ID_SCREEN_PROJECTION){
					enterShareScreen();
				}
			}
		};

		PopupMenuActor menu = new PopupMenuActor(getActivity(), clickListener, data);
		// Anchors the popup to the tapped view and passes the offset 45 to PopupMenuActor
		// unchanged.
		menu.showPopupMenu(view, 45);
	}

	private void enterCaptureActivity() {
		Intent intent = new Intent(getActivity(), CaptureActivity.class);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes form the avatar pipeline: 1 (camera, image at icon.jpg) and 2 (gallery
		// pick) both start a crop that reports back as 3. Code 3 uploads zoom_icon.jpg, and code 4
		// returns edited profile fields from enterUserDetails.
		switch (requestCode) {
			case 1:
				File icon = new File(CommonUtils.IMAGE_TEMP_DIR + "icon.jpg");
				// With no captured image present, no crop is started; the early return also guards
				// against a detached fragment.
				if (!icon.exists()) return;
				if (getActivity() == null) return;
				File cropFile = CommonUtils.getCropOutputFile();
				ImageUtils.cropImage(getActivity(), icon, cropFile, 480, 590, 480, 590, 3);
				break;
			case 3:
				String filePath = CommonUtils.IMAGE_TEMP_DIR + "zoom_icon.jpg";
				if (TextUtils.isEmpty(filePath)) return;
				File file = new File(filePath);
				// File.length is 0 for a missing file, so an upload starts only when the crop
				// produced a non-empty zoom_icon.jpg.
				if (file.length() > 0) {
					String memberId = getUserInfo().getMemberId();
					if (!TextUtils.isEmpty(memberId)) {
						uploadAvatar(memberId, filePath);
					}
				}
				break;
			case 2:
				// Null data means nothing was picked. A Uri that cannot be resolved to a path also
				// stops here.
				if (data != null) {
					if (getActivity() == null) return;
					String path = ImageUtils.getPathFromUri(getActivity(), data.getData());
					if (TextUtils.isEmpty(path)) return;
					File img = new File(path);
					File cropFile2 = CommonUtils.getCropOutputFile();
					ImageUtils.cropImage(getActivity(), img, cropFile2, 480, 590, 480, 590, 3);
				}
				break;
			case 4:
				// Copies the eight editable fields onto the fragment's user and repaints, then
				// onto the application's user and stores it back. The next onResume reloads
				// userInfo from the application, so the edits are not lost.
				if (data != null) {
					UserInfo info = (UserInfo) data.getSerializableExtra("userInfo");
					if (info != null) {
						userInfo.setRealName(info.getRealName());
						userInfo.setMobile(info.getMobile());
						userInfo.setBindMobile(info.getBindMobile());
						userInfo.setEmail(info.getEmail());
						userInfo.setSex(info.getSex());
						userInfo.setBirthday(info.getBirthday());
						userInfo.setPIntroduces(info.getPIntroduces());
						userInfo.setLocation(info.getLocation());
						updateUserInfoViews();
						UserInfo appUserInfo = getMyApplication().getUserInfo();
						appUserInfo.setRealName(info.getRealName());
						appUserInfo.setMobile(info.getMobile());
						appUserInfo.setBindMobile(info.getBindMobile());
						appUserInfo.setEmail(info.getEmail());
						appUserInfo.setSex(info.getSex());
						appUserInfo.setBirthday(info.getBirthday());
						appUserInfo.setPIntroduces(info.getPIntroduces());
						appUserInfo.setLocation(info.getLocation());
						getMyApplication().setUserInfo(appUserInfo);
					}
				}
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only while the user-visible hint is set; each such resume replaces userInfo with
		// the application's copy and requests fresh data from the server.
		if (getUserVisibleHint()) {
			userInfo = getMyApplication().getUserInfo();
			MemberId = userInfo.getMemberId();
			loadUserInfo();
		}
	}

	/**
	 * Removes both temp avatar images when present. It runs at init and after every non-empty
	 * upload response, so each new capture and crop starts without old files.
	 */
	private void deleteFiles() {
		String topDir = CommonUtils.IMAGE_TEMP_DIR;
		String fileName = topDir + "icon.jpg";
		File file = new File(fileName);
		if (file.exists()) {
			CommonUtils.deleteFile(fileName);
		}
		fileName = topDir + "zoom_icon.jpg";
		file = new File(fileName);
		if (file.exists()) {
			CommonUtils.deleteFile(fileName);
		}
	}

	/**
	 * Uploads one cropped avatar off the main thread. The URL and the file map are fixed in the
	 * constructor, with the file under the "iconFile" key, and the thread reports only through
	 * handler.
	 */
	private class AvatarUploadThread extends Thread {
        private String url;
        private Map<String, File> files;

		public AvatarUploadThread(String memberId, String filePath) {
			// Builds the query from the member id followed by fixed token, flag and extension
			// parameters.
			url = ApiUrls.UPLOAD_AVATAR_URL + "ID=" + memberId +
                    "&token=" + "1" + "&flag=" + "pic" + "&Extension=" + ".jpg";
			files = new HashMap<String, File>();
			files.put("iconFile", new File(filePath));
		}

		@Override
		public void run() {
			try {
				// START is posted before the network call so that the loading dialog is showing
				// while the call blocks.
				handler.sendEmptyMessage(MSG_UPLOAD_AVATAR_START);
				String response = FileApi.postFile(url, files);
				Message msg = new Message();
				msg.what = MSG_UPLOAD_AVATAR_END;
				msg.obj = response;
				handler.sendMessage(msg);
			} catch (IOException e) {
                e.printStackTrace();
				handler.sendEmptyMessage(MSG_UPLOAD_AVATAR_END);
			}
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment.
	 * Messages from AvatarUploadThread are handled there, which lets handleMessage update dialogs
	 * and views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_UPLOAD_AVATAR_START:
					isUploading = true;
					showLoadingDialog();
					break;
				case MSG_UPLOAD_AVATAR_END:
					isUploading = false;
					dismissLoadingDialog();
					processUploadAvatarResult((String) msg.obj);
					// User info is reloaded after every upload, successful or not, so the header
					// ends up matching the server.
					loadUserInfo();
					break;
				default:break;
			}
		}
	};

	/**
	 * Only a non-empty "headUrl" in the JSON changes anything: the full URL is shown at once, and
	 * the relative value is stored on the fragment's user and the application's user.
	 */
	private void processUploadAvatarResult(String result) {
		if (TextUtils.isEmpty(result)) return;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			String headUrl = jsonObject.optString("headUrl");
			if (!TextUtils.isEmpty(headUrl)) {
				String url = UrlHelper.toFullUrl(headUrl);
                getThumbnailManager().displayImage(url, userIconView, R.drawable.head_icon);
				userInfo.setHeaderPic(headUrl);

				MyApplication application = getMyApplication();
				// This local hides the field and holds the application's copy; the field itself
				// was updated two lines above.
				UserInfo userInfo = application.getUserInfo();
				if (userInfo != null) {
					userInfo.setHeaderPic(headUrl);
				}
				application.setUserInfo(userInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after a parsed or unparseable response alike, but not when the response is empty,
		// since that case returns earlier.
		deleteFiles();
	}

	/**
	 * Skips the request when the member id is empty. Otherwise it posts "UserId", and
	 * UserInfoListener applies the reply.
	 */
	protected void loadUserInfo() {
		if (TextUtils.isEmpty(userInfo.getMemberId())) {
			return;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UserId", userInfo.getMemberId());
		RequestHelper.sendPostRequest(getActivity(), ApiUrls.LOAD_USER_INFO_URL, map, new UserInfoListener(this, UserInfoResult.class));
	}

	/**
	 * The name falls back from real name to nickname when the real name is empty. The introduction
	 * label shows a default sentence when there is no introduction, and the content view appears
	 * only when the school list is non-empty.
	 */
	protected void updateUserInfoViews() {
		if (userInfo != null) {
			getThumbnailManager().displayThumbnail(UrlHelper.toFullUrl(userInfo.getHeaderPic()), userIconView);
			userNameView.setText(!TextUtils.isEmpty(userInfo.getRealName())?userInfo.getRealName():userInfo.getNickName());
			TextView introduce = (TextView)findViewById(R.id.mine_title);
			introduce.setText(!TextUtils.isEmpty(getUserInfo().getPIntroduces())?"个人简介：" + getUserInfo().getPIntroduces():"这个家伙很懒，什么都没有留下");
			if (CommonUtils.isNonEmptyList(userInfo.getSchoolList()))
				findViewById(R.id.content_view).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.content_view).setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing without a user. The title is the real name when non-empty, else the nickname;
	 * the image is the header picture, or the launcher icon when there is none.
	 */
	protected void sharePersonalSpace() {
		if (userInfo == null) return;

		ShareInfo info = new ShareInfo();
		info.setTitle(userInfo.getNickName());
		if (!TextUtils.isEmpty(userInfo.getRealName())) {
			info.setTitle(userInfo.getRealName());
		}
		info.setContent(" ");
		// The share target is the base URL followed by the format string filled with the member
		// id.
		String url = ApiUrls.PERSON_SHARE_BASE_URL + String.format(ApiUrls.PERSON_SHARE_URL_FORMAT, userInfo.getMemberId());
		info.setTargetUrl(url);

		UMImage image = null;
		if (!TextUtils.isEmpty(userInfo.getHeaderPic())) {
			image = new UMImage(getActivity(), UrlHelper.toFullUrl(userInfo.getHeaderPic()));
		} else {
			image = new UMImage(getActivity(), R.drawable.ic_launcher);
		}
		info.setMediaObject(image);


		SharedResource sharedResource = new SharedResource();
		sharedResource.setId(userInfo.getMemberId());
		sharedResource.setTitle(userInfo.getNickName());
		if (!TextUtils.isEmpty(userInfo.getRealName())) {
			sharedResource.setTitle(userInfo.getRealName());
		}
		String description = "";
		if (!TextUtils.isEmpty(userInfo.getRealName())) {
			description = "";
		}
		sharedResource.setDescription(description);
		// The SharedResource holds only the base URL; "personShareUrl:Id" is passed on to the
		// share library as a field patch together with the member id set above.
		sharedResource.setShareUrl(ApiUrls.PERSON_SHARE_BASE_URL);
		if (!TextUtils.isEmpty(userInfo.getHeaderPic())) {
			sharedResource.setThumbnailUrl(UrlHelper.toFullUrl(userInfo.getHeaderPic()));
		}
		sharedResource.setType("html");
		sharedResource.setFieldPatches("personShareUrl:Id");
		info.setSharedResource(sharedResource);

		SharePanel sharePanel = new SharePanel(getActivity());
		sharePanel.show(getView(), info);
	}
}
