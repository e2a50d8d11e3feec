package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.pojo.SubscribeClassInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds classes by name and opens a class's page. With a "schoolId" argument it lists that
 * school's classes at once, and a search stays within the school.
 */
public class ContactsSearchClassFragment extends ContactsSimpleListFragment<SubscribeClassInfo> {
    public static final String TAG = ContactsSearchClassFragment.class.getSimpleName();

    private String schoolId;
    private String keyword;

    @Override
    protected void initViews() {
        schoolId = getArguments() != null ? getArguments().getString("schoolId") : null;
        String schoolName = getArguments() != null ? getArguments().getString("schoolName") : null;
        titleView.setText(TextUtils.isEmpty(schoolName) ? getString(R.string.sc_search_class) : schoolName);
        showSearch(R.string.sc_search_class_hint);
        if (!TextUtils.isEmpty(schoolId)) {
            loadData();
        }
    }

    @Override
    protected void onSearch(String keyword) {
        this.keyword = keyword;
        loadData();
    }

    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(schoolId)) {
            params.put("SchoolId", schoolId);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("ClassName", keyword);
        }
        loadList(ApiUrls.SCHOOL_CLASS_LIST_URL, params, SubscribeClassInfo.class);
    }

    @Override
    protected void bindRow(View row, SubscribeClassInfo item) {
        setRow(row, item.getHeadPicUrl(), item.getClassName(), item.getSchoolName(), null);
    }

    /**
     * Opens the class page, ClassPageFragment (named, as ActivityNavigator names its pages, so
     * that this list does not tie itself to that page), which reads "class_id".
     */
    @Override
    protected void onItemClick(View row, SubscribeClassInfo item) {
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        try {
            intent.putExtra("toWhere",
                    Class.forName("com.torvibex.app.wawaschool.actor.fragments.ClassPageFragment"));
        } catch (ClassNotFoundException e) {
            return;
        }
        intent.putExtra("class_id", item.getClassId());
        startActivity(intent);
    }
}
