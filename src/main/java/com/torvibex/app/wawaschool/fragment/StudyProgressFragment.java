/*
 * Shows a student's homework progress for one chosen school and class, split into uncompleted and
 * completed tabs. On activity creation it binds the views, then updateRoleData requests the school
 * list for a student, and SchoolListCallback writes infoList back and calls updateView. updateView
 * picks the school and class, preferring ids cached per member in HomeworkMarkStore, then
 * updateBaseViewData fills the header and initTabData either builds the two tab fragments or hands
 * them the new ids. The popup and the account-change event feed back into this same state, and the
 * selected school and class gate the two activity launches.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.HomeworkPickerActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TodayHomeworkActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.BroadcastActions;
import com.torvibex.app.wawaschool.common.HomeworkMarkStore;
import com.torvibex.app.wawaschool.pojo.ContactsClassInfo;
import com.torvibex.app.wawaschool.pojo.ContactsSchoolInfo;
import com.torvibex.app.wawaschool.pojo.ContactsSchoolListResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ScreenStudyTaskPopWindow;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.galtalin.lqbaselib.pojo.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyProgressFragment extends ContactsListFragment {
    /**
     * Selected school id; set by updateView or the popup, and an empty value keeps both activity
     * launches from starting.
     */
    private String schoolId;

    /**
     * Member id whose school list was last requested; updateRoleData compares it with the current
     * user so the list is fetched only when the student changes, and resets it to an empty string
     * for other roles so a later student login fetches again.
     */
    private String userMemberId;
    /**
     * Selected class; stays null until updateView finds a school with at least one class, and the
     * header, tabs and launches read its id.
     */
    private ContactsClassInfo classInfo;
    private TextView classNameTextV;
    private TextView changeClassTextV;
    private TextView screenTextV;

    private TabLayout tableLayout;
    private ViewPager viewPager;
    /**
     * Tab titles, index-aligned with tabFragments: position 0 is uncompleted and position 1
     * completed, and TabPagerAdapter reads both lists by the same position.
     */
    private List<String> tabIndicators = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    private UnCompletedHomeworkListTabFragment unCompletedHomeworkFragment;
    private CompletedHomeworkListTabFragment completedHomeworkFragment;
    private TextView defaultHolderImageV;

    /**
     * Package-visible so SchoolListCallback can assign the fetched schools; also the list the
     * change popup offers.
     */
    List<ContactsSchoolInfo> infoList;
    /**
     * Classes of the chosen school, used to pick classInfo and to decide whether the change button
     * shows.
     */
    private List<ContactsClassInfo> classInfos = null;
    /**
     * Only assigned here, so it stays 1 and the TaskState extra is added whenever today's homework
     * is opened.
     */
    private int roleType = 1;

    /**
     * Reads the hosting app's label from the package manager; loadData sends it as the AppId
     * parameter, and an empty label leaves that parameter out.
     */
    public String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getActivity().getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getActivity()
                    .getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);
        return applicationName;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_progress_layout, null);
        return view;
    }

    /**
     * Runs on the main thread; an account-change event rechecks the role, which reloads the school
     * list only if the member id differs.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (TextUtils.equals(event.getUpdateAction(), BroadcastActions.updateChangeAccountKey)) {
            updateRoleData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because updateRoleData touches defaultHolderImageV, and the
        // event bus is registered last so account changes are handled only once the views exist.
        initView();
        updateRoleData();
        addEventBusReceiver();
    }


    /**
     * Posts the school-list request for the current user with Role fixed at 1 and empty KeyWords;
     * the loading indicator is shown and SchoolListCallback handles the reply, which leads to
     * updateView. Without a user nothing is sent.
     */
    private void loadData() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", userInfo.getMemberId());
        params.put("Role", 1);
        String appId = getApplicationName();
        if (!TextUtils.isEmpty(appId)) {
            params.put("AppId", appId);
        }
        params.put("KeyWords", "");
        RequestHelper.RequestListener listener =
                new SchoolListCallback(this, ContactsSchoolListResult.class);
        listener.setShowLoading(true);
        postRequest(ApiUrls.SCHOOL_LIST_URL, params, listener);
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks from the three views that initView registers with this fragment.
        int viewId = view.getId();
        if (viewId ==  R.id.change_class_tv) {//切换班级信息
            popChangePopWindow();
        } else if (viewId == R.id.choice_homework_tv) {// 选择作业
            enterHomeworkPickerActivity();
        } else if (viewId == R.id.today_homework_tv) {// 当天作业
            enterTodayHomeworkActivity();
        }
    }

    private void popChangePopWindow() {
        // The popup lists the schools in infoList; picking a school only stores its id, while
        // picking a class stores it and refreshes the header and tabs through
        // updateCheckClassData.
        ScreenStudyTaskPopWindow screenStudyTaskPopWindow = new ScreenStudyTaskPopWindow(getContext(), infoList, value -> {
            saveSchoolSelection(value);
        }, value -> {
            saveClassSelection(value);
        });
        screenStudyTaskPopWindow.showAsDropDown(screenTextV);
    }

    private void enterTodayHomeworkActivity() {
        // Both launches need a school and a class. Here TaskState carries the selected tab index,
        // 0 for uncompleted and 1 for completed, and the result comes back under request code 608.
        if (!TextUtils.isEmpty(schoolId)
                && classInfo != null) {
            Intent intent = new Intent(getActivity(),
                    TodayHomeworkActivity.class);
            intent.putExtra("role_type", roleType);
            intent.putExtra("schoolId", schoolId);
            intent.putExtra("classId", classInfo.getClassId());
            intent.putExtra("isHeadMaster", false);
            if (roleType == 1 || roleType == 2) {
                intent.putExtra("TaskState", tableLayout.getSelectedTabPosition());
            }
            startActivityForResult(intent, 608);
        }
    }

    private void enterHomeworkPickerActivity() {
        // Opens the picker in mode 1 under request code 708; unlike the today screen, the role is
        // passed under the key roleType rather than role_type.
        if (!TextUtils.isEmpty(schoolId)
                && classInfo != null) {
            Intent intent = new Intent(getActivity(),
                    HomeworkPickerActivity.class);
            intent.putExtra("roleType", roleType);
            intent.putExtra("classId", classInfo.getClassId());
            intent.putExtra("schoolId", schoolId);
            intent.putExtra("isHeadMaster", false);
            intent.putExtra("mode", 1);
            startActivityForResult(intent, 708);
        }
    }

    private void saveClassSelection(Object value) {
        // The popup hands an untyped value that is cast to ContactsClassInfo; its id is cached per
        // member so the next updateView restores this class, then the existing tabs are switched
        // to it.
        classInfo = (ContactsClassInfo) value;
        HomeworkMarkStore.saveClassId(getActivity(), getMemeberId(), classInfo.getClassId(), "extra_study_progress_class_id");
        updateCheckClassData();
    }

    private void saveSchoolSelection(Object value) {
        // Cached per member under its own key so updateView can prefer this school after the next
        // school-list load.
        schoolId = (String) value;
        HomeworkMarkStore.saveSchoolId(getActivity(), getMemeberId(), schoolId, "study_progress_school_id");
    }


    private void initView() {
        // Binds the header, the two launch buttons and the tab views; the change, choice and today
        // views route their clicks to onClick.
        classNameTextV = (TextView) findViewById(R.id.class_name_tv);
        changeClassTextV = (TextView) findViewById(R.id.change_class_tv);
        changeClassTextV.setOnClickListener(this);
        screenTextV = (TextView) findViewById(R.id.study_screen_tv);
        defaultHolderImageV = (TextView) findViewById(R.id.default_holder_image_v);
        TextView choiceHomeworkTextV = (TextView) findViewById(R.id.choice_homework_tv);
        choiceHomeworkTextV.setOnClickListener(this);
        TextView todayHomeworkTextV = (TextView) findViewById(R.id.today_homework_tv);
        todayHomeworkTextV.setOnClickListener(this);

        tableLayout = (TabLayout) findViewById(R.id.task_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.task_view_pager);
    }

    private void updateRoleData() {
        // Students hide the placeholder and trigger loadData only for a new member id; any other
        // role clears the stored id and shows the placeholder instead of loading.
        UserInfo mUserInfo = getUserInfo();
        if (mUserInfo.isStudent()) {
            defaultHolderImageV.setVisibility(View.GONE);
            if (!TextUtils.equals(userMemberId, mUserInfo.getMemberId())) {
                userMemberId = mUserInfo.getMemberId();
                loadData();
            }
        } else {
            userMemberId = "";
            defaultHolderImageV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新数据展示
     */
    final void updateView() {
        // Chooses school and class from infoList. Example: with schools A and B and cached school
        // B, where B has classes c1 and c2 and the cached class is c2, the result is B and c2; if
        // the cached school is not found, the first school and its first class are used; if the
        // cached class is missing, the first class is kept.
        if (infoList != null && infoList.size() > 0) {
            String cacheSchoolId = HomeworkMarkStore.getSchoolId(getActivity(), getMemeberId(), "study_progress_school_id");
            String cacheClassId = HomeworkMarkStore.getClassId(getActivity(), getMemeberId(), "extra_study_progress_class_id");
            int pos = -1;
            for (int index = 0; index < infoList.size(); index++) {
                if (!TextUtils.isEmpty(cacheSchoolId) && TextUtils.equals(cacheSchoolId, infoList.get(index).getSchoolId())) {
                    classInfos = infoList.get(index).getClassMailList();
                    pos = index;
                    break;
                }
            }
            // No cached school matched, so fall back to the first school; classInfo keeps its
            // earlier value when that school has no classes.
            if (pos < 0) {
                schoolId = infoList.get(0).getSchoolId();
                classInfos = infoList.get(0).getClassMailList();
                if (classInfos != null && classInfos.size() > 0) {
                    classInfo = classInfos.get(0);
                }
            } else {
                schoolId = cacheSchoolId;
                if (classInfos != null && classInfos.size() > 0) {
                    // The first class is the default, replaced only if the cached class id is
                    // found in this school's list.
                    classInfo = classInfos.get(0);
                    if (!TextUtils.isEmpty(cacheClassId)) {
                        for (int index = 0; index < classInfos.size(); index++) {
                            if (TextUtils.equals(cacheClassId, classInfos.get(index).getClassId())) {
                                classInfo = classInfos.get(index);
                                break;
                            }
                        }
                    } else {
                        classInfo = classInfos.get(0);
                    }
                }
            }
            updateBaseViewData();
        } else {
            // An empty or missing list leaves the selection unchanged and only shows the
            // placeholder.
            defaultHolderImageV.setVisibility(View.VISIBLE);
        }
    }

    private void updateCheckClassData() {
        // Requires classInfo to be set; updates the header text and forwards the new school and
        // class ids to whichever tab fragments already exist.
        classNameTextV.setText(classInfo.getClassMailName());
        if (unCompletedHomeworkFragment != null) {
            unCompletedHomeworkFragment.changeStudyTaskData(schoolId, classInfo.getClassId());
        }
        if (completedHomeworkFragment != null) {
            completedHomeworkFragment.changeStudyTaskData(schoolId, classInfo.getClassId());
        }
    }

    private void updateBaseViewData() {
        // Nothing is shown or built until both a class and a school are chosen.
        if (classInfo != null && !TextUtils.isEmpty(schoolId)) {
            classNameTextV.setText(classInfo.getClassMailName());
            // The change button appears when there is more than one class or more than one school;
            // for example one school with two classes shows it, one school with one class hides
            // it.
            if ((classInfos != null && classInfos.size() > 1) || infoList.size() > 1) {
                changeClassTextV.setVisibility(View.VISIBLE);
            } else {
                changeClassTextV.setVisibility(View.GONE);
            }
            initTabData();
        }
    }

    private void initTabData() {
        // The first call creates both tab fragments with the current ids as arguments and wires
        // the pager; later calls reuse them and only pass the new ids, so repeated loads add no
        // further tabs.
        if (unCompletedHomeworkFragment != null && completedHomeworkFragment != null) {
            unCompletedHomeworkFragment.changeStudyTaskData(schoolId, classInfo.getClassId());
            completedHomeworkFragment.changeStudyTaskData(schoolId, classInfo.getClassId());
        } else {
            // Clearing keeps the two index-aligned lists at exactly two entries each.
            tabIndicators.clear();
            tabFragments.clear();
            tabIndicators.add(getString(R.string.uncompleted));
            tabIndicators.add(getString(R.string.completed));
            unCompletedHomeworkFragment = new UnCompletedHomeworkListTabFragment();
            unCompletedHomeworkFragment.setArguments(getBundleInfo());
            tabFragments.add(unCompletedHomeworkFragment);
            completedHomeworkFragment = new CompletedHomeworkListTabFragment();
            completedHomeworkFragment.setArguments(getBundleInfo());
            tabFragments.add(completedHomeworkFragment);
            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getFragmentManager());
            viewPager.setAdapter(tabPagerAdapter);
            tableLayout.setupWithViewPager(viewPager);
            // A limit of 2 keeps both pages alive, so changeStudyTaskData reaches either fragment
            // when the class changes.
            viewPager.setOffscreenPageLimit(2);
        }
    }

    private Bundle getBundleInfo() {
        // Starting arguments for a tab fragment: role_type fixed at 1 plus the current class and
        // school ids; callers reach it only after classInfo is set.
        Bundle bundle = new Bundle();
        bundle.putInt("role_type", 1);
        bundle.putString("classId", classInfo.getClassId());
        bundle.putString("schoolId", schoolId);
        return bundle;
    }

    /**
     * Serves pages and titles from tabFragments and tabIndicators, so both lists must be filled
     * before the adapter is attached.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabIndicators.size();
        }


        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }

}
