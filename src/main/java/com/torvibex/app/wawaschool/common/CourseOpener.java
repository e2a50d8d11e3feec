/*
 * Static helpers that open a CourseData on screen. openCourse and openCourseWithTask fill a
 * CreateSlideHelper.LoadSlideParam from the course's URL, info and screen type, pick the playback
 * activity by audio mode, and hand it to CreateSlideHelper.loadAndOpenSlide.
 * openCourseForStudyTask and openTaskCourseByType reduce the course type to type % 10000 and send
 * it to an ActivityNavigator method or to the slide loader. fetchAndOpenCourse parses an id, loads
 * the course through ActivityHelper and then routes it through openTaskCourseByType. The static
 * currentUser is shared state that is passed on whenever a task resource is opened.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.course.PlaybackWawaPageActivityPhone;
import com.torvibex.app.wawaschool.pojo.StudyTaskInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;
import com.torvibex.app.wawaschool.pojo.weike.SplitCourseInfo;
import com.torvibex.app.wawaschool.slide.CreateSlideHelper;
import com.galtalin.zbarlib.R;
import com.calnolix.apps.iemaker.base.PlaybackActivity;

public class CourseOpener {

    /**
     * Passed to ActivityNavigator.openTaskResource by both type routers; it holds whatever was
     * last assigned, or null if nothing was.
     */
    public static UserInfo currentUser;

    /**
     * Opens the course in PlaybackActivity (audio mode off), keeping the task id and source, and
     * shows a short loading-error toast when the loader reports failure.
     */
    public static void openCourseWithLoadError(final Activity activity,
                                               CourseData courseData, String taskId, int from) {
        if (courseData != null) {
            openCourseWithTask(activity, courseData, taskId, from, new ResultCallback() {
                @Override
                public void onResult(Object o) {
                    // The loader's result is cast to Boolean; false means the slide could not be
                    // loaded.
                    if (!(Boolean) o) {
                        ToastUtils.showToastTextShort(activity,
                                activity.getString(R.string.cs_loading_error));
                    }
                }
            }, false);
        }
    }

    public static void openCourse(Activity activity, CourseData courseData,
                                  ResultCallback callback, boolean useAudioMode) {
        if (courseData != null) {
            // Only the resource URL and the callback go into the constructor; course info, screen
            // type and playback class are set on the param before loading starts.
            CreateSlideHelper.LoadSlideParam param = new CreateSlideHelper.LoadSlideParam(activity, null, courseData.resourceurl, null, false, callback);
            param.courseInfo = courseData.getCourseInfo();
            param.screenType = courseData.screentype;
            // Audio mode plays in PlaybackWawaPageActivityPhone; otherwise the regular
            // PlaybackActivity is used.
            param.playbackClass = useAudioMode ? PlaybackWawaPageActivityPhone.class
                    : PlaybackActivity.class;
            CreateSlideHelper.loadAndOpenSlide(param);
        }
    }

    /**
     * Same as openCourse, but with a callback that only reacts to failure, by showing the
     * loading-error toast.
     */
    public static void openCourseWithDefaultCallback(final Activity activity, CourseData courseData, boolean useAudioMode) {
        if (courseData != null) {
            openCourse(activity, courseData, new ResultCallback() {
                @Override
                public void onResult(Object o) {
                    if (!(Boolean) o) {
                        ToastUtils.showToastTextShort(activity,
                                activity.getString(R.string.cs_loading_error));
                    }
                }
            }, useAudioMode);
        }
    }

    /**
     * Same steps as openCourse, plus taskId and from on the param so the loaded slide carries its
     * task context.
     */
    public static void openCourseWithTask(Activity activity, CourseData courseData, String taskId, int from,
                                          ResultCallback callback, boolean useAudioMode) {
        if (courseData != null) {
            CreateSlideHelper.LoadSlideParam param = new CreateSlideHelper.LoadSlideParam(activity, null, courseData.resourceurl, null, false, callback);
            param.courseInfo = courseData.getCourseInfo();
            param.screenType = courseData.screentype;
            param.playbackClass = useAudioMode ? PlaybackWawaPageActivityPhone.class
                    : PlaybackActivity.class;
            param.taskId = taskId;
            param.from = from;
            CreateSlideHelper.loadAndOpenSlide(param);
        }
    }

    public static void openCourseForStudyTask(Activity activity, CourseData courseData, StudyTaskInfo taskInfo, int publicType,
                                              String joinClassState) {
        // Negative types are ignored, and so is a null course.
        if (courseData != null && courseData.type >= 0) {
            // only the last four digits of the type select how the course is opened
            int type = courseData.type % 10000;
            // Example: type 10019 becomes 19 and opens as a resource; type 20021 becomes 21 and
            // goes through the slide loader.
            switch (type) {
                case 5:
                case 16:
                case 19:
                    // Only task type 6 opens with task context (task info, publicType, join state,
                    // currentUser); any other task, or none, opens the plain resource.
                    if (taskInfo != null && taskInfo.getTaskType() == 6) {
                        ActivityNavigator.openTaskResource(activity, courseData.getNewResourceInfo(), taskInfo, publicType, joinClassState, currentUser);
                    } else {
                        ActivityNavigator.openResource(activity, courseData.getNewResourceInfo());
                    }
                    break;
                case 17:
                    // Type 17 opens the resource URL directly, in the course's screen type; an
                    // empty URL opens nothing.
                    String strURL = courseData.resourceurl;
                    if (!TextUtils.isEmpty(strURL)) {
                        ActivityNavigator.openCourseUrl(activity, strURL,
                                courseData.getCourseInfo(), courseData.screentype,true);
                    }
                    break;
                case 18:
                    ActivityNavigator.openResource(activity, courseData.getNewResourceInfo());
                    break;
                case 21:
                    // Type 21 is loaded as a slide in non-audio mode, with the default error
                    // toast.
                    openCourseWithDefaultCallback(activity, courseData, false);
                    break;
                // Any other reduced type opens nothing.
                default:
                    break;
            }
        }
    }

    /**
     * Differs from openCourseForStudyTask in that it builds its own StudyTaskInfo from taskId and
     * taskType, also accepts type 23, and opens non-task resources with source 4.
     */
    public static void openTaskCourseByType(final Activity activity, CourseData courseData, String taskId, int from, int taskType, String joinClassState) {
        if (courseData != null && courseData.type >= 0) {
            // only the last four digits of the type select how the course is opened
            int type = courseData.type % 10000;
            switch (type) {
                case 5:
                case 16:
                case 19:
                case 23:
                    // Task types 6 and 8 get a fresh StudyTaskInfo carrying only the id and type;
                    // from is passed in the position that openCourseForStudyTask fills with
                    // publicType.
                    if (taskType == 6 || taskType == 8) {
                        StudyTaskInfo taskInfo = new StudyTaskInfo();
                        taskInfo.setTaskId(taskId);
                        taskInfo.setTaskType(taskType);
                        ActivityNavigator.openTaskResource(activity, courseData.getNewResourceInfo(), taskInfo, from, joinClassState, currentUser);
                    } else {
                        ActivityNavigator.openResourceWithSource(activity, courseData.getNewResourceInfo(), 4);
                    }
                    break;
                case 17:
                    String strURL = courseData.resourceurl;
                    if (!TextUtils.isEmpty(strURL)) {
                        ActivityNavigator.openCourseUrl(activity, strURL,
                                courseData.getCourseInfo(), courseData.screentype,true);
                    }
                    break;
                case 18:
                    ActivityNavigator.openResourceWithSource(activity, courseData.getNewResourceInfo(), 4);
                    break;
                case 21:
                    // Type 21 keeps the task id and source and toasts on load failure.
                    openCourseWithLoadError(activity, courseData, taskId, from);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Loads the course asynchronously and opens it once it arrives; if loading yields null,
     * nothing is opened.
     */
    public static void fetchAndOpenCourse(final Activity activity, String id,
                                          final StudyTaskInfo taskInfo, final int from, final String joinClassState) {
        String courseId = "";
        // Decides between loading a split course by its numeric prefix and loading course data by
        // the full id.
        boolean isOldCourse = false;
        // an id of the form "<id>-<type>" with a type above 10000 is loaded as a split course
        if (id.contains("-")) {
            String[] arr = id.split("-");
            // Only exactly two parts count. Example: "345-10019" gives courseId "345" and num
            // 10019 > 10000, so split course 345 is loaded; "345-19" is not a split course.
            if (arr != null && arr.length == 2) {
                courseId = arr[0];
                if (arr[1] != null) {
                    // A non-numeric suffix makes Integer.parseInt throw NumberFormatException.
                    int num = Integer.parseInt(arr[1]);
                    if (num > 10000) {
                        isOldCourse = true;
                    }
                }
            }
        } else {
            courseId = id;
        }

        final ActivityHelper helper = new ActivityHelper(activity);
        if (isOldCourse) {
            // An id such as "-10019" leaves an empty prefix, and nothing is loaded.
            if (TextUtils.isEmpty(courseId)) {
                return;
            }
            helper.setSplitCourseId(Integer.parseInt(courseId));
            helper.loadSplitCourse(new ActivityHelper.SplitCourseCallback() {
                @Override
                public void onSplitCourseLoaded(SplitCourseInfo courseInfo) {
                    if (courseInfo != null) {
                        CourseData courseData = courseInfo.getCourseData();
                        if (courseData != null) {
                            // Runs when the split course has loaded; the task's id and type are
                            // forwarded so task types 6 and 8 keep their task context.
                            openTaskCourseByType(activity, courseData, taskInfo.getTaskId(), from,taskInfo.getTaskType(), joinClassState);
                        }
                    }
                }
            });
        } else {
            // The full original id is used here, not the prefix, e.g. "345-19" as it stands.
            helper.setCourseId(id);
            helper.loadCourseData(new ActivityHelper.CourseDataCallback() {
                @Override
                public void onCourseLoaded(CourseData courseData) {
                    if (courseData != null) {
                        openTaskCourseByType(activity, courseData, taskInfo.getTaskId(), from,taskInfo.getTaskType(), joinClassState);
                    }
                }
            });
        }
    }
}
