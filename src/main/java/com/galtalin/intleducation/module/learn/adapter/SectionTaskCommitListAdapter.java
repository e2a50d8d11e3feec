/*
 * Lists submitted section tasks. Each row shows a cover image, task name and creation time, plus
 * the creator's name and round avatar when CurrentUser allows viewing creators. setTasks fills the
 * list that getView reads, and inflated rows are reused through a holder kept in the view tag.
 * Tapping a cover passes the task id and the activity's schoolId, isPublic and isBuyed extras to
 * UploadHelper's listener.
 */
package com.galtalin.intleducation.module.learn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.base.utils.DateFormatUtils;
import com.galtalin.intleducation.common.AppHolder;
import com.galtalin.intleducation.upload.UploadHelper;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.module.learn.vo.SectionTaskCommitListVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 章节作业提交列表
 */
public class SectionTaskCommitListAdapter extends InputHelperAdapter {

    private Activity activity;
    private List<SectionTaskCommitListVo> tasks;
    private LayoutInflater inflater;
    /**
     * Avatar options: circular and stretched to fit, with the default user header while loading
     * and on failure.
     */
    private ImageOptions headerOptions;
    /**
     * Cover options: stretched to fit without cropping, with the default image while loading and
     * on failure.
     */
    private ImageOptions coverOptions;
    private int coverWidth;

    public SectionTaskCommitListAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.tasks = new ArrayList<>();
        AppHolder.getInstance();
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setImageScaleType(ImageView.ScaleType.FIT_XY);
        builder.setCircular(true);
        builder.setCrop(false);
        builder.setLoadingDrawableId(R.drawable.user_header_def)
                .setFailureDrawableId(R.drawable.user_header_def);
        headerOptions = builder.build();

        // A quarter of the screen width, e.g. 1080 px gives 270 px.
        coverWidth = activity.getWindowManager().getDefaultDisplay().getWidth() / 4;
        int coverHeight = (coverWidth * 3) / 4;
        ImageOptions.Builder coverBuilder = new ImageOptions.Builder();
        coverBuilder.setImageScaleType(ImageView.ScaleType.FIT_XY);
        coverBuilder.setCrop(false);
        coverBuilder.setLoadingDrawableId(R.drawable.img_def)
                .setFailureDrawableId(R.drawable.img_def);
        coverOptions = coverBuilder.build();
    }

    /**
     * Keeps a copy of the given list, and a null argument clears the rows. The list view is not
     * refreshed here.
     */
    public void setTasks(List<SectionTaskCommitListVo> tasks) {
        if (tasks != null) {
            this.tasks = new ArrayList<>(tasks);
        } else {
            this.tasks.clear();
        }
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int i) {
        return tasks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final SectionTaskCommitListVo task = tasks.get(i);
        SectionTaskViewHolder holder = null;
        if (view != null) {
            holder = (SectionTaskViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.section_task_commit_list_item, null);
            holder = new SectionTaskViewHolder(view);
            view.setTag(holder);
        }
        // When creators may not be viewed, the name and avatar are not bound here, so they keep
        // whatever the view last held.
        if (CurrentUser.canViewCreator()) {
            holder.nameView.setText("" + task.getCreatName());
            x.image().bind(holder.headerView, "" + task.getHeaderPic(), headerOptions);
        }
        x.image().bind(holder.coverView, "" + task.getThumbnail(), coverOptions);
        // The listener is rebound on every bind so the click uses the task this row now shows.
        // Nothing happens while UploadHelper has no listener.
        holder.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UploadHelper.listener != null) {
                    // Extras missing from the intent fall back to null for schoolId and to false
                    // for the two flags.
                    UploadHelper.listener.onCourseSelected(activity, task.getId(), 18,
                            activity.getIntent().getStringExtra("schoolId"), activity.getIntent().getBooleanExtra("isPublic", false),
                            activity.getIntent().getBooleanExtra("isBuyed", false));
                }
            }
        });
        holder.taskNameView.setText("" + task.getName());
        // Shows the date and time to the minute.
        holder.timeView.setText(DateFormatUtils.format(task.getCreatTime(), "yyyy-MM-dd HH:mm"));
        return view;
    }

    /**
     * Caches the row's child views, found once per inflated row.
     */
    protected class SectionTaskViewHolder {
        private ImageView headerView;
        private TextView nameView;
        private ImageView coverView;
        private TextView taskNameView;
        private TextView timeView;

        public SectionTaskViewHolder(View view) {
            headerView = (ImageView) view.findViewById(R.id.user_head_iv);
            nameView = (TextView) view.findViewById(R.id.name_tv);
            coverView = (ImageView) view.findViewById(R.id.cover_iv);
            taskNameView = (TextView) view.findViewById(R.id.task_name_tv);
            timeView = (TextView) view.findViewById(R.id.create_time_tv);
        }
    }
}
