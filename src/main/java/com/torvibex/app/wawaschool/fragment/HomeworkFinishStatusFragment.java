/*
 * Shows, for one task, which students have completed it and which have not, as two collapsible
 * avatar grids with a count in each header. The task id, title and type come from the fragment
 * arguments. onResume (when the fragment is visible to the user) and either grid's loadData post
 * the task id to the finish-status endpoint, and the response listener calls updateViews to fill
 * both grids and counts. Grid helpers are stored under the string form of each GridView's id, and
 * updateViews looks them up by those same tags. Clicking a header toggles its grid, while tapping
 * an avatar can open a student page or a finished-homework list, depending on the item's task
 * type.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrador.pen.R;

import com.torvibex.app.wawaschool.StudentFinishedHomeworkListActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.CompletedListInfo;
import com.torvibex.app.wawaschool.pojo.HomeworkFinishStatusObjectInfo;
import com.torvibex.app.wawaschool.pojo.HomeworkFinishStatusObjectResult;
import com.torvibex.app.wawaschool.pojo.UnCompletedListInfo;
import com.galtalin.lqbaselib.net.library.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on the ContactsListFragment base for findViewById, the helper registry
 * (addAdapterViewHelper/getAdapterViewHelper), getThumbnailManager and the fallback click
 * handling.
 */
public class HomeworkFinishStatusFragment extends ContactsListFragment {
    public static final String TAG = HomeworkFinishStatusFragment.class.getSimpleName();

    private View rootView;

    /**
     * Sent as the TaskId request parameter; stays null when the fragment has no arguments.
     */
    private String TaskId;
    private String title;
    private int taskType;

    private View finishLayout;
    private TextView finishText;
    private ImageView finishImage;
    private GridView finishGridView;
    /**
     * Registry key for the completed grid's helper, built from the GridView id so updateViews can
     * find the helper again.
     */
    private String finishGridViewTag;

    private View unFinishLayout;
    private TextView unFinishText;
    private ImageView unFinishImage;
    private GridView unFinishGridView;
    private String unFinishGridViewTag;

    /**
     * Both flags start true, so the first click on a header collapses its grid.
     */
    private boolean isFinishLayoutExpand = true;
    private boolean isUnFinishLayoutExpand = true;

    public HomeworkFinishStatusFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.homework_finish_status_layout, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here, after onCreateView has produced the root view and before
        // onResume starts loading data.
        initViews();
    }

    private void initViews() {
        // Without arguments, title stays null and taskType stays 0.
        if (getArguments() != null) {
            TaskId = getArguments().getString("taskId");
            title = getArguments().getString("taskTitle");
            taskType = getArguments().getInt("taskType");
        }

        findViewById(R.id.nav_back);

        TextView titleView = (TextView) findViewById(R.id.nav_title);
        if (titleView != null) {
            titleView.setText(title);
        }

        // The action view is hidden, but its listener is still set; its clicks fall through to
        // super.onClick.
        TextView actionView = (TextView) findViewById(R.id.nav_action);
        if (actionView != null) {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(this);
            actionView.setTextAppearance(getActivity(), R.style.green_small);
            actionView.setText("");
        }

        finishLayout = findViewById(R.id.layout_finish);
        finishLayout.setOnClickListener(this);
        finishText = (TextView) findViewById(R.id.finish_status);
        // Both counts show 0 until the first successful response replaces them.
        finishText.setText(getString(R.string.homework_class_finish_status, 0));
        finishImage = (ImageView) findViewById(R.id.img_finish_status);

        unFinishLayout = findViewById(R.id.layout_unfinish);
        unFinishLayout.setOnClickListener(this);
        unFinishText = (TextView) findViewById(R.id.unfinish_status);
        unFinishText.setText(getString(R.string.homework_class_unfinish_status, 0));
        unFinishImage = (ImageView) findViewById(R.id.img_unfinish_status);

        // Both helpers must be registered before a response reaches updateViews, which fetches
        // them by tag.
        initFinishGridViewHelper();
        initUnFinishGridViewHelper();
    }

    private void initFinishGridViewHelper() {
        finishGridView = (GridView) findViewById(R.id.gv_finish_status);
        if (finishGridView != null) {
            AdapterViewHelper helper = new AdapterViewHelper(getActivity(),
                    finishGridView, R.layout.finish_status_grid_view_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The base getView supplies the inflated or recycled item view; this override
                    // only fills it in.
                    View itemView = super.getView(position, convertView, parent);

                    // Items come from the list that updateViews passed to this helper's setData.
                    final CompletedListInfo item = (CompletedListInfo) getDataAdapter().getItem(position);
                    if (item == null) {
                        return itemView;
                    }

                    ImageView imageView = (ImageView) itemView.findViewById(R.id.icon);
                    if (imageView != null) {
                        // The stored head picture path is turned into a full URL, and the default
                        // head icon is used when it cannot be shown.
                        HomeworkFinishStatusFragment.this.getThumbnailManager().displayUserIconWithDefault(
                                UrlHelper.toFullUrl(item.getHeadPicUrl()),
                                imageView,
                                R.drawable.default_userhead_icon);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The branch uses the item's own task type, not the fragment's
                                // taskType. Type 16 opens the finished-homework list; any type
                                // other than 0, 2, 9 or 16 opens the student home page, but only
                                // when the student id is non-empty.
                                int taskTimeType = item.getTaskType();
                                //这些任务类型点击头像不做任何操作
                                if(taskTimeType == 0
                                ||taskTimeType == 2
                                ||taskTimeType == 9){

                                }else if(taskTimeType == 16){
                                    enterStudentFinishedHomeworkListActivity(item);
                                }else{
                                    if (!TextUtils.isEmpty(item.getStudentId())) {
                                        ActivityNavigator.openStudentHomePage(
                                                HomeworkFinishStatusFragment.this.getActivity(), item.getStudentId());
                                    }
                                }
                            }
                        });
                    }

                    TextView textView = (TextView) itemView.findViewById(R.id.title);
                    if (textView != null) {
                        textView.setText(item.getStudentName());
                    }

                    textView = (TextView) itemView.findViewById(R.id.time);
                    if (textView != null) {
                        textView.setText(item.getCommitTime());
                    }

                    // Keeping the item in the view's ViewHolder tag lets onItemClick get the item
                    // back from the clicked view.
                    ViewHolder viewHolder = (ViewHolder) itemView.getTag();
                    if (viewHolder == null) {
                        viewHolder = new ViewHolder();
                    }
                    viewHolder.data = item;
                    itemView.setTag(viewHolder);
                    return itemView;
                }

                @Override
                public void loadData() {
                    // Refreshing either grid refetches the whole status, so both lists and both
                    // counts are updated.
                    loadCommonData();
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder != null && viewHolder.data != null) {
                        CompletedListInfo item = (CompletedListInfo) viewHolder.data;
                    }
                }
            };
            // The tag is the decimal string of the view id, for example "2131230720", and stays
            // the same across calls.
            finishGridViewTag = String.valueOf(finishGridView.getId());
            addAdapterViewHelper(finishGridViewTag, helper);
        }
    }

    private void initUnFinishGridViewHelper() {
        unFinishGridView = (GridView) findViewById(R.id.gv_unfinish_status);
        if (unFinishGridView != null) {
            AdapterViewHelper helper = new AdapterViewHelper(getActivity(),
                    unFinishGridView, R.layout.finish_status_grid_view_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View itemView = super.getView(position, convertView, parent);

                    // Same as the completed grid, but the items come from the uncompleted list.
                    final UnCompletedListInfo item = (UnCompletedListInfo) getDataAdapter().getItem(position);
                    if (item == null) {
                        return itemView;
                    }

                    ImageView imageView = (ImageView) itemView.findViewById(R.id.icon);
                    if (imageView != null) {
                        HomeworkFinishStatusFragment.this.getThumbnailManager().displayUserIconWithDefault(
                                UrlHelper.toFullUrl(item.getHeadPicUrl()),
                                imageView,
                                R.drawable.default_userhead_icon);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the completed grid, type 16 also does nothing here, so an
                                // uncompleted avatar only ever opens a student home page.
                                int taskTimeType = item.getTaskType();
                                //这些任务类型点击头像不做任何操作
                                if(taskTimeType == 0
                                        ||taskTimeType == 2
                                        ||taskTimeType == 9
                                        ||taskTimeType == 16){

                                }else{
                                    if (!TextUtils.isEmpty(item.getStudentId())) {
                                        ActivityNavigator.openStudentHomePage(
                                                HomeworkFinishStatusFragment.this.getActivity(), item.getStudentId());
                                    }
                                }
                            }
                        });
                    }

                    TextView textView = (TextView) itemView.findViewById(R.id.title);
                    if (textView != null) {
                        textView.setText(item.getStudentName());
                    }

                    textView = (TextView) itemView.findViewById(R.id.time);
                    if (textView != null) {
                        // INVISIBLE rather than GONE keeps the time row's space, so these items
                        // keep the same height as those in the completed grid, which uses the same
                        // item layout.
                        textView.setVisibility(View.INVISIBLE);
                    }

                    ViewHolder viewHolder = (ViewHolder) itemView.getTag();
                    if (viewHolder == null) {
                        viewHolder = new ViewHolder();
                    }
                    viewHolder.data = item;
                    itemView.setTag(viewHolder);
                    return itemView;
                }

                @Override
                public void loadData() {
                    loadCommonData();
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder != null && viewHolder.data != null) {
                        UnCompletedListInfo item = (UnCompletedListInfo) viewHolder.data;
                    }
                }
            };
            unFinishGridViewTag = String.valueOf(unFinishGridView.getId());
            addAdapterViewHelper(unFinishGridViewTag, helper);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view id. Each header flips only its own flag and then redraws
        // its own arrow and grid.
        if (view.getId() == R.id.layout_finish) {
            isFinishLayoutExpand = !isFinishLayoutExpand;

            updateFinishStatusLayout(isFinishLayoutExpand, finishImage, finishGridView);
        } else if (view.getId() == R.id.layout_unfinish) {
            isUnFinishLayoutExpand = !isUnFinishLayoutExpand;

            updateFinishStatusLayout(isUnFinishLayoutExpand, unFinishImage, unFinishGridView);
        } else {
            // Every other id, including nav_action, is handled by the base class.
            super.onClick(view);
        }
    }

    /**
     * The boolean parameter hides the field of the same name, so one method serves both grids.
     */
    private void updateFinishStatusLayout(boolean isFinishLayoutExpand, ImageView imageView, GridView gridView) {
        // Up arrow with a visible grid when expanded; down arrow with the grid GONE when
        // collapsed.
        imageView.setImageResource(isFinishLayoutExpand ? R.drawable.arrow_single_up : R.drawable.arrow_single_down);

        gridView.setVisibility(isFinishLayoutExpand ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user-visible hint is false, resuming sends no request, and the grids keep
        // whatever data they already hold.
        if (getUserVisibleHint()) {
            loadViews();
        }
    }

    private void loadViews() {
        loadCommonData();
    }

    private void loadCommonData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The key is "TaskId", while the argument it was read from is "taskId".
        params.put("TaskId", TaskId);

        String url = ApiUrls.HOMEWORK_FINISH_STATUS;
        // The listener holds this fragment and passes a successful parsed result back to
        // updateViews.
        RequestHelper.sendPostRequest(getActivity(), url, params,
                new HomeworkFinishStatusResultListener(this, HomeworkFinishStatusObjectResult.class));
    }

    /**
     * Package-private so the listener can call it. For example, a response with 3 completed and 5
     * uncompleted entries sets the headers with 3 and 5 and hands each list to its grid helper.
     */
    final void updateViews(HomeworkFinishStatusObjectResult result) {
        List<CompletedListInfo> results = result.getModel().getData().getCompletedList();
        // With a null list, the count text and grid keep whatever they showed before: 0
        // and no items on first load.
        if (results != null) {
            finishText.setText(getString(R.string.homework_class_finish_status, results.size()));

            AdapterViewHelper helper = getAdapterViewHelper(finishGridViewTag);
            helper.setData(results);
        }

        // The uncompleted list is handled on its own, so a null list here leaves the completed
        // update in place.
        List<UnCompletedListInfo> results1 = result.getModel().getData().getUnCompletedList();
        if (results1 != null) {
            unFinishText.setText(getString(R.string.homework_class_unfinish_status, results1.size()));

            AdapterViewHelper helper = getAdapterViewHelper(unFinishGridViewTag);
            helper.setData(results1);
        }
    }
    /**
     * Reached only from a completed-grid avatar whose item task type is 16.
     */
    private void enterStudentFinishedHomeworkListActivity(CompletedListInfo item) {
        if(item == null){
            return;
        }
        Intent intent = new Intent(getActivity(), StudentFinishedHomeworkListActivity.class);
        // A copy of this fragment's own arguments bundle is modified and forwarded, so taskId,
        // taskType and taskTitle reach the activity too, with taskTitle overwritten with the
        // student name.
        Bundle bundle = new Bundle(getArguments());
        bundle.putBoolean("from_homework_finish_status_list",true);
        bundle.putString("taskTitle",item.getStudentName());
        bundle.putString("studentId",item.getStudentId());
        bundle.putString("sortStudentId",item.getStudentId());
        bundle.putBoolean("need_filter_data", true);
        // This reads from this fragment's arguments, so the value is passed through
        // unchanged; an absent key gives false.
        bundle.putBoolean("isOnlineReporter", getArguments().getBoolean("isOnlineReporter"));
        intent.putExtras(bundle);
        // The activity receives the forwarded arguments plus the student-specific flags and ids
        // set above.
        startActivity(intent);
    }
}
