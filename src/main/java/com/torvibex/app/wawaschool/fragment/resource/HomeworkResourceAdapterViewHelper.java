package com.torvibex.app.wawaschool.fragment.resource;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.pojo.HomeworkListInfo;

/**
 * A list of homework tasks (HomeworkListInfo): title, creator and class, time range, how many
 * finished, and an unread mark for students. Tapping a task a student has not read yet marks it
 * read through updateReadStatus or UpdateStudentIsRead, which the owner implements.
 */
public class HomeworkResourceAdapterViewHelper extends AdapterViewHelper<HomeworkListInfo> {
    /** 0 teacher, 1 student, 2 parent. */
    protected int roleType;
    protected String memberId;
    protected boolean isHeadMaster;

    public HomeworkResourceAdapterViewHelper(Context context, AdapterView adapterView,
                                             int roleType, String memberId, boolean isHeadMaster) {
        super(context, adapterView, R.layout.item_homework_resource);
        this.roleType = roleType;
        this.memberId = memberId;
        this.isHeadMaster = isHeadMaster;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        HomeworkListInfo info = getDataAdapter().getItem(position);
        if (info == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.homework_title)).setText(info.getTaskTitle());
        String creator = info.getTaskCreateName();
        if (!TextUtils.isEmpty(info.getClassName())) {
            creator = TextUtils.isEmpty(creator) ? info.getClassName()
                    : creator + "  " + info.getClassName();
        }
        ((TextView) view.findViewById(R.id.homework_creator)).setText(creator);
        ((TextView) view.findViewById(R.id.homework_time)).setText(context.getString(
                R.string.homework_resource_time, emptyIfNull(info.getStartTime()),
                emptyIfNull(info.getEndTime())));
        ((TextView) view.findViewById(R.id.homework_finish_count)).setText(context.getString(
                R.string.homework_resource_finish_count, info.getFinishTaskCount(),
                info.getTaskNum()));
        view.findViewById(R.id.homework_unread_flag).setVisibility(
                roleType == 1 && !info.isStudentIsRead() ? View.VISIBLE : View.GONE);
        return view;
    }

    private static String emptyIfNull(String text) {
        return text != null ? text : "";
    }

    /** Marks the tapped task read for a student who has not read it. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeworkListInfo info = getDataAdapter().getItem(position);
        if (info == null || roleType != 1 || info.isStudentIsRead()) {
            return;
        }
        if (TextUtils.isEmpty(info.getTaskType())) {
            updateReadStatus(info.getTaskId(), memberId);
        } else {
            UpdateStudentIsRead(info.getTaskId(), memberId, info.getTaskType());
        }
    }

    /** Marks a task read for the student; the owner sends it to the server. */
    protected void updateReadStatus(String taskId, String studentId) {
    }

    /** Marks a task of the given type read for the student; the owner sends it to the server. */
    protected void UpdateStudentIsRead(String taskId, String studentId, String taskType) {
    }
}
