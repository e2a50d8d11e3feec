package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalin.lqbaselib.pojo.MessageEvent;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.BroadcastActions;
import com.torvibex.app.wawaschool.common.MediaUploader;
import com.torvibex.app.wawaschool.medias.activity.MyLocalPictureListActivity;
import com.torvibex.app.wawaschool.pojo.HomeworkListInfo;
import com.torvibex.app.wawaschool.pojo.MediaInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 提交作业: a task to hand in (types 3, 5, 6, 16) with its title, time and requirement, and the
 * homework handed in for it (CompletedHomeworkListFragment). A student hands in pictures: they are
 * uploaded and committed to the task (MediaUploader); the list that opened this screen reloads on
 * return (hasCommented). Arguments as HomeworkNavigator passes them: roleType (0 teacher, 1
 * student, 2 parent), TaskId, TaskType, TaskTitle, StudentId, HomeworkListInfo.
 */
public class HomeworkCommitFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = HomeworkCommitFragment.class.getSimpleName();

    private static final int REQUEST_PICK_PICTURES = 113;

    /** Set once the user commented here; the list that opened the screen reads and clears it. */
    private static boolean hasCommented;

    private String taskId;

    public static boolean hasCommented() {
        return hasCommented;
    }

    public static void setHasCommented(boolean commented) {
        hasCommented = commented;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_commit_homework, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        taskId = args.getString("TaskId");
        int roleType = args.getInt("roleType");
        HomeworkListInfo info = (HomeworkListInfo) args.getSerializable(HomeworkListInfo.class.getSimpleName());
        ((TextView) findViewById(R.id.title)).setText(args.getString("TaskTitle"));
        findViewById(R.id.back_btn).setOnClickListener(this);
        if (info != null) {
            ((TextView) findViewById(R.id.homework_title)).setText(info.getTaskTitle());
            ((TextView) findViewById(R.id.homework_time)).setText(getString(R.string.homework_resource_time,
                    TextUtils.isEmpty(info.getStartTime()) ? "" : info.getStartTime(),
                    TextUtils.isEmpty(info.getEndTime()) ? "" : info.getEndTime()));
            ((TextView) findViewById(R.id.homework_requirement)).setText(info.getDiscussContent());
        }
        // Only a student hands in his own homework; teachers and parents look at the hand-ins.
        View commitView = findViewById(R.id.commit_btn);
        commitView.setVisibility(roleType == 1 ? View.VISIBLE : View.GONE);
        commitView.setOnClickListener(this);
        if (getChildFragmentManager().findFragmentByTag(CompletedHomeworkListFragment.TAG) == null) {
            Bundle listArgs = new Bundle();
            listArgs.putString("taskId", taskId);
            listArgs.putInt("roleType", roleType);
            listArgs.putInt("taskType", args.getInt("TaskType"));
            listArgs.putString("studentId", args.getString("StudentId"));
            getChildFragmentManager().beginTransaction().replace(R.id.commit_list_container,
                    CompletedHomeworkListFragment.newInstance(listArgs), CompletedHomeworkListFragment.TAG)
                    .commit();
        }
        addEventBusReceiver();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        } else if (v.getId() == R.id.commit_btn) {
            Intent intent = new Intent(getActivity(), MyLocalPictureListActivity.class);
            intent.putExtra("media_name", getString(R.string.local_pictures));
            intent.putExtra("is_pick", true);
            startActivityForResult(intent, REQUEST_PICK_PICTURES);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_PICTURES || data == null) {
            return;
        }
        List<MediaInfo> pictures = (List<MediaInfo>) data.getSerializableExtra("mediaInfos");
        if (pictures != null && !pictures.isEmpty()) {
            MediaUploader uploader = MediaUploader.getInstance();
            uploader.setContext(getActivity());
            uploader.setTaskId(taskId);
            uploader.upload(pictures);
        }
    }

    /** The hand-in was committed (MediaUploader); the hand-in list reloads itself. */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (TextUtils.equals(event.getUpdateAction(), BroadcastActions.updateListKey)) {
            setHasCommented(true);
        }
    }
}
