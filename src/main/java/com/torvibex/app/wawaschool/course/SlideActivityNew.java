/*
 * Hosts the iemaker SlideManager for making and recording a course, and forwards it the activity's
 * lifecycle, results and back key. onCreate reads the launch extras, configures the manager and
 * only then calls setupSlideView. When the manager saves or stores a slide, storeCourse records
 * the folder in the local course table under the current member. When a saved recording carries an
 * evaluation result, onSlideSaved opens the playback screen with that result.
 */
package com.torvibex.app.wawaschool.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calnolix.apps.iemaker.base.EvaluateHolder;
import com.calnolix.apps.iemaker.base.PageEditorBase;
import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.calnolix.apps.iemaker.base.SlideManager;
import com.calnolix.apps.iemaker.base.evaluate.ResultLogger;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInputParam;
import com.calnolix.apps.iemaker.base.pen.PenServiceActivity;
import com.galtalin.tools.ResourceHelper;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;

import java.io.File;
import java.util.ArrayList;

/**
 * 制作课件的页面：启动参数（load_file_path、orientation、isNeedDirectory、SlideInputParam 等）原样交给
 * iemaker 的 SlideManager，由它编辑、录制和保存；保存的课件记入当前用户的本地课件库。
 */
public class SlideActivityNew extends PenServiceActivity
        implements SlideManager.SlideSourceListener, SlideManager.SlideSaveListener, SlideManager.SlideSavedCallback {
    private SlideManager slideManager;
    private String memberId;
    private int orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // orientation is 0 when the extra is absent and is used for the slide view, the stored
        // record and the playback intent.
        orientation = intent.getIntExtra("orientation", 0);
        SlideInputParam param = intent.getParcelableExtra(SlideInputParam.class.getSimpleName());
        // memberId stays null when the parameter has no user, and storeCourse then records
        // nothing.
        if (param != null && param.user != null) {
            memberId = param.user.memberId;
        }
        // 录制的课件放在当前用户的录制目录 Folder（课件保存在 File 目录，保存时会整个重写）；未登录时放在课件目录
        String recordFolder = CommonUtils.createFolderPath(memberId, 1, true);
        slideManager = new SlideManager(this, this, this,
                recordFolder != null ? recordFolder : intent.getStringExtra("load_file_path"), false);
        slideManager.setPenController(getPenHelper());
        // 课件评估的key（朗读的课件）：录制时按页评估朗读，发送后显示评估报告
        slideManager.setCourseKey(intent.getStringExtra("courseKey"));
        slideManager.setSlideCallback(this);
        // 101 表示保存时需要选择目录
        slideManager.setNeedDirectory(intent.getBooleanExtra("isNeedDirectory", false)
                || intent.getIntExtra("courseTypeFrom", 100) == 101);
        slideManager.setSaveEnabled(intent.getBooleanExtra("save_enabled", true));
        slideManager.setFinishAfterSave(intent.getBooleanExtra("finish_after_save", false));
        slideManager.setupSlideView(orientation);
        // The save icon is changed only when the caller sent show_save_icon; otherwise the
        // layout's own visibility stays.
        if (intent.hasExtra("show_save_icon")) {
            // The view id is looked up by name, and a layout without save_icon is tolerated.
            View saveIcon = findViewById(ResourceHelper.getViewId(this, "save_icon"));
            if (saveIcon != null) {
                saveIcon.setVisibility(intent.getBooleanExtra("show_save_icon", true) ? View.VISIBLE : View.GONE);
            }
        }
    }

    public SlideManager getSlideManager() {
        return slideManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        slideManager.onResumeSlides();
    }

    @Override
    protected void onPause() {
        // The manager pauses here, and is destroyed in onDestroy, before the base activity runs
        // its own teardown.
        slideManager.onPauseSlides();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        slideManager.destroySlides();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        slideManager.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen closes only if the manager finishes it.
        slideManager.handleBack();
    }

    /** 记入本地课件库（类型 0：本地制作） */
    private void storeCourse(String path, String title) {
        if (TextUtils.isEmpty(memberId) || TextUtils.isEmpty(path)) {
            return;
        }
        // Dropping the trailing separator keeps one path key per folder, because records are
        // matched by exact path.
        path = CommonUtils.removeTrailingSeparator(path);
        File dir = new File(path);
        // list() returns null when the path is not a readable directory, and the page count then
        // becomes 0.
        String[] pages = dir.list();
        LocalCourseDTO dto = new LocalCourseDTO(path, dir.getParent(), title, null, orientation,
                pages != null ? pages.length : 0, 0, System.currentTimeMillis(), 0);
        dto.setmMemberId(memberId);
        new LocalCourseDao(this).addOrUpdateLocalCourseDTO(dto);
    }

    /** 发送录制的课件后，有评估结果时打开评估报告（播放页按页显示朗读评估） */
    @Override
    public void onSlideSaved(String slidePath, String coursePath, String courseTitle, String courseTag,
            PageEditorBase.EvaluateHolder holder) {
        // Only an EvaluateHolder with a non-null evaluateResult leads to the report; every other
        // save stops here.
        ResultLogger result = holder instanceof EvaluateHolder ? ((EvaluateHolder) holder).evaluateResult : null;
        if (result == null) {
            return;
        }
        Intent intent = new Intent(this, PlaybackActivity.class);
        intent.putExtra("path", slidePath);
        intent.putExtra("title", courseTitle);
        intent.putExtra("orientation", orientation);
        intent.putExtra("playback_type", 19);
        intent.putExtra("editMode", false);
        // The result's wordCount and summary, and the manager's course key, are handed to the
        // playback screen.
        intent.putExtra("evaluateSchemeId", result.wordCount);
        intent.putExtra("evaluateResult", result.summary);
        intent.putExtra("evaluateResId", slideManager.getCourseKey());
        startActivity(intent);
    }

    @Override
    public void onSlideLoaded(String path, String title, String tag) {
    }

    @Override
    public boolean onSlideStored(String slidePath, String courseTitle, String courseTag, boolean needCoursePackage) {
        // Both the store and save callbacks record the course, and a second call for the same path
        // updates that record.
        storeCourse(slidePath, courseTitle);
        return true;
    }

    @Override
    public void onPageChanged(int actionId) {
    }

    /** 新课件保存在当前用户的制作目录下 */
    @Override
    public ArrayList<NormalProperty> getSlidesFolderList() {
        ArrayList<NormalProperty> list = new ArrayList<NormalProperty>();
        // At most one folder is offered, and none when createFolderPath returns null.
        String folder = CommonUtils.createFolderPath(memberId, 1, false);
        if (folder != null) {
            list.add(new NormalProperty(folder, null, null, 0, 0));
        }
        return list;
    }

    @Override
    public ArrayList<NormalProperty> getSlidesListByFolderPath(String path) {
        return null;
    }

    @Override
    public boolean onSlideSave(String path, String name, String tags, long duration) {
        storeCourse(path, name);
        return true;
    }

    @Override
    public boolean onImageCached(String imagePath) {
        return true;
    }

    @Override
    public ArrayList<NormalProperty> getFolderList() {
        return getSlidesFolderList();
    }
}
