/*
 * Turns a homework entry into the screen that shows it. openHomeworkDetails picks a target by task
 * type and fills a Bundle of extras. openTaskComment opens a study task's discussion, and
 * openResource loads course data through ActivityHelper before playing the course. Screens are
 * started through ActivityNavigator by class-name strings, with request codes that the calling
 * list matches in onActivityResult. openHomeworkReview and enterCourseDetails only forward to
 * openResource.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.fragment.GuidanceTaskDetailFragment;
import com.torvibex.app.wawaschool.pojo.HomeworkListInfo;
import com.torvibex.app.wawaschool.pojo.StudyTask;
import com.torvibex.app.wawaschool.pojo.StudyTaskInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;

import java.io.Serializable;

/**
 * Opens homework: a task's detail by its type, its comments, and the courses it points to.
 */
public class HomeworkNavigator {
    /**
     * Target screens are named by their full class names as strings and handed to
     * ActivityNavigator.start.
     */
    private static final String HOMEWORK_COMMIT = "com.torvibex.app.wawaschool.HomeworkCommitActivity";
    private static final String ACTOR_COMMON = "com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity";
    private static final String TOPIC_DISCUSSION = "com.torvibex.app.wawaschool.TopicDiscussionActivity";
    /** Request codes the homework lists check in onActivityResult. */
    public static final int REQUEST_HOMEWORK_COMMIT = 408;
    /**
     * Both the type 4 discussion and openTaskComment use this code, so a list cannot tell them
     * apart from the request code alone.
     */
    public static final int REQUEST_TOPIC_DISCUSSION = 108;

    /**
     * Opens a task: types 3, 5 and 6 the commit page, 16 the guidance task page, 4 the discussion,
     * others the course of its resource in the task's context (CourseOpener, as the today list
     * does). roleType 0 is a teacher, 1 a student, 2 a parent viewing childId.
     */
    public static void openHomeworkDetails(Activity activity, HomeworkListInfo info, int roleType,
                                           boolean isHeadMaster, String memberId,
                                           String sortStudentId, String childId,
                                           UserInfo userInfo, boolean fromMessage) {
        if (activity == null || info == null) {
            return;
        }
        // An empty task type becomes -1, which matches no branch below: the last branch also
        // excludes -1, so nothing opens. Non-empty text must be a number, or parseInt throws
        // NumberFormatException.
        int taskType = TextUtils.isEmpty(info.getTaskType()) ? -1 : Integer.parseInt(info.getTaskType());
        // Types 3, 5 and 6 go to the commit page. Type 16 also enters this branch, so it gets the
        // same extras and only the target screen differs.
        if (taskType == 3 || taskType == 5 || taskType == 6 || taskType == 16) {
            Bundle extras = new Bundle();
            extras.putInt("roleType", roleType);
            extras.putString("TaskId", info.getTaskId());
            extras.putInt("TaskType", taskType);
            extras.putString("TaskTitle", info.getTaskTitle());
            extras.putBoolean("isHeadMaster", isHeadMaster);
            extras.putSerializable(HomeworkListInfo.class.getSimpleName(), info);
            // The look-resource list is added only for guidance tasks, and only when the entry has
            // one.
            if (taskType == 16 && info.getLookResList() != null) {
                extras.putSerializable("look_res_dto_list", (Serializable) info.getLookResList());
            }
            // Student ids depend on the role. A student gets their own memberId for both keys. A
            // parent gets childId as StudentId but the given sortStudentId. Any other roleType,
            // including the teacher's 0, gets empty strings.
            if (roleType == 1) {
                extras.putString("StudentId", memberId);
                extras.putString("sortStudentId", memberId);
            } else if (roleType == 2) {
                extras.putString("StudentId", childId);
                extras.putString("sortStudentId", sortStudentId);
                if (userInfo != null) {
                    extras.putSerializable(UserInfo.class.getSimpleName(), userInfo);
                }
            } else {
                extras.putString("StudentId", "");
                extras.putString("sortStudentId", "");
            }
            String screen = HOMEWORK_COMMIT;
            // The guidance page is still started with REQUEST_HOMEWORK_COMMIT, so lists handle its
            // return like a commit page.
            if (taskType == 16) {
                // A guidance task: ActorCommonActivity hosts GuidanceTaskDetailFragment
                extras.putSerializable("toWhere", GuidanceTaskDetailFragment.class);
                screen = ACTOR_COMMON;
            }
            ActivityNavigator.start(activity, screen, extras, REQUEST_HOMEWORK_COMMIT);
        } else if (taskType == 4) {
            Bundle extras = new Bundle();
            // The discussion page takes TaskId as an int, unlike the string TaskId above, so the
            // task id must be numeric text or parseInt throws.
            extras.putInt("TaskId", Integer.parseInt(info.getTaskId()));
            extras.putString("commentTitle", info.getTaskTitle());
            extras.putString("commentContent", info.getDiscussContent());
            extras.putInt("roleType", roleType);
            extras.putString("fromType", "homeworkList");
            extras.putString("taskCreateId", info.getTaskCreateId());
            ActivityNavigator.start(activity, TOPIC_DISCUSSION, extras, REQUEST_TOPIC_DISCUSSION);
        } else if (!TextUtils.isEmpty(info.getResId()) && taskType != -1) {
            StudyTaskInfo taskInfo = new StudyTaskInfo();
            taskInfo.setTaskId(info.getTaskId());
            taskInfo.setTaskType(taskType);
            taskInfo.setWorkOrderId(info.getWorkOrderId());
            // childId is passed for every role, not only for parents.
            CourseOpener.fetchAndOpenCourse(activity, info.getResId(), taskInfo, roleType, childId);
        }
    }

    /** The comments of a study task. */
    public static void openTaskComment(Activity activity, StudyTask task, int roleType,
                                       String memberId, String studentId, UserInfo userInfo,
                                       boolean fromList) {
        if (activity == null || task == null) {
            return;
        }
        Bundle extras = new Bundle();
        // The whole task is passed under its class's simple name. userInfo is added only when
        // present, so the comment page must cope with its absence.
        extras.putSerializable(StudyTask.class.getSimpleName(), task);
        extras.putString("commentTitle", task.getTaskTitle());
        extras.putInt("roleType", roleType);
        extras.putString("memberId", memberId);
        extras.putString("StudentId", studentId);
        if (userInfo != null) {
            extras.putSerializable(UserInfo.class.getSimpleName(), userInfo);
        }
        ActivityNavigator.start(activity, TOPIC_DISCUSSION, extras, REQUEST_TOPIC_DISCUSSION);
    }

    /** Loads the course of resId ("id" or "id-type") and plays it. */
    public static void openResource(final Activity activity, String resId, boolean isModify,
                                    boolean isWork) {
        // A null activity or an empty resId starts no loading.
        if (activity == null || TextUtils.isEmpty(resId)) {
            return;
        }
        ActivityHelper helper = new ActivityHelper(activity);
        helper.setResId(resId);
        helper.loadCourseData(new ActivityHelper.CourseDataCallback() {
            @Override
            public void onCourseLoaded(CourseData courseData) {
                // The course is opened only when loading returns data. A null result shows nothing
                // to the user.
                if (courseData != null) {
                    ActivityNavigator.openCourseUrl(activity, courseData.resourceurl,
                            courseData.getCourseInfo(), courseData.screentype, true);
                }
            }
        });
    }

    /** A handed-in homework, opened for review. */
    public static void openHomeworkReview(Activity activity, String resId, boolean isModify,
                                          boolean isWork) {
        openResource(activity, resId, isModify, isWork);
    }

    public static void enterCourseDetails(Activity activity, String resId, boolean isModify,
                                          boolean isWork) {
        openResource(activity, resId, isModify, isWork);
    }
}
