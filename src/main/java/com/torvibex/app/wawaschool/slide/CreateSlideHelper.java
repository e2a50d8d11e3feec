package com.torvibex.app.wawaschool.slide;

import android.app.Activity;
import android.content.Intent;

import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

/**
 * Opens a course (slide) in the player. The player reads remote courses itself, so loading means
 * starting it on the course's address.
 */
public class CreateSlideHelper {

    /** What to open and how. */
    public static class LoadSlideParam {
        public Activity activity;
        public String title;
        public String path;
        public String cachePath;
        public boolean editMode;
        public ResultCallback callback;
        public CourseInfo courseInfo;
        /** 0 landscape, 1 portrait. */
        public int screenType;
        public Class<?> playbackClass;
        public String taskId;
        public int from;

        public LoadSlideParam(Activity activity, String title, String path, String cachePath,
                              boolean editMode, ResultCallback callback) {
            this.activity = activity;
            this.title = title;
            this.path = path;
            this.cachePath = cachePath;
            this.editMode = editMode;
            this.callback = callback;
        }
    }

    /**
     * Starts the player on the course; the callback hears true when it was started, false when
     * there is no course address or player.
     */
    public static void loadAndOpenSlide(LoadSlideParam param) {
        boolean ok = param.activity != null && param.path != null && param.path.length() > 0
                && param.playbackClass != null;
        if (ok) {
            Intent intent = new Intent(param.activity, param.playbackClass);
            intent.putExtra("path", param.path);
            intent.putExtra("editMode", param.editMode);
            intent.putExtra("title", param.title != null ? param.title
                    : param.courseInfo != null ? param.courseInfo.getNickname() : null);
            if (param.courseInfo != null) {
                intent.putExtra("description", param.courseInfo.getDescription());
            }
            intent.putExtra("online_cache", param.cachePath);
            intent.putExtra("orientation", param.screenType);
            intent.putExtra("taskId", param.taskId);
            intent.putExtra("from", param.from);
            param.activity.startActivity(intent);
        }
        if (param.callback != null) {
            param.callback.onResult(ok);
        }
    }

    /** A new slide (a course to edit) made from a course folder. */
    public static class SlideParams {
        public Activity activity;
        public String filePath;
        public int slideType;
        public String title;
        public String description;
        public int courseWareType;
        public int sourceType;
    }

    private static Class<?> editorClass;

    /** Points new slides at the course player, which edits a course in its edit mode. */
    public static void init() {
        editorClass = PlaybackActivity.class;
    }

    /** Opens the course folder for editing; the result comes back under requestCode. */
    public static void createSlide(SlideParams params, int requestCode) {
        if (editorClass == null) {
            init();
        }
        Intent intent = new Intent(params.activity, editorClass);
        intent.putExtra("path", params.filePath);
        intent.putExtra("editMode", true);
        intent.putExtra("title", params.title);
        intent.putExtra("description", params.description);
        intent.putExtra("slideType", params.slideType);
        intent.putExtra("courseWareType", params.courseWareType);
        intent.putExtra("sourceType", params.sourceType);
        params.activity.startActivityForResult(intent, requestCode);
    }
}
