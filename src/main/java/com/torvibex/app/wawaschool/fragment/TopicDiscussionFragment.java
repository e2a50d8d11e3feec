/*
 * Shows a discussion task's comments as an expandable list and posts new comments or replies. The
 * arguments choose the task id and whether the title bar and topic header show. loadComments
 * fetches one flat list, and updateViews splits it by ParentId into the comments and replies
 * collections that the adapter reads. Tapping a row sets replyTo, which sendComment turns into
 * ParentId and ToName. A successful post clears replyTo, sets the static flag and reloads the
 * whole list.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.duowan.mobile.netroid.NetroidError;
import com.galtalin.lqbaselib.net.library.ModelResult;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TopicDiscussionActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.pojo.CommentData;
import com.torvibex.app.wawaschool.pojo.HomeworkTopicDiscussionListResult;
import com.torvibex.app.wawaschool.pojo.StudyTask;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题讨论: the comments of a discussion task ("TaskId", an int), each with its replies, and a box
 * to post one. Tapping someone else's comment makes the next post a reply to it. Opened from the
 * homework lists (with "commentTitle"/"commentContent" shown on top), from a study task
 * (StudyTask) or as the last tab of GuidanceTaskDetailFragment ("hiddenHeaderView").
 */
public class TopicDiscussionFragment extends BaseFragment {
    public static final String TAG = TopicDiscussionFragment.class.getSimpleName();

    /** Set once the user commented here; the list that opened the screen reads and clears it. */
    private static boolean hasCommented;

    /**
     * The field is static, so there is one flag for all instances, and it outlives this screen.
     */
    public static boolean hasCommented() {
        return hasCommented;
    }

    public static void setHasCommented(boolean commented) {
        hasCommented = commented;
    }

    /**
     * The arguments are read only in onActivityCreated, so they must be set here, before the
     * fragment is attached.
     */
    public static TopicDiscussionFragment newInstance(Bundle args) {
        TopicDiscussionFragment fragment = new TopicDiscussionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null when neither "TaskId" nor a StudyTask argument is given; sendComment then posts
     * nothing.
     */
    private String taskId;
    private EditText msgView;
    /** The comment the next post answers; null for a comment on the topic. */
    private CommentData replyTo;
    /**
     * Top-level comments in server order, one list group each.
     */
    private final List<CommentData> comments = new ArrayList<>();
    /**
     * Replies keyed by the ParentId they carry; updateViews rebuilds this map and the comments
     * list on every load.
     */
    private final Map<String, List<CommentData>> replies = new HashMap<>();
    private CommentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topic_discussion_task, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments are treated as an empty bundle, so every lookup below falls back to
        // its default instead of failing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        StudyTask task = (StudyTask) args.getSerializable(StudyTask.class.getSimpleName());
        // An explicit TaskId wins over the StudyTask: TaskId 42 gives "42" even when a task is
        // also passed.
        taskId = args.containsKey("TaskId") ? String.valueOf(args.getInt("TaskId"))
                : task != null ? String.valueOf(task.getId()) : null;
        // False when absent, so the title bar and topic header show by default.
        boolean hiddenHeader = args.getBoolean("hiddenHeaderView");

        findViewById(R.id.title_bar).setVisibility(hiddenHeader ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.title_view)).setText(R.string.task_topic_discussion);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());

        ExpandableListView listView = (ExpandableListView) findViewById(R.id.list_view);
        if (!hiddenHeader) {
            View head = LayoutInflater.from(getActivity())
                    .inflate(R.layout.layout_head_view_topic_discussion, listView, false);
            ((TextView) head.findViewById(R.id.topic_title)).setText(args.getString("commentTitle"));
            ((TextView) head.findViewById(R.id.topic_content)).setText(args.getString("commentContent"));
            // The header is not selectable, so tapping it picks no reply target, and it is added
            // before the adapter is set.
            listView.addHeaderView(head, null, false);
        }
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);
        // Returning true consumes the tap, so a group never collapses or expands by hand; the tap
        // only picks the reply target.
        listView.setOnGroupClickListener((parent, v, group, id) -> {
            selectReplyTo(comments.get(group));
            return true;
        });
        listView.setOnChildClickListener((parent, v, group, child, id) -> {
            // childrenOf is the same lookup the adapter uses, so the tapped position maps to the
            // row shown.
            selectReplyTo(childrenOf(group).get(child));
            return true;
        });

        msgView = (EditText) findViewById(R.id.msg_view);
        msgView.setHint(R.string.str_comment);
        // Any editor action posts, not only a send key, and the action is always consumed.
        msgView.setOnEditorActionListener((v, actionId, event) -> {
            sendComment();
            return true;
        });
        findViewById(R.id.text_send).setOnClickListener(v -> sendComment());
        loadComments();
    }

    /** Own comments are not answered: tapping one goes back to commenting on the topic. */
    private void selectReplyTo(CommentData comment) {
        // With no signed-in user every tapped comment becomes the target, but sendComment still
        // refuses to post without a user.
        UserInfo user = getUserInfo();
        if (user != null && TextUtils.equals(comment.getCreateId(), user.getMemberId())) {
            replyTo = null;
            msgView.setHint(R.string.str_comment);
        } else {
            replyTo = comment;
            msgView.setHint(getString(R.string.str_reply_someone, comment.getCreateName()));
        }
    }

    private void loadComments() {
        Map<String, Object> params = new HashMap<>();
        // taskId may be null here and goes into the request as it is.
        params.put("TaskId", taskId);
        postRequest(ApiUrls.GET_TOPIC_DISCUSSION_LIST_URL, params,
                new DefaultModelListener<HomeworkTopicDiscussionListResult>(HomeworkTopicDiscussionListResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        // The answer can arrive after the fragment has left its activity; views
                        // are not touched then.
                        if (getActivity() == null) {
                            return;
                        }
                        super.onSuccess(json);
                        HomeworkTopicDiscussionListResult result = getResult();
                        // A failed or empty answer leaves the current list as it was.
                        if (result != null && result.isSuccess() && result.getModel() != null) {
                            updateViews(result.getModel().getHomeworkList());
                        }
                    }
                });
    }

    /** Comments on the topic become the groups, in order; a reply goes under the comment it answers. */
    private void updateViews(List<CommentData> list) {
        // Cleared first, so the reload after a post does not duplicate entries.
        comments.clear();
        replies.clear();
        if (list != null) {
            for (CommentData item : list) {
                // An empty or null ParentId marks a topic-level comment: [A with no parent, B and
                // C with parent A.id] gives one group A with children B and C.
                if (TextUtils.isEmpty(item.getParentId())) {
                    comments.add(item);
                } else {
                    if (!replies.containsKey(item.getParentId())) {
                        replies.put(item.getParentId(), new ArrayList<CommentData>());
                    }
                    replies.get(item.getParentId()).add(item);
                }
            }
        }
        // Notified before expanding, so the list knows the new group count.
        adapter.notifyDataSetChanged();
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.list_view);
        // Groups are opened here because the group click handler consumes taps and never expands
        // them.
        for (int i = 0; i < comments.size(); i++) {
            listView.expandGroup(i);
        }
        // Inside the guidance task detail the discussion tab shows the count.
        if (getParentFragment() instanceof GuidanceTaskDetailFragment) {
            ((GuidanceTaskDetailFragment) getParentFragment()).setDiscussionCount(list != null ? list.size() : 0);
        }
    }

    private void sendComment() {
        // Trimmed, so text made only of spaces counts as empty.
        String content = msgView.getText().toString().trim();
        UserInfo user = getUserInfo();
        // Returns without any toast for empty text, a guest or a missing task id.
        if (TextUtils.isEmpty(content) || user == null || TextUtils.isEmpty(taskId)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("TaskId", taskId);
        params.put("CreateId", user.getMemberId());
        // Real name if set, else the nickname.
        params.put("CreateName", TextUtils.isEmpty(user.getRealName()) ? user.getNickName() : user.getRealName());
        params.put("Content", content);
        if (replyTo != null) {
            // A reply to a reply stays under the comment the thread started from.
            params.put("ParentId", TextUtils.isEmpty(replyTo.getParentId()) ? replyTo.getId() : replyTo.getParentId());
            // ToName comes from the tapped row even when ParentId points to the thread's first
            // comment, so a reply names the person actually answered.
            params.put("ToName", replyTo.getCreateName());
        }
        // Disabled while the request runs, so a second tap cannot post twice; both callbacks
        // enable it again.
        findViewById(R.id.text_send).setEnabled(false);
        postRequest(ApiUrls.ADD_TOPIC_DISCUSSION_URL, params, new DefaultModelListener<ModelResult>(ModelResult.class) {
            @Override
            public void onSuccess(String json) {
                if (getActivity() == null) {
                    return;
                }
                super.onSuccess(json);
                findViewById(R.id.text_send).setEnabled(true);
                if (getResult() != null && getResult().isSuccess()) {
                    // The static flag records the post for whichever list opened this screen.
                    setHasCommented(true);
                    msgView.setText(null);
                    // The next post is a topic comment again unless a row is tapped.
                    replyTo = null;
                    msgView.setHint(R.string.str_comment);
                    TipsHelper.showToast(getActivity(), getString(R.string.toast_send_succeeded));
                    // Reloads the whole list rather than inserting the new entry, so the server's
                    // ids and times show.
                    loadComments();
                } else {
                    // The typed text and the reply target stay, so the user can send again.
                    TipsHelper.showToast(getActivity(), R.string.toast_send_failed);
                }
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                super.onError(error);
                findViewById(R.id.text_send).setEnabled(true);
            }
        });
    }

    private List<CommentData> childrenOf(int group) {
        // A comment without replies gets a fresh empty list, so its child count is 0.
        List<CommentData> list = replies.get(comments.get(group).getId());
        return list != null ? list : new ArrayList<CommentData>();
    }

    @Override
    public void finish() {
        super.finish();
        // Only in its own activity is the activity closed too; as a tab inside another fragment
        // only the base finish runs.
        if (getActivity() instanceof TopicDiscussionActivity) {
            getActivity().finish();
        }
    }

    /** Groups show "name  time / content", children "name reply ToName: content". */
    private class CommentAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return comments.size();
        }

        @Override
        public int getChildrenCount(int group) {
            return childrenOf(group).size();
        }

        @Override
        public Object getGroup(int group) {
            return comments.get(group);
        }

        @Override
        public Object getChild(int group, int child) {
            return childrenOf(group).get(child);
        }

        @Override
        public long getGroupId(int group) {
            // Ids are plain positions; they are not stable because every reload can reorder or
            // shift them.
            return group;
        }

        @Override
        public long getChildId(int group, int child) {
            return child;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
            // A recycled row is reused as is, and only its texts are replaced.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_group_view_topic_discussion, parent, false);
            }
            CommentData item = comments.get(group);
            ((TextView) view.findViewById(R.id.name_view)).setText(item.getCreateName());
            ((TextView) view.findViewById(R.id.time_view)).setText(item.getCreateTime());
            ((TextView) view.findViewById(R.id.content_view)).setText(item.getContent());
            return view;
        }

        @Override
        public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_child_view_topic_discussion, parent, false);
            }
            CommentData item = childrenOf(group).get(child);
            StringBuilder text = new StringBuilder(String.valueOf(item.getCreateName()));
            // Only replies aimed at a person carry ToName, giving "Li reply Wang: ok"; without it
            // the row reads "Li: ok".
            if (!TextUtils.isEmpty(item.getToName())) {
                text.append(getString(R.string.str_reply)).append(item.getToName());
            }
            ((TextView) view.findViewById(R.id.content_view)).setText(text.append(": ").append(item.getContent()));
            return view;
        }

        @Override
        public boolean isChildSelectable(int group, int child) {
            // Children must be selectable, or the child click listener would never fire.
            return true;
        }
    }
}
