package com.torvibex.app.wawaschool.slide;

import android.app.Activity;
import android.content.Intent;

import android.support.v4.app.Fragment;

import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInputParam;
import com.calnolix.apps.iemaker.base.interactionlayer.data.User;
import com.libs.yilib.pickimages.MediaInfo;
import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.course.SlideActivityNew;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

import java.util.ArrayList;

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

    /** Save options of the editor: back saves the slide, the screen closes after a save, the save icon shows. */
    public static class SlideSaveBtnParam {
        public boolean saveEnabled;
        public boolean finishAfterSave;
        public boolean showSaveIcon;

        public SlideSaveBtnParam(boolean saveEnabled, boolean finishAfterSave, boolean showSaveIcon) {
            this.saveEnabled = saveEnabled;
            this.finishAfterSave = finishAfterSave;
            this.showSaveIcon = showSaveIcon;
        }
    }

    /** A new slide made in SlideActivityNew, optionally starting from media (mediaType 2: pictures). */
    public static class CreateSlideParam {
        public Activity activity;
        public Fragment fragment;
        public int courseType;
        public boolean editable;
        public int openFrom;
        public int orientation;
        public boolean needDirectory;
        public String memberId;
        public SlideSaveBtnParam saveBtnParam;
        public String action;
        /** The media are put into the slide at start, at most maxCount of them. */
        public boolean autoInsert;
        public int maxCount;
        public SlideInputParam slideConfig;
        public ArrayList<MediaInfo> mediaInfos;
        public int mediaType;
    }

    /** The editor's usual options: saves by itself, with the app's actions and view modes. */
    public static SlideInputParam getDefaultSlideConfig() {
        SlideInputParam config = new SlideInputParam();
        config.autoSave = true;
        config.editable = true;
        config.actions = new int[]{2, 1, 3, 9, 10};
        config.viewModes = new int[]{4, 5, 6};
        return config;
    }

    /** The intent that opens SlideActivityNew on a new slide as the param says. */
    public static Intent getCreateSlideIntent(CreateSlideParam param) {
        Intent intent = new Intent(param.activity, SlideActivityNew.class);
        intent.setAction(param.action);
        intent.putExtra("course_type", param.openFrom);
        intent.putExtra("courseTypeFrom", param.courseType);
        intent.putExtra("orientation", param.orientation);
        intent.putExtra("isNeedDirectory", param.needDirectory);
        if (param.saveBtnParam != null) {
            intent.putExtra("save_enabled", param.saveBtnParam.saveEnabled);
            intent.putExtra("finish_after_save", param.saveBtnParam.finishAfterSave);
            intent.putExtra("show_save_icon", param.saveBtnParam.showSaveIcon);
        }
        SlideInputParam config = param.slideConfig != null ? param.slideConfig : getDefaultSlideConfig();
        config.editable = param.editable;
        if (param.memberId != null) {
            config.user = new User();
            config.user.memberId = param.memberId;
        }
        if (param.autoInsert && param.mediaInfos != null && param.mediaInfos.size() > 0) {
            int count = param.maxCount > 0 ? Math.min(param.maxCount, param.mediaInfos.size())
                    : param.mediaInfos.size();
            config.hasSource = true;
            config.sourceType = param.mediaType;
            config.sourceMedia = new ArrayList<MediaInfo>(param.mediaInfos.subList(0, count));
        }
        intent.putExtra(SlideInputParam.class.getSimpleName(), config);
        return intent;
    }
}
