/*
 * Provides the shared base for an Android page editor: it holds the touch surface, the radial
 * menu, the page list and the drawing and recording mode flags, and leaves page access, mode
 * entry, the current user and resource loading to subclasses. Menu taps arrive at
 * menuClickListener, which sends each item id to media picking, a drawing tool, audio or
 * text-pointer recording, or a subclass hook, then refreshes stateIconView through
 * updateMenuItemState. The recording paths create per-page audio or text holders, set
 * audioRecordMode or textPointerMode after calling resetState, and place recorder settings into
 * recorderContainer, whose listener later changes the colour index and icon. ResourceLoadTask
 * hands each resource to loadResource on a background thread and reports progress on the UI
 * thread, while evaluation texts are fetched by course key and cached in evaluateResults.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.libs.yilib.pickimages.PickMediasActivity;
import com.libs.yilib.pickimages.PickMediasParam;
import com.galtalin.apps.views.RayMenu;
import com.galtalin.client.pojo.ResourceInfo;
import com.galtalin.client.pojo.WawaProjectFolderDef;
import com.galtalin.libs.videorecorder.SimpleVideoRecorder;
import com.galtalin.tools.DensityUtils;
import com.galtalin.tools.ResourceHelper;
import com.calnolix.apps.iemaker.base.coursenode.CourseNodeView;
import com.calnolix.apps.iemaker.base.evaluate.EvaluateTextUtils;
import com.calnolix.apps.iemaker.base.evaluate.ResultLogger;
import com.calnolix.apps.iemaker.base.exercisenode.ExerciseNodeView;
import com.calnolix.apps.iemaker.base.interactionlayer.data.User;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.pen.PenStatusHelper;
import com.calnolix.apps.iemaker.base.slide_audio.AudioLayer;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorder;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderSelectorDialog;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderSettings;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderUser;
import com.calnolix.apps.iemaker.base.textnode.TextNodeHolder;
import com.calnolix.apps.iemaker.base.textnode.TextPointerView;
import com.calnolix.apps.iemaker.base.widget.BasePaintView;
import com.calnolix.apps.iemaker.base.widget.PaintView;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.mitaro.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Nothing in this class assigns touchView, rayMenu, recorderContainer or stateIconView. They stay
 * null until set elsewhere, and several methods dereference touchView, recorderContainer or
 * stateIconView without a null check.
 */
public abstract class PageEditorBase {

    protected Activity activity;

    protected ViewGroup rootView;

    protected ImageView iconView;

    /**
     * Starts as portrait in the constructor and is replaced by setScreenOrientation, which also
     * forwards the value to touchView.
     */
    protected int screenOrientation;

    protected RayMenu rayMenu;

    protected TouchView touchView;

    /**
     * ResourceLoadTask.onPostExecute clears this flag when a load batch finishes; no method here
     * sets it to true.
     */
    protected boolean loading;

    protected boolean readOnly;

    protected PenStatusHelper penController;

    protected ProgressListener progressListener;

    protected String lastTag;

    /**
     * Read only by getPage, which bounds-checks the index against this list.
     */
    protected List<PageInfo> pages;

    protected int currentPage;

    protected int pendingMode;

    protected int rootHeight;

    protected int viewMode;

    /**
     * 是否音频录制
     */
    protected boolean audioRecordMode = false;
    
    /**
     * 是否处于文波点阵模式
     */
    protected boolean textPointerMode = false;

    /**
     * 设置是否已经处于录音状态或者点阵状态
     */
    protected boolean mediaActive;

    /**
     * 课件评估的key
     */
    protected String courseKey;
    /**
     * 是否开启课件评估
     */
    protected boolean evaluateEnabled;
    /**
     * 录音计数
     */
    protected int recordCount;

    protected boolean textPointerEnabled;

    /**
     * 评估结果
     */
    protected List<String> evaluateResults = new ArrayList<>();

    /**
     * 录音设置层的容器
     */
    protected ViewGroup recorderContainer = null;

    /**
     * 录音状态图标
     */
    protected ImageView stateIconView = null;

    /**
     * Root view of the playback button, built lazily by addPlaybackButton; its tag holds the
     * PageInfo that the click handler plays.
     */
    private View rayMenuView;

    /**
     * Uses the activity for all resource lookups and launches. Media starts inactive and the
     * orientation starts as portrait.
     */
    public PageEditorBase(Activity act) {
        super();
        this.activity = act;
        ViewConfiguration.get(activity).getScaledTouchSlop();
        mediaActive = false;
        screenOrientation = Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 默认不处理
     */
    public void onRecordVisible(boolean visible) {
    }

    /**
     * 节点是否需要评估
     */
    protected boolean allowRecord;

    protected boolean inEditMode;

    /**
     * Calls getCurrentUser on every request instead of keeping a copy, so audio and text holders
     * that receive this provider always see the user the subclass returns at that moment.
     */
    private UserProvider userProvider = new UserProvider() {

        @Override
        public User getUser() {
            return getCurrentUser();
        }
    };

    /*
     * 添加菜单项
     */
    protected void addMenuItems(RayMenu rayMenu, int[] verticalItems, int[] horizontalItems) {
        // A null menu gets no items.
        if (rayMenu == null)
            return;

        // Vertical items are added in array order before horizontal ones; each icon comes from
        // getMenuIcon, so an id it does not know gets the camera icon.
        if (verticalItems != null && verticalItems.length > 0) {
            for (int i = 0; i < verticalItems.length; i++) {
                RayMenu.MenuItem item = new RayMenu.MenuItem();
                item.id = verticalItems[i];
                item.icon = getMenuIcon(item.id);
                rayMenu.addItem(RayMenu.MenuType.VERTICAL, item);
            }
        }

        if (horizontalItems != null && horizontalItems.length > 0) {
            for (int i = 0; i < horizontalItems.length; i++) {
                RayMenu.MenuItem item = new RayMenu.MenuItem();
                item.id = horizontalItems[i];
                item.icon = getMenuIcon(item.id);
                rayMenu.addItem(RayMenu.MenuType.HORIZONTAL, item);
            }
        }
    }

    /**
     * 设置是否允许播放源课件，不允许时提示版权保护
     * @param enabled
     */
    public void setAutoRotate(boolean enabled) {
        autoRotate = enabled;
    }

    protected boolean autoRotate = true;
    /**
     * 更新图标
     *
     * @param iconView
     * @param selectedId 选中的id
     */
    protected void updateMenuItemState(ImageView iconView, int selectedId) {
        // Only ids 4, 5, 6, 12, 13 and 16 change the icon view: they store the id as its tag and
        // make it visible, and 5 and 6 also swap in the highlighted laser or eraser image. Any
        // other id, such as 7 for undo, leaves the view's image, tag and visibility unchanged.
        if (null != iconView) {
            boolean showState = false;
            switch (selectedId) {
                case 4:
                case 12:
                case 13:
                    showState = true;
                    iconView.setTag(selectedId);
                    break;
                case 5:
                    showState = true;
                    iconView.setTag(selectedId);
                    iconView.setImageResource(ResourceHelper.getDrawableId(activity, "ecourse_menu_laser_hl"));
                    break;
                case 16:
                    showState = true;
                    iconView.setTag(selectedId);
                    break;
                case 6:
                    showState = true;
                    iconView.setTag(selectedId);
                    iconView.setImageResource(ResourceHelper.getDrawableId(activity, "ecourse_menu_eraser_hl"));
                    break;
                default:
                    break;
            }
            if (showState) {
                iconView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 坐标转换
     */
    protected PointMapper coordinateConverter = new PointMapper() {
        // Both mappings dereference touchView, so this converter works only after touchView has
        // been assigned.
        @Override
        public PointF toScreen(float x, float y) {
            return touchView.toPageCoordinate(x, y);
        }

        @Override
        public PointF toCanvas(float x, float y) {
            return touchView.toLocalCoordinate(x, y);
        }
    };

    /**
     * 绘图模式切换为2时调用
     */
    public abstract void enterPaintMode();

    /**
     * 绘图模式切换为4时调用
     */
    public abstract void enterSlideMode();

    /*
     * 选择媒体资源,如果用户需要自己处理，可以重写该方法
     * @param type 
     * 0,选择图片
     * 1,选择视频
     * 2,选择音频
     */
    protected void pickMedia(int type) {
        // Passes -1 so startPickMedia derives the request code from the media type.
        startPickMedia(type, -1);
    }

    /**
     * 移除录音layout
     */
    protected void removeAudioNodes() {
        removeAudioRecorders();
    }

    protected void removeAudioRecorders() {
        if (null == touchView) {
            return;
        }
        // Matching children are gathered first and removed afterwards, because removing during the
        // index loop shifts later children down. With recorders at indices 2 and 3, removing index
        // 2 moves the second recorder to index 2 while the loop goes on to 3, and that recorder
        // would be missed.
        ArrayList<View> recorders = new ArrayList<View>();
        for (int i = 0; i < touchView.getChildCount(); i++) {
            View child = touchView.getChildAt(i);
            if (child instanceof AudioRecorder) {
                recorders.add(child);
            }
        }
        if (recorders.size() > 0) {
            for (int i = 0; i < recorders.size(); i++) {
                View child = recorders.get(i);
                touchView.removeView(child);
            }
        }
    }

    /**
     * 移除课件layout
     */
    protected void removeCourseNodes() {
        if (touchView != null) {
            // Uses the same collect-then-remove pattern, here for CourseNodeView children.
            ArrayList<View> course = new ArrayList<View>();
            for (int i = 0; i < touchView.getChildCount(); i++) {
                View child = touchView.getChildAt(i);
                if (child instanceof CourseNodeView) {
                    course.add(child);
                }
            }
            if (course.size() > 0) {
                for (int i = 0; i < course.size(); i++) {
                    View child = course.get(i);
                    touchView.removeView(child);
                }
            }
        }
    }

    /**
     * 移除作业的节点
     */
    protected void removeExerciseNodes() {
        if (null == touchView) {
            return;
        }
        // Uses the same two-pass removal for ExerciseNodeView children, so adjacent exercise nodes
        // are all removed.
        ArrayList<View> recorders = new ArrayList<View>();
        for (int i = 0; i < touchView.getChildCount(); i++) {
            View child = touchView.getChildAt(i);
            if (child instanceof ExerciseNodeView) {
                recorders.add(child);
            }
        }
        if (recorders.size() > 0) {
            for (int i = 0; i < recorders.size(); i++) {
                View child = recorders.get(i);
                touchView.removeView(child);
            }
        }
    }

    /**
     * 移除点阵layout
     */
    protected void removeTextPointers() {
        if (touchView != null) {
            // Uses the same two-pass removal for TextPointerView children.
            ArrayList<View> recorders = new ArrayList<>();
            for (int i = 0; i < touchView.getChildCount(); i++) {
                View child = touchView.getChildAt(i);
                if (child instanceof TextPointerView) {
                    recorders.add(child);
                }
            }
            if (recorders.size() > 0) {
                for (int i = 0; i < recorders.size(); i++) {
                    View child = recorders.get(i);
                    touchView.removeView(child);
                }
            }
        }
    }

    /**
     * Builds the picker parameters, adds the project storage keywords as folder keys to skip, and
     * passes the current orientation so the picker can lay itself out to match.
     */
    protected void startPickMedia(int type, int requestCode) {
        PickMediasParam params = buildPickMediasParam(type);
        params.mSkipKeysOfFolder = new ArrayList<String>(
                Arrays.asList(WawaProjectFolderDef.WAWA_PROJECT_STORAGE_KEWWORDS));

        Intent intent = new Intent(activity, PickMediasActivity.class);
        intent.putExtra("pick_orientation", getOrientation());
        intent.putExtra("pic_img_param", params);

        // A negative code selects a default from the type: 1 gives 16, 2 gives 15, and 0 or any
        // other type gives 14. A non-negative code is used unchanged, so the result handler must
        // expect whichever code was passed.
        if (requestCode < 0) {
            requestCode = 14;
            if (type == 1) {
                requestCode = 16;
            } else if (type == 2) {
                requestCode = 15;
            }
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The grid uses 4 columns in portrait and 6 in landscape. Images (type 0) allow up to 9 picks
     * with count mode 1 and a limit message. Video (1) and audio (2) allow one pick with a
     * placeholder drawable and a title. Any other type gets only the shared fields set below.
     */
    protected PickMediasParam buildPickMediasParam(int type) {
        PickMediasParam params = new PickMediasParam();
        params.mMediaType = type;

        //default number of grid columns for portrait
        int numOfColumns = 4;
        if (isLandscape()) {
            //number of grid columns for landscape
            numOfColumns = 6;
        }

        params.mColumns = numOfColumns;
        params.mConfirmBtnName = activity.getString(ResourceHelper.getStringId(activity, "confirm"));
        params.mIsActivityCalled = true;

        if (params.mMediaType == 0) {
            params.mLimitReachedTips = activity.getString(ResourceHelper.getStringId(activity, "media_select_full_msg"));
            params.mPickLimitCount = 9;
            params.mShowCountMode = 1;
        } else if (params.mMediaType == 1 || params.mMediaType == 2) {
            int resId = ResourceHelper.getDrawableId(activity, "ecourse_grid_video");
            if (params.mMediaType == 2) {
                resId = ResourceHelper.getDrawableId(activity, "ecourse_grid_music");
            }
            params.mDefaultImage = resId;
            params.mPickLimitCount = 1;
            params.mTitle = activity.getString(ResourceHelper.getStringId(activity, "media_please_select"));
        }
        // Every media type searches from the same fixed root path.
        params.mSearchPath = "/mnt";
        params.mShowCountFormatString = activity.getString(ResourceHelper.getStringId(activity, "media_show_count_msg"));

        return params;
    }

    /**
     * Reads the live resource configuration, not the stored screenOrientation field.
     */
    protected boolean isLandscape() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    /*
     * 处理拍照
     */
    protected abstract void onCameraAction();

    // 处理素材选择，type 0:个人 1:公有 2:学校
    protected abstract void onMaterialAction(int type);

    /**
     * 切换绘图模式
     * @param type
     */
    protected void switchDrawTool(int type) {
        // Item ids 4, 5 and 6 map to curve, laser and eraser. The curve case also calls reset on
        // penController, so setPenController must have been called first. Any id clears both
        // recording modes and turns pen drawing off.
        switch (type) {
            case 4:
                applyDrawMode(BasePaintView.MODE_DRAW_CURVE);
                penController.reset();
                break;
            case 5:
                applyDrawMode(BasePaintView.MODE_LASER);
                break;
            case 6:
                applyDrawMode(BasePaintView.MODE_ERASER_NORMAL);
                break;
            default:
                break;
        }
        textPointerMode = false;
        audioRecordMode = false;
        setPenDrawing(false);
    }
    
    /**
     * @Title: startRecording
     * @Description: 开始录音
     * @param enable : true:启动基本音频录制功能
     *                 false:启动基本文波点阵录制功能
     * @return boolean
     */
    protected boolean startRecording(boolean enable) {
    	// When there is no current page, no holder or icon is touched, but pen drawing is still
    	// turned off and true is returned.
    	PageInfo pageInfo = getCurrentPage();
        if (pageInfo != null) {
            if (pageInfo.audioNode == null) {
            	// The page's audio layer is created on first use with shareHelper and then reused,
            	// receiving the current user provider and record count on each call.
            	pageInfo.audioNode = new AudioLayer(shareHelper);
            }
            
            pageInfo.audioNode.setUserProvider(getUserProvider());
            pageInfo.audioNode.setRecordCount(recordCount);
        	int state = 0;
            // When recordCount is 0 and the page already has six or more recorder users, recording
            // may go on only if an idle recorder exists; otherwise a toast is shown and false is
            // returned with no mode changed. In that branch state stays 0, so icon 0 is used.
            if (!hasAudio()
                    && (pageInfo.audioNode.getRecorderUsers()).size() >= 6) {
            	if (pageInfo.audioNode.findIdleRecorder() == null) {
            		ToastUtils.showToastRes(activity, ResourceHelper.getStringId(activity, "no_useful_horn"));
            		return false;
                }
            } else {
            	//取当前音色，没有则取下一个可用音色
            	state = pageInfo.audioNode.getCurrentIndex();
                if (state < 0) {
                	state = pageInfo.audioNode.getNextFreeIndex();
                	pageInfo.audioNode.setCurrentIndex(state);
                }
            }
            
            // The mode flags are set after resetState, so anything resetState clears does not undo
            // the mode being entered.
            setMediaActive(true);
            resetState();
            
            audioRecordMode = enable;
            textPointerMode = !enable;
            
            // The settings layer opens only when recordCount is 0.
            if (!hasAudio()) {
            	showRecorderSettings();
            }

            // The enable flag chooses the icon array (true uses recorder_state_icons, false uses
            // recorder_audio_state_icons), and state indexes it; onColorChange uses the same
            // mapping. stateIconView must be non-null here.
            int[] icons;
        	if (enable) {
	            icons = BaseUtils.getResIdArray(activity, ResourceHelper
	            		.getArrayId(activity, "recorder_state_icons"));
        	} else {
        		icons = BaseUtils.getResIdArray(activity, ResourceHelper
        				.getArrayId(activity, "recorder_audio_state_icons"));
        	}
            stateIconView.setImageResource(icons[state]);
        }
        
        setPenDrawing(false);
        return true;
    }
    
    /**
     * 录制视频，默认不处理
     */
    protected void onVideoCapture() {
    }

    protected abstract void onWhiteboardAction();

    /**
     * The output path is identifier, a separator, the current time in milliseconds and ".mp4"; for
     * example identifier "/a/b" at time 1234 gives "/a/b/1234.mp4". The recorder is started with
     * request code 19.
     */
    protected void startVideoRecording(String identifier) {
        final String extension = ".mp4";
        final String dirPath = identifier + File.separator;
        final String fileName = String.valueOf(System.currentTimeMillis()) + extension;
        Bundle b = new Bundle();
        b.putString("videoPath", (new File(dirPath, fileName)).getAbsolutePath());

        Intent intent = new Intent(activity, SimpleVideoRecorder.class);
        intent.putExtras(b);
        try {
            activity.startActivityForResult(intent, 19);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace ();
        }
    }

    /**
     * Writes IS_HORIZONTAL into the activity's intent as true only when sc is 0, then stores sc
     * and forwards it to touchView when one exists.
     */
    protected void setScreenOrientation(int sc) {
        activity.getIntent().putExtra("IS_HORIZONTAL", sc == 0);
        screenOrientation = sc;
        if (null != touchView) {
            touchView.setOrientation(sc);
        }
    }

    /**
     * 返回当前页
     *
     * @return 当前页
     */
    public abstract PageInfo getCurrentPage();

    /**
     * 设置当前页码
     *
     * @param page 当前页码
     */
    public void setCurrentPage(int page) {
        currentPage = page;
    }

    /**
     * 返回指定页
     */
    public PageInfo getPage(int index) {
        // Returns null for a null or empty list and for any index outside 0 to size minus 1; for
        // example, index 3 with three pages gives null.
        if (pages != null && pages.size() > 0 && index >= 0 && index < pages.size()) {
            return pages.get(index);
        }
        return null;
    }

    /**
     * 重置状态
     */
    public abstract void resetState();

    /**
     * 设置笔的状态
     *
     * @param penStatusHelper 笔的状态
     */
    public void setPenController(PenStatusHelper penStatusHelper) {
        penController = penStatusHelper;
    }

    public PenStatusHelper getPenController() {
        return penController;
    }

    protected UserProvider getUserProvider() {
        return userProvider;
    }

    /**
     * 显示录音设置层
     */
    public void showRecorderSettings() {
        // Requires a current page whose audioNode is set, because neither is checked. The local
        // user entry carries the current user's id and name, when a user exists, and the page's
        // current colour index.
        List<AudioRecorderUser> users = getCurrentPage().audioNode.getRecorderUsers();
        AudioRecorderUser user = new AudioRecorderUser(true);
        User tempUser = getCurrentUser();
        if (tempUser != null) {
            user.setUserId(tempUser.id);
            user.setUserName(tempUser.name);
        }
        user.setIndex(getCurrentPage().audioNode.getCurrentIndex());
        AudioRecorderSettings audioRecorderSettings = new AudioRecorderSettings(activity, users, user, recorderSettingsListener);

        // Without a container the settings view is built and then discarded, so nothing appears.
        if (null != recorderContainer) {
            recorderContainer.removeAllViews();
            recorderContainer.addView(audioRecorderSettings);

            // The maximum height is touchView's height minus one menu item, two menu margins and
            // 12dp; the wanted height is six recorder rows plus 42dp. For example, with height
            // 800, item 100, margin 20, rows of 100 and 1dp = 2px, the maximum is 636 and the
            // wanted height 684, so the view is clamped to 636.
            int itemHeight = (int) activity.getResources().getDimension(ResourceHelper.getDimenId(activity, "ray_menu_root_item_size"));
            int margin = (int) activity.getResources().getDimension(ResourceHelper.getDimenId(activity, "ray_menu_margin"));
            int maxHeight = touchView.getHeight() - itemHeight - margin * 2 - DensityUtils.dipToPx(activity, 12);

            int settingHeight = (int) activity.getResources().getDimension(ResourceHelper.getDimenId(activity, "recorder_item_size")) * 6 +
                    DensityUtils.dipToPx(activity, 42);
            if (settingHeight > maxHeight) {
                // addView has already given the settings view layout params, so this value is
                // non-null.
                ViewGroup.LayoutParams layoutParams = audioRecorderSettings.getLayoutParams();
                layoutParams.height = maxHeight;
                audioRecorderSettings.setLayoutParams(layoutParams);
            }
            recorderContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes no visibility itself: resetState is called once for each AudioRecorderSettings child
     * in the container.
     */
    protected void hideRecorderSettings() {
        if (null != recorderContainer && recorderContainer.getChildCount() > 0) {
            for (int i = 0; i < recorderContainer.getChildCount(); i++) {
                if (recorderContainer.getChildAt(i) instanceof AudioRecorderSettings) {
                    resetState();
                }
            }
        }
    }

    /**
     * 显示当前页的录音者选择框，当前页没有录音时提示
     */
    public void showRecorderSelector() {
        PageInfo pageInfo = getCurrentPage();
        // A page with no audio node, or no current page at all, gets a toast instead of a dialog.
        if (pageInfo != null && pageInfo.audioNode != null) {
            new AudioRecorderSelectorDialog(activity, pageInfo.audioNode).show();
        } else {
            ToastUtils.showToastRes(activity, ResourceHelper.getStringId(activity, "no_speaker_on_current_page"));
        }
    }

    /**
     * 切换录音设置层的显示状态
     */
    protected void toggleRecorderContainer() {
        // recorderContainer must be non-null; the visibility flips between VISIBLE and GONE.
        if (recorderContainer.getVisibility() != View.VISIBLE) {
            recorderContainer.setVisibility(View.VISIBLE);
        } else {
            recorderContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前用户
     *
     * @return 当前用户
     */
    public abstract User getCurrentUser();

    /**
     * 按下时若点在录音设置层之外，则隐藏录音设置层
     *
     * @param event 点击事件
     * @return 始终为false
     */
    public boolean handleTouch(MotionEvent event) {
        return handleTouchEvent(event, false);
    }

    /**
     * Only ACTION_DOWN is examined, masked so that pointer-index bits are ignored. Only the raw x
     * is compared with the container's on-screen horizontal span, so a tap above or below the
     * container inside its columns keeps it open. For example, with the container at x 500 and
     * width 300, a tap at 450 hides it and a tap at 600 does not. The method returns false, so the
     * event continues to other handlers.
     */
    public boolean handleTouchEvent(MotionEvent event, boolean forceIntercept) {
        event.getRawY();
        final int x = (int) event.getRawX();
        final int action = event.getAction();
        final int maskedAction = action & MotionEvent.ACTION_MASK;

        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
                if (recorderContainer != null && recorderContainer.getVisibility() == View.VISIBLE) {
                    int viewW = recorderContainer.getWidth();
                    int[] location = new int[2];
                    recorderContainer.getLocationOnScreen(location);
                    int viewX = location[0];
                    if (x < viewX || x > viewX + viewW) {
                        recorderContainer.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A null or empty key turns evaluation off, and any other key turns it on.
     */
    public void setCourseKey(String courseKey) {
        this.courseKey = courseKey;
        // 有评估的key即开启课件评估
        evaluateEnabled = !TextUtils.isEmpty(courseKey);
    }

    /**
     * 获取课件评估文本
     * @param textCallback 设置回去
     */
    public void evaluate(final EvaluateTextUtils.TextCallback textCallback) {
        // Fetches only when evaluation or recording is allowed and the course key is non-empty;
        // otherwise the callback is never invoked.
        boolean showEvaluate = false;
        if (isEvaluateEnabled() || isAllowRecord()) {
            if (!TextUtils.isEmpty(getCourseKey())) {
                showEvaluate = true;
            }
        }

        if (showEvaluate) {
            EvaluateTextUtils.fetchText(getCourseKey(), new EvaluateTextUtils.TextCallback() {
                @Override
                public void onTextLoaded(List<String> evaluateResults) {
                    // A null result is dropped without calling back. Otherwise the texts are
                    // copied into the cache, and the callback gets the cached list rather than the
                    // fetched one.
                    if (evaluateResults != null) {
                        setEvaluateResults(evaluateResults);
                        if (textCallback != null) {
                            textCallback.onTextLoaded(getEvaluateResults());
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches the evaluation texts as evaluate does and hands them to listener.
     */
    public void requestEvaluateResults(final EvaluateTextUtils.OnResultListener listener) {
        // Wraps the listener as a TextCallback, so it is called only under the same conditions as
        // evaluate's callback.
        evaluate(new EvaluateTextUtils.TextCallback() {
            @Override
            public void onTextLoaded(List<String> textList) {
                if (listener != null) {
                    listener.onResult(textList);
                }
            }
        });
    }

    /**
     * 设置评估结果
     */
    public void setEvaluateResults(List<String> evaluateResults) {
        // Clears and refills the same list instance, so a list already returned by
        // getEvaluateResults sees the new texts. The argument must be non-null, which evaluate
        // checks before calling.
        this.evaluateResults.clear();
        this.evaluateResults.addAll(evaluateResults);
    }

    /**
     * 获取评估问题
     */
    public List<String> getEvaluateResults() {
        // Returns the live internal list, so callers that change it change the cache.
        return evaluateResults;
    }

    /**
     * 设置是否启用文本指针
     */
    public void setTextPointerEnabled(boolean enabled) {
        this.textPointerEnabled = enabled;
    }


    /**
     * 获取评估问题
     */
    public String getEvaluateResult(int index) {
        // Returns null for an empty cache or an out-of-range index.
        if (evaluateResults.size() > 0 && index >= 0 && index < evaluateResults.size()) {
            return evaluateResults.get(index);
        }
        return null;
    }

    /**
     * 隐藏状态和颜色提示
     */
    protected void hideViews() {
        // Each view is hidden only when it exists.
        if (stateIconView != null) {
            stateIconView.setVisibility(View.GONE);
        }
        if (recorderContainer != null) {
            recorderContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置是否允许评估
     */
    public void setAllowRecord(boolean allowRecord) {
        this.allowRecord = allowRecord;
    }

    /**
     * 设置录音计数
     */
    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    /**
     * 设置是否处于编辑模式
     */
    public void setInEditMode(boolean inEditMode) {
        this.inEditMode = inEditMode;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getCourseKey() {
        return courseKey;
    }

    /**
     * onClose clears both recording modes before resetState. onColorChange stores the chosen index
     * on the page's audio node and uses it directly as an index into the icon array picked by the
     * active mode; with neither mode active the icon stays unchanged.
     */
    private AudioRecorderSettings.RecorderSettingsListener recorderSettingsListener = new AudioRecorderSettings.RecorderSettingsListener() {
        @Override
        public void onClose() {
            audioRecordMode = false;
            textPointerMode = false;
            resetState();
        }

        @Override
        public void onColorChange(int color) {
        	if (getCurrentPage() != null) {
        		getCurrentPage().audioNode.setCurrentIndex(color);
        	}
            int[] res = null;
        	if (audioRecordMode) {
        		res = BaseUtils.getResIdArray(activity, ResourceHelper
                        .getArrayId(activity, "recorder_state_icons"));
        	}
        	if (textPointerMode) {
        		res = BaseUtils.getResIdArray(activity, ResourceHelper
                        .getArrayId(activity, "recorder_audio_state_icons"));
        	}
        	if (res != null) {
        		stateIconView.setImageResource(res[color]);
        	}
        }
    };

    /**
     * Receives the arg1 value of message 9012 through handleMessage.
     */
    public interface ProgressListener {

        void onProgress(int progress);
    }

    /**
     * Each resource goes to loadResource at position startIndex plus its index in the batch; for
     * example, startIndex 5 with three resources loads positions 5, 6 and 7. As an inner class,
     * the task keeps a reference to its editor for its lifetime.
     */
    public class ResourceLoadTask extends AsyncTask<Void, Integer, Void> {

        private int startIndex = 0;

        private List<ResourceInfo> resources = null;

        private ProgressDialog progressDialog = null;

        private boolean overwrite = false;

        /**
         * 构造入参
         *
         * @param startIndex 开始页码
         * @param resources  资源信息
         */
        public ResourceLoadTask(int startIndex, List<ResourceInfo> resources) {
            this(startIndex, resources, false);
        }

        public ResourceLoadTask(int startIndex, List<ResourceInfo> resources, boolean overwrite) {
            this.startIndex = startIndex;
            this.resources = resources;
            this.overwrite = overwrite;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A null list loads nothing, but the progress dialog is still shown and then
            // dismissed.
            if (resources != null) {
                for (int i = 0; i < resources.size(); i++) {
                    ResourceInfo info = resources.get(i);
                    loadResource(info, startIndex + i, overwrite);
                    // The published value is the index within the batch, not the page position.
                    this.publishProgress(i);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Clears the editor's loading flag and dismisses the dialog once, on the UI thread.
            if (loading) {
                loading = false;
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // onLoadProgress receives the batch index and startIndex separately, so the page
            // position is their sum.
            int progress = values[0];
            onLoadProgress(progress, startIndex);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress dialog on the UI thread before any background loading starts.
            progressDialog = BaseUtils.showProgressDialog(activity, null);
        }

    }

    /**
     * 后台加载指定资源项
     *
     * @param resource
     * @param position
     */
    protected abstract void loadResource(ResourceInfo resource, int position, boolean overwrite);

    /**
     * Runs on the UI thread from onProgressUpdate, after loadResource has returned for that batch
     * index.
     */
    protected abstract void onLoadProgress(int position, int startIndex);

    protected boolean isMediaActive() {
        return mediaActive;
    }

    public boolean isEvaluateEnabled() {
        return evaluateEnabled;
    }

    public boolean isAllowRecord() {
        return allowRecord;
    }

    /**
     * True only when the configured record count is positive; startRecording uses it to choose
     * whether to show recorder settings.
     */
    public boolean hasAudio() {
        return recordCount > 0;
    }

    protected void setMediaActive(boolean active) {
        mediaActive = active;
    }

    /**
     * Starts from the camera icon, so id 2 and any unknown id, such as 7, show it. Ids 9 and 13
     * share the audio icon.
     */
    protected int getMenuIcon(int menuId) {
        int resId = ResourceHelper.getDrawableId(activity, "ecourse_menu_camera");
        switch (menuId) {
            case 1:
                resId = ResourceHelper.getDrawableId(activity, "ecourse_menu_img");
                break;
            case 2:
                resId = ResourceHelper.getDrawableId(activity, "ecourse_menu_camera");
                break;
            case 3:
                resId = ResourceHelper.getDrawableId(activity, "ecourse_menu_whiteboard");
                break;
            case 4:
                resId = ResourceHelper.getDrawableId(activity, "ecourse_menu_curve");
                break;
            case 8:
                resId = ResourceHelper.getDrawableId(activity, "ecourse_menu_video");
                break;
            case 9:
            case 13:
                resId = ResourceHelper.getDrawableId(activity, "ecourse_menu_audio");
                break;
            case 10:
                resId = ResourceHelper.getDrawableId(activity, "ecourse_menu_material_personal");
                break;
            case 11:
                resId = ResourceHelper.getDrawableId(activity, "ecourse_menu_material_public");
                break;
            case 15:
                resId = ResourceHelper.getDrawableId(activity, "ecourse_menu_material_school");
                break;
            case 14:
                resId = ResourceHelper.getDrawableId(activity, "ecourse_menu_video_capture");
                break;
            case 12:
                resId = ResourceHelper.getDrawableId(activity, "ecourse_menu_recorder");
                break;
            case 6:
                resId = ResourceHelper.getDrawableId(activity, "ecourse_menu_earser");
                break;
            case 5:
                resId = ResourceHelper.getDrawableId(activity, "ecourse_menu_laser");
                break;
            case 16:
            	resId = ResourceHelper.getDrawableId(activity, "ecourse_menu_text_pointer");
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * 设置本地课件预览或播放按钮菜单
     *
     * @param layoutId
     * @param visible
     * @param pageInfo
     */
    protected void updatePlaybackButton(int layoutId, boolean visible, PageInfo pageInfo) {
        // The button is built on the first call with visible true and then reused. Its tag is
        // replaced on each call so that a click plays the latest page; a call with visible false
        // before creation does nothing.
        if (visible && rayMenuView == null) {
            addPlaybackButton(layoutId);
        }

        if (rayMenuView != null) {
            rayMenuView.setTag(pageInfo);
            rayMenuView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void addPlaybackButton(int layoutId) {
        // The layout id must name a FrameLayout, because of the cast. The button is inserted at
        // index 0, which places it behind the frame's other children.
        FrameLayout frameLayout = (FrameLayout) activity.findViewById(layoutId);
        View rayMenuView = LayoutInflater.from(activity).inflate(ResourceHelper.getLayoutId(activity, "ray_menu_root"), null);
        ImageButton imageButton = (ImageButton) rayMenuView.findViewById(ResourceHelper.getViewId(activity, "menu_item_icon"));
        imageButton.setImageResource(ResourceHelper.getDrawableId(activity, "ecourse_play_source"));
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with no PageInfo tag does nothing.
                if (PageEditorBase.this.rayMenuView.getTag() == null) {
                    return;
                }

                if (!autoRotate) {
                    showCopyrightTip();
                } else {
                    PageInfo pageInfo = (PageInfo) PageEditorBase.this.rayMenuView.getTag();
                    boolean result = false;
                    // First tries to open the media path as a course id in an activity named by
                    // class string in this package, with offsetY passed as the resource type. Any
                    // exception, including a missing activity, falls back to local playback below.
                    if (!TextUtils.isEmpty(pageInfo.getMediaPath())) {
                        try {
                            String resourceId = pageInfo.getMediaPath();
                            Intent intent = new Intent();
                            intent.putExtra("courseId", resourceId);
                            intent.putExtra("resType", pageInfo.getOffsetY());
                            intent.setClassName(activity.getPackageName(), "com.torvibex.app.wawaschool.OpenCourseHelpActivity");
                            activity.startActivity(intent);
                            result = true;
                        } catch (Exception e) {
                            result = false;
                        }
                    }

                    if (!result) {
                        Bundle b = new Bundle();
                        // Removes a trailing ".zip" and writes the shorter title back to the page;
                        // for example, "lesson.zip" becomes "lesson", and later clicks see the
                        // stripped title.
                        if (pageInfo.getTitle().endsWith(".zip")) {
                            pageInfo.setTitle(pageInfo.getTitle().substring(0, pageInfo.getTitle().lastIndexOf('.')));
                        }
                        b.putString("path", pageInfo.getTitle());
                        b.putInt("orientation", pageInfo.getOffsetX());
                        b.putInt("playback_type", pageInfo.getOffsetY());
                        b.putBoolean("exitPlaybackAfterCompletion", false);

                        // Slides are shown only when the playback type stored in offsetY is 19.
                        if (pageInfo.getOffsetY() == 19) {
                            b.putBoolean("is_show_slide", true);
                        } else {
                            b.putBoolean("is_show_slide", false);
                        }

                        b.putBoolean("is_play_origin_voice", true);
                        Intent intent = new Intent(activity, PlaybackActivity.class);
                        intent.putExtras(b);
                        activity.startActivity(intent);
                    }
                }
            }
        });

        frameLayout.addView(rayMenuView, 0);

        // addView gave the inflated view default FrameLayout params, so the cast below holds. The
        // size is one menu item, scaled by the menu's item scale when a menu exists.
        ViewGroup.LayoutParams vewLayoutParam = rayMenuView.getLayoutParams();
        int width = (int) activity.getResources().getDimension(ResourceHelper.getDimenId(activity, "ray_menu_root_item_size"));
        vewLayoutParam.width = width;
        vewLayoutParam.height = width;
        if (rayMenu != null) {
            vewLayoutParam.width = (int) (width * rayMenu.getItemViewScale());
            vewLayoutParam.height = (int) (width * rayMenu.getItemViewScale());
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vewLayoutParam;
        // Pins the button to the top-right corner, using the menu margin on both edges.
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        width = (int) activity.getResources().getDimension(ResourceHelper.getDimenId(activity, "ray_menu_margin"));
        layoutParams.rightMargin = width;
        layoutParams.topMargin = width;
        rayMenuView.setLayoutParams(layoutParams);

        this.rayMenuView = rayMenuView;
    }

    /**
     * Dispatches by item id and then refreshes the state icon. A recording start that returns
     * false returns early, so the icon is left unchanged.
     */
    protected RayMenu.MenuItemClickListener menuClickListener = new RayMenu.MenuItemClickListener() {

        @Override
        public void onMenuItemClick(RayMenu.MenuItem item) {
            switch (item.id) {
                case 1:
                    // 选择图片
                    pickMedia(0);
                    break;
                case 2:
                    // 启动拍照
                    onCameraAction();
                    break;
                case 3:
                    // 选择画板
                    onWhiteboardAction();
                    break;
                case 4:
                case 5:
                case 6:
                    // 选择曲线、激光笔、橡皮
                    switchDrawTool(item.id);
                    break;
                case 7:
                    // 撤销操作
                    PaintView paintView = touchView.getPaintView();
                    if (null != paintView) {
                        paintView.undo();
                    }
                    break;
                case 8:
                    // 选择视频
                    pickMedia(1);
                    break;
                case 9:
                    // 选择个人音乐
                    pickMedia(2);
                    break;
                case 10:
                    // 选择个人素材
                    onMaterialAction(0);
                    break;
                case 11:
                    // 选择公有素材
                    onMaterialAction(1);
                    break;
                case 12:
                    // 开始录制音频
                	if (!startRecording(true)) {
                		return;
                	}
                    break;
                case 13:
                	// 开始录:文波点阵灌入
                	if (!startRecording(false)) {
                		return;
                	}
                    break;
                case 14:
                    // 开始录制视频
                    onVideoCapture();
                    break;
                case 15:
                    // 选择学校素材
                    onMaterialAction(2);
                    break;
                case 16:
                	// 启动文波点阵层
                    startTextPointer();
                	break;
                default:
                    break;
            }
            updateMenuItemState(stateIconView, item.id);
        }
    };

    /**
     * Passed into every AudioLayer that startRecording creates; it stays null unless assigned
     * elsewhere.
     */
    protected ShareManager shareHelper = null;


    /**
     * 设置进度监听器
     */
    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Only message 9012 is handled; its arg1 goes to the progress listener when one is set.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 9012: {
                if (progressListener != null) {
                    progressListener.onProgress(msg.arg1);
                }
                break;
            }
            default:
                break;
        }
    }

    private void showCopyrightTip() {
        ToastUtils.showToastRes(activity, ResourceHelper.getStringId(activity, "copyright_protected_content"));
    }

    /**
     * The container is emptied on every mode change. Curve calls enterPaintMode, eraser calls
     * enterSlideMode, none calls hideViews, and laser runs no hook; touchView then receives the
     * mode.
     */
    private void applyDrawMode(int mode) {
        drawMode = mode;
        if (recorderContainer != null) {
            recorderContainer.removeAllViews();
        }

        switch (drawMode) {
            case BasePaintView.MODE_NONE:
                hideViews();
                break;
            case BasePaintView.MODE_DRAW_CURVE:
                enterPaintMode();
                break;
            case BasePaintView.MODE_ERASER_NORMAL:
                enterSlideMode();
                break;
            default:
                break;
        }

        if (null != touchView) {
            touchView.setDrawMode(drawMode);
        }
    }

    public static class EvaluateHolder {
        public ResultLogger evaluateListener;
    }

    /**
     * @Title: setPenDrawing
     * @Description: 是否正在画点或者画线处理
     * @param isPenDrawing boolean
     * @return void
     */
    protected void setPenDrawing(boolean isPenDrawing) {
        this.isPenDrawing = isPenDrawing;
    }

    /**
     * Remains -1 until applyDrawMode first stores a mode.
     */
    protected int drawMode = -1;
    
    /**
     * 是否处于画点或者画线处理
     */
    protected boolean isPenDrawing;
    
    /**
     * @Title: startTextPointer
     * @Description: 开始录:灌入
     * @return boolean
     */
    protected boolean startTextPointer() {
    	// The page's text holder is created on first use and receives the user provider and record
    	// count. Its current index is used directly as the icon index, with no free-index
    	// fallback.
    	PageInfo pageInfo = getCurrentPage();
        if (pageInfo != null) {
            if (pageInfo.textNode == null) {
                pageInfo.textNode = new TextNodeHolder();
            }
            pageInfo.textNode.setUserProvider(getUserProvider());
            pageInfo.textNode.setRecordCount(recordCount);
            
            int state = pageInfo.textNode.getCurrentIndex();
            
            setMediaActive(true);
            resetState();
            
            // Unlike startRecording, this path turns pen drawing on.
            setPenDrawing(true);
            
            int[] res = BaseUtils.getResIdArray(activity, ResourceHelper
            		.getArrayId(activity, "text_pointer_state_icons"));
            stateIconView.setImageResource(res[state]);
        }
        // Both recording modes are cleared after the icon update, so this path leaves
        // textPointerMode false, unlike startRecording(false). The method returns true whether or
        // not a page exists.
        textPointerMode = false;
        audioRecordMode = false;
        return true;
    }
}
