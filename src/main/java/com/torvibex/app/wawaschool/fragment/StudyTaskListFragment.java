/*
 * Shows a list of resources passed in through fragment arguments, with no network loading of its
 * own. onActivityCreated reads the arguments, builds the list view helper, then converts each
 * LookResDto into a ResourceInfoTag and hands the list to the helper. Tapping a row opens homework
 * review or the resource itself depending on its resource type, and the row's button container
 * opens the task comment screen for matching types.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.HomeworkNavigator;
import com.torvibex.app.wawaschool.common.KeyboardUtils;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.ResourceLauncher;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.LookResDto;
import com.torvibex.app.wawaschool.pojo.ResourceInfoTag;
import com.torvibex.app.wawaschool.pojo.StudyTask;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class StudyTaskListFragment extends ContactsListFragment {

	public static final String TAG = StudyTaskListFragment.class
			.getSimpleName();

	private View rootView;
	private UserInfo userInfo;
	private int roleType;
	private String studentId;

	private ListView listView;
	private List<ResourceInfoTag> resourceInfoTagList = new ArrayList<ResourceInfoTag>();
	private List<LookResDto> lookResDtoList;

	public static StudyTaskListFragment newInstantce(Bundle args) {
		// Null arguments leave the fragment without arguments, so loadIntentData later keeps the
		// field defaults.
		StudyTaskListFragment fragment = new StudyTaskListFragment();
		if (args != null) {
			fragment.setArguments(args);
		}
		return fragment;
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_study_status_layout,null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: the arguments supply the data, and the helper from initViews must be
		// registered before buildResourceInfoTagData passes it the converted list.
		loadIntentData();
		initViews();
		buildResourceInfoTagData();
	}

	/**
	 * 从LookResDto转到ResourceInfoTag
	 */
	private void buildResourceInfoTagData() {
		// Null entries and entries whose conversion yields null are skipped; a null or empty input
		// leaves the adapter untouched, and the list is cleared first so a rebuild does not append
		// duplicates.
		if (lookResDtoList != null && lookResDtoList.size() > 0) {
			resourceInfoTagList.clear();
			for (LookResDto lookResDto : lookResDtoList) {
				if (lookResDto == null) {
					continue;
				}
				ResourceInfoTag resourceInfoTag = lookResDto.toResourceInfoTag();
				if (resourceInfoTag == null) {
					continue;
				}
				resourceInfoTagList.add(resourceInfoTag);
			}
			getCurrAdapterViewHelper().setData(resourceInfoTagList);
		}
	}


	private void initViews() {
		listView = (ListView) findViewById(R.id.study_task_list_view);
		if (listView != null) {
			// Each row is bound from its adapter item; the view holder stored as the tag carries
			// that item so onItemClick can read it without the position.
			AdapterViewHelper helper = new AdapterViewHelper(getActivity(),listView,R.layout.incl_resource_resinfotag_layout) {
				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {
					View itemView = super.getView(position,convertView,parent);
					final ResourceInfoTag resourceInfoTag = (ResourceInfoTag)getDataAdapter().getItem(position);
					if (resourceInfoTag == null) {
						return itemView;
					}
					// Reused rows already carry a holder; a fresh row gets a new one that is
					// attached at the end of binding.
					ViewHolder viewHolder = (ViewHolder) itemView.getTag();
					if (viewHolder == null) {
						viewHolder = new ViewHolder();
					}
					viewHolder.data = resourceInfoTag;
					ImageView iconImageView = (ImageView) itemView
							.findViewById(R.id.icon_image);
					if (iconImageView != null) {
						iconImageView.setVisibility(View.VISIBLE);
						iconImageView.setImageResource(ResourceLauncher
								.getIconResId(resourceInfoTag));
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iconImageView
								.getLayoutParams();
						// The icon is sized to 48 density-independent pixels converted to pixels,
						// for example 96 px on a screen with density 2.0.
						params.width = params.height = (int) (48 * MyApplication
								.getDensity());
						iconImageView.setLayoutParams(params);
					}
					TextView titleTextView = (TextView) itemView
							.findViewById(R.id.title_text);
					if (titleTextView != null) {
						titleTextView.setVisibility(View.VISIBLE);
						titleTextView.setText(resourceInfoTag.getTitle());
					}
					int resType = resourceInfoTag.getResourceType();
					View btnContainer = itemView.findViewById(R.id.btn_container);
					// The follow-up button shows only for resource types accepted by either
					// CommonUtils check.
					if (CommonUtils.isIgnorableErrorCode(resType) || CommonUtils.isSpecialCode(resType)) {
						btnContainer.setVisibility(View.VISIBLE);
					} else {
						btnContainer.setVisibility(View.GONE);
					}
					// The listener is set on every bind so a recycled row's button acts on the
					// item now shown; it rechecks the type and builds a StudyTask from the tag's
					// id, path, thumbnail and title for the comment screen.
					btnContainer.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							int resType = resourceInfoTag.getResourceType();
							if (CommonUtils.isIgnorableErrorCode(resType) || CommonUtils.isSpecialCode(resType)) {
								// 跟进意见，回复评论
								StudyTask studyTask = new StudyTask();
								studyTask.setResId(resourceInfoTag.getResId());
								studyTask.setResUrl(resourceInfoTag.getResourcePath());
								studyTask.setResThumbnailUrl(resourceInfoTag.getImgPath());
								studyTask.setTaskTitle(resourceInfoTag.getTitle());
								HomeworkNavigator.openTaskComment(StudyTaskListFragment.this.getActivity(), studyTask, roleType, getMemeberId(), studentId, userInfo, true);
							}
						}
					});
					itemView.setTag(viewHolder);
					return itemView;
				}

				@Override
				public void onItemClick(AdapterView parent, View view, int position, long id) {
					// Clicks are ignored on rows never bound with a holder and on rapid repeat
					// taps.
					ViewHolder viewHolder = (ViewHolder) view.getTag();
					if (viewHolder == null) {
						return;
					}
					if (KeyboardUtils.isFastClick()) {
						return;
					}
					ResourceInfoTag resourceInfo = (ResourceInfoTag) viewHolder.data;
					if (resourceInfo != null) {
						if (CommonUtils.isIgnorableErrorCode(resourceInfo
								.getResourceType())) {
							// 作业件点击直接跳到评阅
							HomeworkNavigator.openHomeworkReview((Activity) context,
									resourceInfo.getResId(), false, false);
						} else {
							// 直接调整到资源学习
							ResourceLauncher.openResource(
									StudyTaskListFragment.this.getActivity(), resourceInfo, false, false);
						}
					}
				}

				// Left empty because all data arrives through the arguments.
				@Override
				public void loadData() {
				}
			};
			setCurrAdapterViewHelper(listView, helper);
		}
	}

	private void loadIntentData() {
		// Reads the user under the UserInfo simple class name, the role under roleType, the
		// student id and the serialized resource list; a missing roleType reads as 0.
		Bundle bundle = getArguments();
		if (bundle != null) {
			userInfo = (UserInfo) bundle.get(UserInfo.class
					.getSimpleName());
			roleType = bundle.getInt("roleType");
			studentId = bundle
					.getString("studentId");
			lookResDtoList = (List<LookResDto>)bundle.getSerializable("look_res_dto_list");
		}
	}

}
