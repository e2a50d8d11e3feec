package com.torvibex.app.wawaschool.common;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.galtalin.lqbaselib.net.library.ResourceResult;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;
import com.torvibex.app.wawaschool.pojo.weike.SplitCourseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a course (by resource id or course id) or a split course page for an activity; the
 * answers have the resource services' {"code","message","data"} shape.
 */
public class ActivityHelper {
    /** Course address: GET ?j={"resId":...} or {"courseId":...}; data is the course. */
    public static final String COURSE_DATA_URL = ApiUrls.BASE_URL + "api/course/Get";

    /** Gets the loaded course, or null when it could not be loaded. */
    public interface CourseDataCallback {
        default void onCourseLoaded(CourseData courseData) {
        }

        default void onCourseDataLoaded(CourseData courseData) {
        }
    }

    public interface SplitCourseCallback {
        void onSplitCourseLoaded(SplitCourseInfo splitCourseInfo);
    }

    private final Activity activity;
    private String resId;
    private String courseId;
    private int splitCourseId;
    private SplitCourseCallback splitCourseCallback;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setSplitCourseId(int splitCourseId) {
        this.splitCourseId = splitCourseId;
    }

    /** The callback of loadSplitCourse(String, boolean); may be set after the call. */
    public void setSplitCourseCallback(SplitCourseCallback callback) {
        this.splitCourseCallback = callback;
    }

    public void loadCourseData(final CourseDataCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (resId != null) {
            params.put("resId", resId);
        } else {
            params.put("courseId", courseId);
        }
        load(COURSE_DATA_URL, params, true, new DataCallback() {
            @Override
            public void onData(Object data) {
                CourseData courseData = data == null ? null : JSON.toJavaObject((JSON) data, CourseData.class);
                callback.onCourseLoaded(courseData);
                callback.onCourseDataLoaded(courseData);
            }
        });
    }

    /** Loads the split course set by setSplitCourseId. */
    public void loadSplitCourse(final SplitCourseCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", splitCourseId);
        loadSplitCourse(params, callback, true);
    }

    /**
     * Loads the split course of a universal id; the answer goes to the callback set with
     * setSplitCourseCallback. showLoading shows the loading dialog meanwhile.
     */
    public void loadSplitCourse(String universalId, boolean showLoading) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("universalId", universalId);
        loadSplitCourse(params, null, showLoading);
    }

    private void loadSplitCourse(Map<String, Object> params, final SplitCourseCallback callback,
            boolean showLoading) {
        load(ApiUrls.SPLIT_COURSE_INFO_URL, params, showLoading, new DataCallback() {
            @Override
            public void onData(Object data) {
                SplitCourseInfo info = data == null ? null : JSON.toJavaObject((JSON) data, SplitCourseInfo.class);
                SplitCourseCallback target = callback != null ? callback : splitCourseCallback;
                if (target != null) {
                    target.onSplitCourseLoaded(info);
                }
            }
        });
    }

    private interface DataCallback {
        /** The "data" object of a successful answer (the first one of a list), or null. */
        void onData(Object data);
    }

    private void load(String url, Map<String, Object> params, boolean showLoading,
            final DataCallback callback) {
        RequestHelper.RequestResourceResultListener<ResourceResult> listener =
                new RequestHelper.RequestResourceResultListener<ResourceResult>(activity, ResourceResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        super.onSuccess(json);
                        Object data = null;
                        if (getResult() != null && getResult().isSuccess()) {
                            data = getResult().getData();
                            if (data instanceof JSONArray) {
                                JSONArray array = (JSONArray) data;
                                data = array.isEmpty() ? null : array.get(0);
                            }
                        }
                        callback.onData(data instanceof JSON ? data : null);
                    }
                };
        listener.setShowLoading(showLoading);
        RequestHelper.sendGetRequest(activity, url, params, listener);
    }
}
