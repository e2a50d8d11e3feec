/*
 * Lists a member's exam papers (types 1 and 2) and tasks (types 3 and 4) as rows with an icon, a
 * name and a section title at the start of each section. The constructor reads canEdit from the
 * hosting activity's intent, and getView reads memberId from it. getView compares memberId with
 * CurrentUser to pick icons and click targets. Paper clicks open either the exam-taking screen or
 * the exam detail screen. Task clicks go through UploadHelper: they either notify it with the
 * paper id or call its listener's onFilePicked.
 */
package com.galtalin.intleducation.module.learn.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.base.utils.DensityUtils;
import com.galtalin.intleducation.upload.UploadHelper;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.module.learn.ui.DoExamActivity;
import com.galtalin.intleducation.module.learn.ui.ExamDetailActivity;
import com.galtalin.intleducation.module.learn.vo.ExamListVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

public class ExamListAdapter extends InputHelperAdapter {

    private List<ExamListVo> exams;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Read from the hosting activity's "canEdit" intent extra, and false when the extra is
     * missing.
     */
    private boolean canEdit = false;
    private int itemWidth, itemHeight;

    public ExamListAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        // The shorter screen side is used so the icon size is the same in portrait and landscape.
        int width = Math.min(activity.getWindowManager().getDefaultDisplay().getWidth(),
                activity.getWindowManager().getDefaultDisplay().getHeight());
        this.exams = new ArrayList<>();
        // Seven square icons fit across after a 16 dp margin. For example, 1080 px with 16 dp
        // equal to 48 px gives (1080 - 48) / 7 = 147 px.
        itemWidth = (width - DensityUtils.dpToPx(activity, 16.0F)) / 7;
        itemHeight = itemWidth;
        canEdit = activity.getIntent().getBooleanExtra("canEdit", false);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        builder.setCrop(false);
        builder.setLoadingDrawableId(R.drawable.img_def)
                .setFailureDrawableId(R.drawable.img_def);
        builder.build();
    }

    public void setExams(List<ExamListVo> exams) {
        if (exams != null) {
            this.exams = new ArrayList<>(exams);
        } else {
            this.exams.clear();
        }
    }

    @Override
    public int getCount() {
        return exams.size();
    }

    @Override
    public Object getItem(int i) {
        return exams.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ExamListVo item = exams.get(i);
        ExamViewHolder holder = null;
        if (view != null) {
            holder = (ExamViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.mod_discovery_course_res_list_item, null);
            holder = new ExamViewHolder(view);
            // The icon size never changes per row, so it is set only when a row is inflated.
            holder.resIconView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
            view.setTag(holder);
        }
        boolean isShowTitle = false;
        // The arrow is hidden on every row this adapter binds.
        holder.arrowView.setVisibility(View.GONE);
        if (item.getCexam().getType() == 1 || item.getCexam().getType() == 2) {
            // A paper row gets the section title only at position 0.
            isShowTitle = i == 0;
            if (isShowTitle) {
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.titleView.setText(activity.getResources().getString(R.string.exam_paper));
            } else {
                holder.titleLayout.setVisibility(View.GONE);
            }
            // The "not" icon is used when the viewer is the listed member and is not editing, or
            // when the score is -2. Every other case shows the flag icon.
            if ((!canEdit && TextUtils.equals(activity.getIntent().getStringExtra("memberId"), CurrentUser.getMemberId())) || item.getScore() == -2) {
                holder.resIconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_exam_not_flag));
            } else {
                holder.resIconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_exam_flag));
            }
            holder.resNameView.setText(item.getCexam().getPaperName());
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is the same viewer test as the icon. The member viewing their own list
                    // without edit rights takes the exam; any other viewer gets the detail screen
                    // for the member named in the intent.
                    if (!canEdit && TextUtils.equals(CurrentUser.getMemberId(), activity.getIntent().getStringExtra("memberId"))) {
                        // Inside this branch canEdit is false, so the mode argument passed here is
                        // always 0.
                        DoExamActivity.start(activity, item.getCexam().getPaperName(), item.getCexam().getId(),
                                item.getCexam().getType(), (canEdit && TextUtils.equals(activity.getIntent().getStringExtra("memberId"), CurrentUser.getMemberId())) ? 2 : 0,
                                activity.getIntent().getStringExtra("memberId"));
                    } else {
                        ExamDetailActivity.start(activity, item.getCexam().getId(), item.getCexam().getType(), activity.getIntent().getStringExtra("memberId"));
                    }
                }
            });
        } else if (item.getCexam().getType() == 3 || item.getCexam().getType() == 4) {
            // The task title shows on the first row, and on any task row whose previous row is not
            // a task (type 3 or 4). With types 1,3,4 the title sits on the type-3 row only.
            isShowTitle = i == 0 ? true : (exams.get(i - 1).getCexam().getType() != 3
                    && exams.get(i - 1).getCexam().getType() != 4);
            if (isShowTitle) {
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.titleView.setText(activity.getResources().getString(R.string.coursetask));
            } else {
                holder.titleLayout.setVisibility(View.GONE);
            }
            if ((!canEdit && TextUtils.equals(activity.getIntent().getStringExtra("memberId"), CurrentUser.getMemberId())) || item.getScore() == -2) {
                holder.resIconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_task_not_flag));
            } else {
                holder.resIconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_task_read));
            }
            holder.resNameView.setText(item.getCexam().getPaperName());
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In edit mode, a row with score -2 notifies UploadHelper with the paper id
                    // and stores the row's id as "taskPaperId" on the activity's intent for later
                    // reads. Other clicks go to the upload listener when one is set.
                    if (canEdit && item.getScore() == -2) {
                        UploadHelper.notifyListener(activity, item.getCexam().getPaperId() + "");
                        activity.getIntent().putExtra("taskPaperId", item.getCexam().getId());
                    } else {
                        if (UploadHelper.listener != null) {
                            UploadHelper.listener.onFilePicked(activity, item.getCexam().getPaperId(),
                                    18, activity.getIntent().getStringExtra("schoolId"));
                        }
                    }
                }
            });
        }
        // Rows of any type other than 1 to 4 are returned without rebinding their title, icon,
        // name or click.
        return view;
    }

    /**
     * Caches the row's child views, found once per inflated row.
     */
    protected class ExamViewHolder {
        private LinearLayout titleLayout;
        private TextView titleView;
        private ImageView arrowView;
        private View splitView;
        private LinearLayout itemLayout;
        private ImageView resIconView;
        private TextView resNameView;

        public ExamViewHolder(View view) {
            titleLayout = (LinearLayout) view.findViewById(R.id.title_lay);
            titleView = (TextView) view.findViewById(R.id.title_name_tv);
            arrowView = (ImageView) view.findViewById(R.id.arrow_iv);
            splitView = view.findViewById(R.id.split_view);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_root_lay);
            resIconView = (ImageView) view.findViewById(R.id.res_icon_iv);
            resNameView = (TextView) view.findViewById(R.id.res_name_tv);
        }
    }
}
