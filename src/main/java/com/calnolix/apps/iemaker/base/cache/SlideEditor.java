/*
 * Edits and plays a course made of slide pages: a list of top-level pages, each of which may hold
 * one level of sub pages, shown one at a time in a TouchView that has a paint layer and per-page
 * audio, text-pointer, course and exercise overlays. bindViews, reached through setupViews or
 * setupPlaybackViews, must run first; it stores the views, picks the current page, creates the
 * temp folders and shows that page. Page turns, thumbnail clicks and camera or whiteboard inserts
 * go through showPage, which persists the old page's drawing before loading the new one. Saving
 * runs SaveTask, which moves temp files into the course folder, exports the pages and then calls a
 * callback or posts a save message to the handler.
 */
package com.calnolix.apps.iemaker.base.cache;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.libs.yilib.pickimages.MediaInfo;
import com.galtalin.apps.views.DragSortDeleteAdapter;
import com.galtalin.apps.views.DragSortHListView;
import com.galtalin.apps.views.DragSortListView;
import com.galtalin.apps.views.RayMenu;
import com.galtalin.client.pojo.ResourceInfo;
import com.galtalin.tools.DialogHelper;
import com.galtalin.tools.ResourceHelper;
import com.galtalin.tools.StatusBarUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.BitmapDecoder;
import com.calnolix.apps.iemaker.base.PageEditorBase;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.PageLayout;
import com.calnolix.apps.iemaker.base.SlideLinearLayout;
import com.calnolix.apps.iemaker.base.callback.ValueCallback2;
import com.calnolix.apps.iemaker.base.coursenode.CourseNodeView;
import com.calnolix.apps.iemaker.base.evaluate.EvaluateManager;
import com.calnolix.apps.iemaker.base.evaluate.EvaluateResult;
import com.calnolix.apps.iemaker.base.evaluate.EvaluateTextUtils;
import com.calnolix.apps.iemaker.base.exercisenode.ExerciseNodeView;
import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInPlaybackParam;
import com.calnolix.apps.iemaker.base.interactionlayer.data.User;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.recording.export.SlideExporter;
import com.calnolix.apps.iemaker.base.slide_audio.AudioLayer;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorder;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderNode;
import com.calnolix.apps.iemaker.base.textnode.TextPointerView;
import com.calnolix.apps.iemaker.base.widget.BasePaintView;
import com.calnolix.apps.iemaker.base.widget.PaintView;
import com.calnolix.apps.iemaker.base.widget.PenClearSettingView;
import com.calnolix.apps.iemaker.base.widget.PenSettingView;
import com.calnolix.apps.iemaker.base.widget.SaveDialog;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.calnolix.apps.iemaker.base.widget.VideoAudioPlayDialog;
import com.mitaro.common.utils.ImageLoaderHelper;
import com.mitaro.common.utils.ImageUtils;
import com.mitaro.common.utils.LogUtils;

import java.io.File;
import com.calnolix.apps.iemaker.base.SlideManager;
import com.calnolix.apps.iemaker.base.pen.PenStatusHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SlideEditor extends PageEditorBase {
    /**
     * The page on screen. showPage, insertImagePage and addWhiteboardPage set it. The touch
     * listeners read its fields directly, so touch handling relies on a page having been shown
     * first.
     */
    private PageInfo currentPageInfo;
    private PenSettingView penSettingView;
    /**
     * Supplies the menu ids and the user in setupRayMenu and getCurrentUser, and receives material
     * events from onMaterialAction; while it is null, the ray menu gets only its root item.
     */
    private PlaybackProvider playbackProvider;
    /**
     * Width over height of new pages. Zero or less makes computePageSize fill the whole slot
     * instead of fitting a ratio.
     */
    private float aspectRatio;
    private SaveDialog saveDialog;
    /**
     * Title and description go into the SaveDialog as initial values and into the Bundle that
     * sendSaveMessage posts.
     */
    private String saveTitle;
    private String saveDescription;
    /**
     * Set by saveAsyncPages once it has run, even when there were no pages to save; isSaved
     * reports it.
     */
    private boolean saved;
    /**
     * Appended after a "?" to remote thumbnail paths in ThumbnailAdapter.getView, and only when it
     * is non-empty.
     */
    private String thumbQuery;
    /**
     * Parsed by loadEvaluate and indexed by the flat page index (see pageIndexOf) in
     * currentEvaluation.
     */
    private List<EvaluateResult> evaluateResults;
    /**
     * Receives the save message from sendSaveMessage and runs the delayed work posted by
     * handleActivityResult, saveAsync and the overlay step of showPage.
     */
    Handler handler = null;
    /**
     * Top-level pages in order; sub pages live in each page's subPages. The flat order used by the
     * thumbnails, pageAt and pageIndexOf is each top-level page followed by its sub pages.
     */
    private List<PageInfo> pages = null;
    /**
     * The course folder path, or a URL starting with "http". Only an existing local folder gets
     * the temp folders and the final Pdf and Audio folders.
     */
    private String courseDir = null;
    /**
     * courseDir/temp. bindViews deletes and recreates it, and sendSaveMessage deletes it again
     * once the save or discard is done.
     */
    private String tempDir = null;
    /**
     * tempDir/Pdf/, where cachePageImage, persistPage and launchCamera write page images until
     * moveMediaFiles moves them into the course.
     */
    private String pdfDir = null;
    private DragSortListView verticalListView = null;
    private DragSortHListView horizontalListView = null;
    /**
     * Serves whichever thumbnail list is bound. When both lists are given, bindViews assigns the
     * horizontal list's adapter last, so this field holds that one.
     */
    private ThumbnailAdapter thumbAdapter = null;
    private FrameLayout containerLayout = null;
    /**
     * Pen and eraser settings kept across pages; showPage pushes all three to the TouchView on
     * every page load.
     */
    private int penWidth = PenSettingView.getDefaultPenWidth();
    private int eraserWidth = 30;
    private int penColor = PenSettingView.colors[0];
    /**
     * Non-null only after the playback binding. When set, page images, thumbnails and media are
     * looked up through it or under courseDir instead of using page names as they stand.
     */
    private PathResolver pathResolver = null;
    private ProgressBar progressBar = null;
    /**
     * The area the page is fitted into; computePageSize and PageLayout.setPageSize use it, and a
     * zero side makes computePageSize fall back to the view size.
     */
    private int slotWidth = 0, slotHeight = 0;
    /**
     * editable gates drawing, dragging, deleting and the evaluation overlay. nestedInsert makes
     * addPage insert new pages as sub pages instead of top-level pages.
     */
    private boolean editable = true;
    private boolean nestedInsert = true;
    private boolean draggable = true;
    private boolean deletable = true;

    private TouchView.GestureListener gestureListener = new TouchView.GestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Flings count only with no drawing tool, so a pen stroke is never read as a
            // page turn. Swiping left gives `turnPage(2)` (next page); swiping right gives
            // `turnPage(1)` (previous page).
            if (drawMode != BasePaintView.MODE_NONE) return false;
            // Both a horizontal distance and a horizontal speed above TouchView's thresholds are
            // needed; with, say, a distance threshold of 100, moving from x 500 to x 200 travels
            // 300 and counts as a left swipe.
            if (e1.getX() - e2.getX() > touchView.getFlingDistance() && Math.abs(velocityX) > touchView.getFlingVelocity()) {
                turnPage(2);
                return true;

            } else if (e2.getX() - e1.getX() > touchView.getFlingDistance() && Math.abs(velocityX) > touchView.getFlingVelocity()) {
                turnPage(1);
                return true;

            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The tap is converted from view pixels to page coordinates, so nodes are placed at
            // the same spot on the page whatever the current zoom.
            int mx = (int) e.getX();
            int my = (int) e.getY();
            PointF p = touchView.toPageCoordinate(mx, my);
            mx = (int) p.x;
            my = (int) p.y;

            PageInfo pageInfo = currentPageInfo;

            // An audio layer is created on demand, and only when the temp audio folder (lastTag)
            // exists, that is, when a local course was bound.
            if ((audioRecordMode || textPointerMode) && pageInfo.audioNode == null) {
                if (lastTag != null)
                    pageInfo.audioNode = new AudioLayer(shareHelper);
            }

            if (pageInfo.audioNode != null) {
                pageInfo.audioNode.setUserProvider(getUserProvider());
                pageInfo.audioNode.setRecordCount(recordCount);
            }

            long tm = System.currentTimeMillis();
            // The record and text-pointer modes are one-shot: each places one node at the tap and
            // then clears its flag. The type argument passed is 0 for a recorder node and 1 for a
            // text pointer.
            if (audioRecordMode && pageInfo.audioNode != null) {
                if (currentPageInfo != null) {
                    pageInfo.audioNode.addRecorderNode(activity, touchView, coordinateConverter, mx, my, tm, lastTag, 0, recordCount, editable);
                }
                audioRecordMode = false;
            } else if (textPointerMode && pageInfo.audioNode != null) {
                if (currentPageInfo != null) {
                    pageInfo.audioNode.addRecorderNode(activity, touchView, coordinateConverter, mx, my, tm, lastTag, 1, recordCount, editable);
                }
                textPointerMode = false;
            } else if (isPenDrawing && pageInfo.textNode != null) {
                pageInfo.textNode.addPointer(activity, touchView, mx, my, coordinateConverter, String.valueOf(tm), recordCount, editable);
                isPenDrawing = false;
                hideViews();
                return false;
            } else {
                return false;
            }

            // Reached only after an audio or text-pointer node was placed; it drops the draw mode
            // and both one-shot flags. The method returns false in every branch.
            resetState();

            return false;
        }
    };

    private TouchView.TouchDownListener touchDownListener = new TouchView.TouchDownListener() {
        @Override
        public boolean onTouchDown(float xx, float yy) {
            // The return value starts true and turns false as soon as the page has an audio,
            // course or text layer, whether or not the press hits one of its items; each layer is
            // handed whatever its finder returns for the point.
            PageInfo selectedPageInfo = currentPageInfo;
            boolean pass = true;

            // On video and audio pages a press inside the play button's hit rectangle returns at
            // once, so no overlay item is selected and the button's own click listener handles the
            // tap.
            if (selectedPageInfo.type.equals(PageInfo.PAGE_TYPE.VIDEO) || selectedPageInfo.type.equals(PageInfo.PAGE_TYPE.AUDIO)) {
                ImageView playButton = (ImageView) touchView.findViewById(ResourceHelper.getId(activity, "video_btn"));
                if (playButton != null) {
                    Rect hitRect = new Rect();
                    playButton.getHitRect(hitRect);
                    if (hitRect.contains((int) xx, (int) yy)) {
                        return false;
                    }
                }
            }


            if (selectedPageInfo.audioNode != null) {
                AudioRecorder rec = selectedPageInfo.audioNode.findRecorderAt(xx, yy);
                selectedPageInfo.audioNode.selectRecorder(rec);
                pass = false;
            }

            if (selectedPageInfo.courseNode != null) {
                CourseNodeView nodeView = selectedPageInfo.courseNode.findNodeViewAt(xx, yy);
                selectedPageInfo.courseNode.onNodeClicked(nodeView);
                pass = false;
            }

            if (selectedPageInfo.textNode != null) {
                TextPointerView textPointerView = selectedPageInfo.textNode.findPointerAt(xx, yy);
                selectedPageInfo.textNode.selectPointer(textPointerView);
                pass = false;
            }

            // Exercise nodes are looked up only in edit mode, and this branch returns false
            // straight away, skipping the value built above.
            if (inEditMode && selectedPageInfo.exerciseNode != null) {
                ExerciseNodeView exerciseNodeView = selectedPageInfo.exerciseNode.findNodeAt(xx, yy);
                selectedPageInfo.exerciseNode.selectNode(exerciseNodeView);
                return false;
            }

            return pass;
        }
    };
    private PenSettingView.PenSettingHandler penSettingHandler = new PenSettingView.PenSettingHandler() {
        @Override
        public void close() {
            applyDrawMode(BasePaintView.MODE_NONE);
        }

        @Override
        public void onWidthChange(int value) {
            // A width of zero or less falls back to 6, so the pen always gets a visible stroke
            // width.
            if (value <= 0) {
                value = 6;
            }
            penWidth = value;

            applyPenWidth(penWidth);
        }

        @Override
        public void onColorChange(int color) {
            // A color of 0, which is fully transparent, is replaced by opaque red before it is
            // stored and applied.
            if (color == 0) {
                color = 0xffff0000;
            }
            penColor = color;

            applyPenColor(color);

            // The state icon shows the chosen color: the icon array from the
            // "pen_color_state_icons" resource is indexed by the panel's color index, so it needs
            // one entry per palette color.
            if (penSettingView != null) {
                int idx = penSettingView.getPenColorIndex();
                int res = ResourceHelper.getArrayId(activity, "pen_color_state_icons");
                int[] icons = BaseUtils.getColorStateIcons(activity, res);
                stateIconView.setImageResource(icons[idx]);
            }
        }

        @Override
        public void undo() {
            PaintView paintView = touchView.getPaintView();
            if (paintView != null) {
                paintView.undo();
            }
        }
    };
    /**
     * Callbacks from the eraser panel; closing it leaves drawing mode only when a tool is still
     * active.
     */
    private PenClearSettingView.PenClearSettingHandler eraserSettingHandler = new PenClearSettingView.PenClearSettingHandler() {
        @Override
        public void close() {
            if (drawMode != BasePaintView.MODE_NONE) {
                applyDrawMode(BasePaintView.MODE_NONE);
            }
        }

        @Override
        public void onWidthChange(int value) {
            // As with the pen, a width of zero or less falls back to 6 before it is stored.
            if (value <= 0) {
                value = 6;
            }

            eraserWidth = value;
            applyEraserWidth(eraserWidth);

            // Changing the eraser width also switches to the eraser mode and panel. If it is
            // already active, `applyDrawMode` only pushes the mode to the view again.
            applyDrawMode(BasePaintView.MODE_ERASER_NORMAL);
        }

        @Override
        public void undo() {
            PaintView paintView = touchView.getPaintView();
            if (paintView != null) {
                paintView.undo();
            }
        }

        // Clearing the whole canvas also leaves eraser mode, so the eraser panel closes after a
        // clear.
        @Override
        public void clearAll() {
            clearCanvas();
            if (drawMode == BasePaintView.MODE_ERASER_NORMAL) {
                applyDrawMode(BasePaintView.MODE_NONE);
            }
        }
    };
    private DragSortHListView.DragSortHandler dragHandler = new DragSortHListView.DragSortHandler() {

        // Moves the page at from to to within the top-level list; a move is skipped when to
        // (forward) or from (backward) is past the end. With A B C D, from 0 to 2 removes A,
        // giving B C D, then inserts it at 2, giving B C A D.
        @Override
        public void dragTo(int from, int to) {
            if (pages != null) {
                int nCount = pages.size();
                if (from < to) {
                    if (to < nCount) {
                        PageInfo item = pages.remove(from);
                        pages.add(to, item);
                    }
                } else {
                    if (from < nCount) {
                        PageInfo item = pages.remove(from);
                        pages.add(to, item);
                    }
                }
                // After the move the delete icons are turned off and the list redrawn; marking
                // media active makes checkAndSave offer the save dialog.
                if (thumbAdapter != null) {
                    thumbAdapter.setDeleteStatus(false);
                    thumbAdapter.notifyDataSetChanged();
                }
                setMediaActive(true);
            }
        }

        @Override
        public void onDragEnd(int from, int to) {

        }

        // Starting a drag shows the delete icons on the thumbnails.
        @Override
        public void onItemDrag() {
            if (thumbAdapter != null) {
                thumbAdapter.setDeleteStatus(true);
                thumbAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Item 点击事件
     * **/
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            selectPage(position);
        }
    };

    /**
     * A long press only switches the thumbnails into delete state; dispatchTouch switches it off
     * again when a touch lands outside the list.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            thumbAdapter.setDeleteStatus(true);
            thumbAdapter.notifyDataSetChanged();
            return true;
        }
    };

    /**
     * The file the camera is asked to write; handleActivityResult falls back to it when the result
     * intent carries no Uri.
     */
    private String cameraPhotoPath = null;
    /**
     * Holds a decoded bitmap only inside cachePageImage, which recycles it and resets it to null
     * once the file is written.
     */
    private Bitmap pageBitmap = null;

    /**
     * The activity must contain a SlideLinearLayout with the id "root", since setupTouchDispatch
     * looks it up and casts it here.
     */
    public SlideEditor(Activity context, ShareManager shareManager, Handler h) {
        super(context);
        shareHelper = shareManager;
        handler = h;
        setupTouchDispatch();
    }

    /**
     * Runs on SaveTask's background thread. Target Pdf and Audio folders are computed only for an
     * existing local course; for a URL or missing folder both stay null.
     */
    private void saveAsyncPages() {
        List<PageInfo> pages = this.pages;
        if (pages != null && pages != null && pages.size() > 0) {
            String pdfDir = null;
            String audioDir = null;
            if (this.courseDir != null && !this.courseDir.startsWith("http") && new File(this.courseDir).exists()) {
                pdfDir = BaseUtils.joinPath(this.courseDir, "/Pdf/");
                audioDir = BaseUtils.joinPath(this.courseDir, "/Audio/");
            }
            BaseUtils.ensureDir(pdfDir);
            BaseUtils.ensureDir(audioDir);
            // Temp files are moved before export, so the exporter sees the final paths that
            // moveMediaFiles wrote into each page and recorder node.
            moveMediaFiles(pdfDir, audioDir, pages);
            new SlideExporter().export(this.courseDir, pages);
        }
        this.saved = true;
    }

    /**
     * These three forward a setting to the TouchView once one is bound; before bindViews they do
     * nothing, and showPage applies the stored values later.
     */
    private void applyPenColor(int color) {
        if (this.touchView != null) {
            this.touchView.setLineColor(color);
        }
    }

    private void applyPenWidth(int width) {
        if (this.touchView != null) {
            this.touchView.setLineWidth(width);
        }
    }

    private void applyEraserWidth(int width) {
        if (this.touchView != null) {
            this.touchView.setEraserWidth(width);
        }
    }

    /**
     * Used when the playback parameters list no menu ids. It adds five vertical items and three
     * horizontal ones, plus a fourth horizontal text-pointer item when textPointerEnabled is set;
     * the ids are the ones onMenuAction and the state icon check.
     */
    private void addDefaultMenuItems(RayMenu rayMenu) {
        RayMenu.MenuItem cameraItem = new RayMenu.MenuItem();
        cameraItem.id = 2;
        cameraItem.icon = ResourceHelper.getDrawableId(this.activity, "ecourse_menu_camera");
        rayMenu.addItem(RayMenu.MenuType.VERTICAL, cameraItem);

        RayMenu.MenuItem imageItem = new RayMenu.MenuItem();
        imageItem.id = 1;
        imageItem.icon = ResourceHelper.getDrawableId(this.activity, "ecourse_menu_img");
        rayMenu.addItem(RayMenu.MenuType.VERTICAL, imageItem);
        RayMenu.MenuItem whiteboardItem = new RayMenu.MenuItem();
        whiteboardItem.id = 3;
        whiteboardItem.icon = ResourceHelper.getDrawableId(this.activity, "ecourse_menu_whiteboard");
        rayMenu.addItem(RayMenu.MenuType.VERTICAL, whiteboardItem);
        RayMenu.MenuItem audioItem = new RayMenu.MenuItem();
        audioItem.id = 13;
        audioItem.icon = ResourceHelper.getDrawableId(this.activity, "ecourse_menu_audio");
        rayMenu.addItem(RayMenu.MenuType.VERTICAL, audioItem);
        RayMenu.MenuItem materialItem = new RayMenu.MenuItem();
        materialItem.id = 10;
        materialItem.icon = ResourceHelper.getDrawableId(this.activity, "ecourse_menu_material_personal");
        rayMenu.addItem(RayMenu.MenuType.VERTICAL, materialItem);
        if (this.textPointerEnabled) {
            RayMenu.MenuItem textPointerItem = new RayMenu.MenuItem();
            textPointerItem.id = 16;
            textPointerItem.icon = ResourceHelper.getDrawableId(this.activity, "ecourse_menu_text_pointer");
            rayMenu.addItem(RayMenu.MenuType.HORIZONTAL, textPointerItem);
        }
        RayMenu.MenuItem recorderItem = new RayMenu.MenuItem();
        recorderItem.id = 12;
        recorderItem.icon = ResourceHelper.getDrawableId(this.activity, "ecourse_menu_recorder");
        rayMenu.addItem(RayMenu.MenuType.HORIZONTAL, recorderItem);
        RayMenu.MenuItem curveItem = new RayMenu.MenuItem();
        curveItem.id = 4;
        curveItem.icon = ResourceHelper.getDrawableId(this.activity, "ecourse_menu_curve");
        rayMenu.addItem(RayMenu.MenuType.HORIZONTAL, curveItem);
        RayMenu.MenuItem eraserItem = new RayMenu.MenuItem();
        eraserItem.id = 6;
        eraserItem.icon = ResourceHelper.getDrawableId(this.activity, "ecourse_menu_earser");
        rayMenu.addItem(RayMenu.MenuType.HORIZONTAL, eraserItem);
    }

    private String cachePageImage(String sourcePath, String fileName) {
        // Returns null when the source is neither an existing local file nor an http path, when a
        // file of that name already exists in pdfDir, when a download fails, or when decoding
        // fails.
        if (sourcePath == null || (!new File(sourcePath).exists() && !sourcePath.startsWith("http"))) {
            return null;
        }
        String targetPath = BaseUtils.joinPath(this.pdfDir, fileName);
        if (new File(targetPath).exists()) {
            return null;
        }
        // Remote sources are downloaded to the target unchanged; only local files are decoded and
        // re-encoded.
        if (sourcePath.startsWith("http")) {
            boolean downloaded = BaseUtils.downloadFile(sourcePath, new File(targetPath));
            return downloaded ? targetPath : null;
        }
        // Local images are decoded with 1280 by 1280 as the bounds passed to BitmapDecoder, so the
        // cached page image is a reduced copy of a large photo.
        Bitmap decodeBitmap = BitmapDecoder.decodeBitmap(sourcePath, 1280, 1280);
        this.pageBitmap = decodeBitmap;
        if (decodeBitmap == null || decodeBitmap.isRecycled()) {
            return null;
        }
        // The format follows the source extension. A .bmp or other source is stored as PNG with
        // its extension swapped, e.g. slidepage_5.bmp becomes slidepage_5.png.
        String extension = BaseUtils.getExtension(sourcePath);
        if (extension.toLowerCase().contains("jpg") || extension.toLowerCase().contains("jpeg")) {
            BaseUtils.saveJpg(this.pageBitmap, targetPath);
        } else if (extension.toLowerCase().contains("png")) {
            BaseUtils.savePng(this.pageBitmap, targetPath);
        } else {
            targetPath = targetPath.substring(0, targetPath.lastIndexOf(".")) + ".png";
            BaseUtils.savePng(this.pageBitmap, targetPath);
        }
        // The decoded bitmap is recycled as soon as it is written, so no caller can reuse
        // pageBitmap afterwards.
        this.pageBitmap.recycle();
        this.pageBitmap = null;
        System.gc();
        return targetPath;
    }

    /**
     * Writes the page's drawing to disk and returns the page's current file path, which is the old
     * name when nothing was written. Callers use it before leaving a page so that strokes survive
     * the canvas being reset.
     */
    private String persistPage(PageInfo pageInfo) {
        boolean resized;
        if (pageInfo == null) {
            return null;
        }
        String fileName = BaseUtils.getFileName(pageInfo.name);
        if (fileName == null || pageInfo.name == null || !new File(pageInfo.name).exists()) {
            // A page whose name is not an existing local file gets a fresh name; for the first sub
            // page of page 2 this gives "new_slidepage_2-1_" followed by the current millis and
            // ".jpg".
            fileName = "new_slidepage_" + pageLabel(pageInfo) + "_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        }
        TouchView touchView = this.touchView;
        BasePaintView paintView = touchView.getPaintView();
        Bitmap imageBitmap = touchView.getImageBitmap();
        Bitmap canvasBitmap = paintView.getCanvasBitmap();
        boolean written = false;
        if (!paintView.isEdited() && ((pageInfo.audioNode == null || !pageInfo.audioNode.hasChanges()) && (pageInfo.textNode == null || !pageInfo.textNode.hasEdits()))) {
            resized = false;
        } else {
            resized = false;
            if (imageBitmap == null && (touchView.getWidth() != pageInfo.width || touchView.getHeight() != pageInfo.height) && imageBitmap != null && canvasBitmap != null && (imageBitmap.getWidth() != canvasBitmap.getWidth() || imageBitmap.getHeight() != canvasBitmap.getHeight())) {
                resized = true;
            }
        }
        String targetPath = null;
        // A file is written only when the canvas bitmap exists and is not recycled; a paint edit
        // also sets mediaActive so that checkAndSave offers the save dialog.
        if ((resized || paintView.isEdited()) && canvasBitmap != null && !canvasBitmap.isRecycled()) {
            targetPath = BaseUtils.joinPath(this.pdfDir, fileName);
            if (paintView.isEdited()) {
                this.mediaActive = true;
            }
            // The merge uses white as background, so whiteboard pages with no image still
            // save as an opaque JPG.
            Bitmap mergeBitmaps = BaseUtils.mergeBitmaps(imageBitmap, canvasBitmap, Color.WHITE);
            if (mergeBitmaps != null) {
                written = BaseUtils.saveJpg(mergeBitmaps, targetPath);
                // After a successful write the page takes the merged size when it had no image or
                // the sizes differ, for example on a whiteboard page whose size came from
                // computePageSize.
                if (written && (imageBitmap == null || imageBitmap.getWidth() != mergeBitmaps.getWidth() || imageBitmap.getHeight() != mergeBitmaps.getHeight())) {
                    pageInfo.width = mergeBitmaps.getWidth();
                    pageInfo.height = mergeBitmaps.getHeight();
                }
            }
        }
        if (written) {
            // The previous file is deleted only when it lies inside pdfDir, so files under the
            // course folder are not touched by an edit.
            if (pageInfo.name != null && !pageInfo.name.equals(targetPath) && new File(pageInfo.name).exists() && pageInfo.name.startsWith(this.pdfDir)) {
                new File(pageInfo.name).delete();
            }
            pageInfo.name = targetPath;
            pageInfo.locked = true;
            // Both the memory and disk caches of the image loader are cleared after each write,
            // which makes later loads read the files again.
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
        }
        return pageInfo.name;
    }

    private void launchCamera() {
        // The photo file is named after the current millis and placed in the temp Pdf folder;
        // request code 12 is the one handleActivityResult checks for camera results.
        String fileName = Long.toString(System.currentTimeMillis()) + ".jpg";
        this.cameraPhotoPath = this.pdfDir + fileName;
        ImageUtils.takePhoto(this.activity, new File(this.cameraPhotoPath), 12);
    }

    private void bindViews(TouchView touchView, List<PageInfo> pages, String courseDir, ViewGroup container,
                           DragSortListView verticalListView, DragSortHListView horizontalListView,
                           FrameLayout frameLayout, ImageView imageView,
                           int slotWidth, int slotHeight, PathResolver pathResolver, ProgressBar progressBar) {
        this.pages = pages;
        this.touchView = touchView;
        this.touchView.setPenPointChangeListener(getPenController());
        this.courseDir = courseDir;
        this.rootView = container;
        this.verticalListView = verticalListView;
        this.horizontalListView = horizontalListView;
        this.containerLayout = frameLayout;
        this.stateIconView = imageView;
        this.slotWidth = slotWidth;
        this.slotHeight = slotHeight;
        this.pathResolver = pathResolver;
        // When the new binding brings no progress bar, the old one is hidden before the reference
        // is dropped, so it cannot stay visible with nothing left to hide it.
        if (this.progressBar != null && progressBar == null) {
            hideProgress();
        }
        this.progressBar = progressBar;
        if (this.pages != null && this.pages.size() > 0) {
            // The page index kept by the base class is clamped to the last page; with 5 pages, an
            // index of 7 becomes 4.
            if (this.currentPage >= this.pages.size()) {
                this.currentPage = this.pages.size() - 1;
            }
            this.currentPageInfo = this.pages.get(this.currentPage);
        }
        // Both lists share the same click, long-click and drag handlers; dragging is allowed only
        // when the editor is both editable and draggable.
        if (this.verticalListView != null) {
            this.thumbAdapter = new ThumbnailAdapter(this.activity, ResourceHelper.getDrawableId(this.activity, "ecourse_thumb_delete"), null, ResourceHelper.getIntegerId(this.activity, "ecourse_thumb_item_h"));
            this.thumbAdapter.setDragDeleteHandler(this.thumbAdapter.deleteHandler);
            this.verticalListView.setAdapter(this.thumbAdapter);
            this.verticalListView.setOnItemClickListener(this.itemClickListener);
            this.verticalListView.setOnItemLongClickListener(this.itemLongClickListener);
            this.verticalListView.setDragHandler(this.dragHandler);
            this.verticalListView.setDraggable(this.editable && this.draggable);
        }
        if (this.horizontalListView != null) {
            this.thumbAdapter = new ThumbnailAdapter(this.activity, ResourceHelper.getDrawableId(this.activity, "ecourse_thumb_delete"), null, ResourceHelper.getIntegerId(this.activity, "ecourse_thumb_item_p"));
            this.thumbAdapter.setDragDeleteHandler(this.thumbAdapter.deleteHandler);
            this.horizontalListView.setAdapter(this.thumbAdapter);
            this.horizontalListView.setOnItemClickListener(this.itemClickListener);
            this.horizontalListView.setOnItemLongClickListener(this.itemLongClickListener);
            this.horizontalListView.setDragHandler(this.dragHandler);
            this.horizontalListView.setDraggable(this.editable && this.draggable);
        }
        // A URL course keeps touch handling but gets no temp folders; only an existing local
        // folder gets temp, temp/Audio/ and temp/Pdf/ created.
        if (this.courseDir != null && (this.courseDir.startsWith("http") || new File(this.courseDir).exists())) {
            if (!this.courseDir.startsWith("http")) {
                String joinPath = BaseUtils.joinPath(this.courseDir, "temp");
                this.tempDir = joinPath;
                if (new File(joinPath).exists()) {
                    // Leftovers from an earlier session are wiped so that moveMediaFiles later
                    // moves only files made in this session.
                    BaseUtils.deleteRecursive(this.tempDir);
                }
                BaseUtils.ensureDir(this.tempDir);
                this.lastTag = BaseUtils.joinPath(this.tempDir, "/Audio/");
                BaseUtils.ensureDir(this.lastTag);
                this.pdfDir = BaseUtils.joinPath(this.tempDir, "/Pdf/");
                BaseUtils.ensureDir(this.pdfDir);
            }
            this.touchView.setGestureListener(this.gestureListener);
            this.touchView.setTouchDownListener(this.touchDownListener);
        } else {
            this.tempDir = null;
            this.lastTag = null;
        }
        // The ray menu is built once, and only in the edit binding, which passes the menu
        // container.
        if (this.containerLayout != null && this.rayMenu == null) {
            setupRayMenu();
        }
        // The order matters: the editable state is applied before the page is shown, and draw mode
        // is reset last so the TouchView ends with no tool active.
        setEditable(this.editable);
        refreshCurrentPage();
        applyDrawMode(BasePaintView.MODE_NONE);
    }

    private void clearCanvas() {
        PaintView paintView;
        TouchView touchView = this.touchView;
        if (!(touchView == null || (paintView = touchView.getPaintView()) == null)) {
            paintView.clearCanvas(true);
        }
    }

    private void showProgress() {
        if (this.progressBar != null && this.progressBar.getVisibility() != View.VISIBLE) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes a small copy of the first top-level page's image as head.jpg in the course folder;
     * nothing is written when that page has no name or loading fails.
     */
    private void saveHeadImage() {
        if (!TextUtils.isEmpty(this.pages.get(0).name)) {
            Bitmap loadBitmap = BaseUtils.loadBitmap(this.pages.get(0).name, 320, 0);
            if (loadBitmap != null) {
                BaseUtils.saveJpg(loadBitmap, BaseUtils.joinPath(this.courseDir, "head.jpg"));
            }
        }
    }

    private void showSaveDialog() {
        // Only one dialog is shown at a time; a new one, with new handlers, is built each time the
        // previous one is gone or hidden.
        if (this.saveDialog == null || !this.saveDialog.isShowing()) {
            SaveDialog.SaveHandler saveHandler = new SaveDialog.SaveHandler() {

                @Override
                public void cancel() {
                }

                @Override
                public void send(String folder, String title, String tag) {
                }

                @Override
                public void save(String folder, String title, String tag, int operation) {
                    // Saving from the dialog starts a SaveTask with no callback, so when it
                    // finishes it posts the save message through saveAndClose.
                    SlideEditor.this.saveTitle = title;
                    SlideEditor.this.saveDescription = tag;
                    SaveTask saveTask = new SaveTask(null);
                    saveTask.setSendOperation(SlideEditor.this.saveDialog.isSendOperation());
                    saveTask.execute(new Void[0]);
                }

                @Override
                public void dismiss() {
                }

                @Override
                public void discard(String folder) {
                    // Discarding posts a message with finish and deleteCourse both true;
                    // sendSaveMessage also deletes the temp folder, so unsaved temp files are
                    // lost.
                    SlideEditor.this.sendSaveMessage(false, true, true);
                }
            };
            this.saveDialog = new SaveDialog(this.activity, this.courseDir, this.saveTitle, this.saveDescription, saveHandler);
            this.saveDialog.setCanceledOnTouchOutside(true);
            this.saveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The keyboard opened for the title fields is hidden whenever the dialog
                    // closes, however it was closed.
                    SlideEditor.this.saveDialog.hideSoftKeyboard();
                }
            });
            this.saveDialog.show();
        }
    }

    /**
     * The panel area is rebuilt only when the mode changes: curve mode shows the pen panel, eraser
     * mode shows the eraser panel, none hides the views, and any other mode just clears the area.
     * The mode is pushed to the TouchView even when it did not change.
     */
    private void applyDrawMode(int mode) {
        if (this.drawMode != mode) {
            this.drawMode = mode;
            if (this.rootView != null) {
                this.rootView.removeAllViews();
            }
            if (mode != BasePaintView.MODE_NONE) {
                if (mode == BasePaintView.MODE_DRAW_CURVE) {
                    enterPaintMode();
                } else if (mode == BasePaintView.MODE_ERASER_NORMAL) {
                    enterSlideMode();
                }
            } else {
                hideViews();
            }
        }
        if (this.touchView != null) {
            this.touchView.setDrawMode(mode);
        }
    }

    /**
     * Both entry points post the save message without deleting the course; saveAndFinish asks the
     * receiver to finish, saveAndClose carries the send flag instead.
     */
    private void saveAndFinish() {
        notifySaved(false, true);
    }

    private void saveAndClose(boolean sendOperation) {
        notifySaved(sendOperation, false);
    }

    private void notifySaved(boolean sendOperation, boolean finish) {
        sendSaveMessage(sendOperation, finish, false);
    }

    private void sendSaveMessage(boolean sendOperation, boolean finish, boolean deleteCourse) {
        // The temp folder is removed before the message is posted, so any file that moveMediaFiles
        // did not move out is gone by the time the handler runs.
        if (this.tempDir != null && new File(this.tempDir).exists()) {
            BaseUtils.deleteRecursive(this.tempDir);
        }
        // The handler gets what 511 and a Bundle with the course path, title, description and the
        // three flags under the keys shown.
        Message message = Message.obtain();
        message.what = 511;
        Bundle bundle = new Bundle();
        bundle.putString("path", this.courseDir);
        bundle.putString("title", this.saveTitle);
        bundle.putString("description", this.saveDescription);
        bundle.putBoolean("isSendOperation", sendOperation);
        bundle.putBoolean("deleteCourse", deleteCourse);
        bundle.putBoolean("finish", finish);
        message.obj = bundle;
        this.handler.sendMessage(message);
    }

    /**
     * `forward` true finds the next page, false the previous one. `pageNumberInGroup` is 1-based, so
     * `childPages.get(n)` is the sibling after position n. Returns null past either end.
     */
    private PageInfo findAdjacentPage(PageInfo pageInfo, boolean forward) {
        PageInfo adjacent;
        if (pageInfo == null) {
            return null;
        }
        int pageNumberInGroup = pageNumberInGroup(pageInfo);
        if (forward) {
            // A top-level page goes forward into its first sub page when it has any, and otherwise
            // to the next top-level page.
            if (pageInfo.level == 0) {
                List<PageInfo> list = pageInfo.subPages;
                if (list == null || list.size() <= 0) {
                    if (pageNumberInGroup >= pageInfo.childPages.size()) {
                        adjacent = null;
                    } else {
                        adjacent = pageInfo.childPages.get(pageNumberInGroup);
                    }
                } else {
                    adjacent = pageInfo.subPages.get(0);
                }
            } else if (pageNumberInGroup >= pageInfo.childPages.size()) {
                int parentNumber = pageNumberInGroup(pageInfo.parentPage);
                if (parentNumber >= pageInfo.parentPage.childPages.size()) {
                    adjacent = null;
                } else {
                    adjacent = pageInfo.parentPage.childPages.get(parentNumber);
                }
            } else {
                adjacent = pageInfo.childPages.get(pageNumberInGroup);
            }
        } else if (pageInfo.level == 0) {
            int i = pageNumberInGroup - 1;
            if (i <= 0) {
                adjacent = null;
            } else if (pageInfo.childPages.get(i - 1).subPages != null) {
                int size = pageInfo.childPages.get(i - 1).subPages.size();
                adjacent = pageInfo.childPages.get(i - 1).subPages.get(size - 1);
            } else {
                adjacent = pageInfo.childPages.get(i - 1);
            }
        } else if (pageNumberInGroup > 1) {
            adjacent = pageInfo.childPages.get(pageNumberInGroup - 2);
        } else {
            adjacent = pageInfo.parentPage;
        }
        return adjacent;
    }

    /**
     * Shows `pageInfo`, replacing `oldPage`. It is skipped when both are the same page, unless
     * media is active. Note that `isMediaActive` releases all audio layers as a side effect.
     */
    private void showPage(PageInfo pageInfo, PageInfo oldPage) {
        String path;
        boolean showOverlay;
        if (pageInfo != oldPage || isMediaActive()) {
            TouchView touchView = this.touchView;
            int width = touchView.getWidth();
            int height = touchView.getHeight();
            // Before the view has been laid out its size is zero, so the display size is used to
            // bound the bitmap load instead.
            if (width == 0 || height == 0) {
                Display defaultDisplay = ((WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                int displayWidth = defaultDisplay.getWidth();
                int displayHeight = defaultDisplay.getHeight();
                if (displayWidth <= 0) {
                    displayWidth = 0;
                }
                if (displayHeight <= 0) {
                    displayHeight = 0;
                }
                // Fall back to the display size in landscape orientation
                if (displayWidth >= displayHeight) {
                    width = displayWidth;
                    height = displayHeight;
                } else {
                    width = displayHeight;
                    height = displayWidth;
                }
            }
            // Nothing happens without a bound view and at least one page; from here on the new
            // page becomes current before the old one is torn down.
            if (touchView != null && this.pages != null && this.pages.size() > 0) {
                this.currentPageInfo = pageInfo;
                hideRecorderSettings();
                if (touchView.getVisibility() != View.VISIBLE) {
                    touchView.setVisibility(View.VISIBLE);
                }
                // The old page is persisted before its overlays are removed and before the canvas
                // is reset by the new image, so its strokes are written first.
                if (oldPage != null) {
                    persistPage(oldPage);
                    if (oldPage.childNode != null) {
                        oldPage.childNode.removeAllChildViews();
                    }
                    if (oldPage.audioNode != null) {
                        oldPage.audioNode.release();
                        oldPage.audioNode.stopRecording();
                        removeAudioNodes();
                    }
                    if (oldPage.courseNode != null) {
                        oldPage.courseNode.clearNodeViews();
                        removeCourseNodes();
                    }
                    if (oldPage.textNode != null) {
                        oldPage.textNode.clear();
                        removeTextPointers();
                    }
                    if (this.inEditMode && oldPage.exerciseNode != null) {
                        oldPage.exerciseNode.clearNodes();
                        removeExerciseNodes();
                    }
                }
                touchView.clearZoom();
                touchView.setShareManager(this.shareHelper);
                // The previous page's bitmap is recycled before the new one is loaded, so the
                // TouchView must not draw it again after this point.
                Bitmap imageBitmap = touchView.getImageBitmap();
                if (!(imageBitmap == null || imageBitmap.isRecycled())) {
                    imageBitmap.recycle();
                }
                PageLayout.setPageSize(this.touchView, this.slotWidth, this.slotHeight, pageInfo.width, pageInfo.height);
                Bitmap bitmap = null;
                // A page without a name (a whiteboard) loads no bitmap and is shown as a blank
                // area of the page size.
                if (!TextUtils.isEmpty(pageInfo.name)) {
                    path = resolvePagePath(pageInfo);
                    bitmap = path != null ? BaseUtils.loadBitmap(path, width, height) : null;
                } else {
                    path = null;
                }
                // Scale of the loaded bitmap against the file's full width, e.g. a 2560-wide file
                // loaded 1280 wide gives 0.5. The bounds are read from the resolved path, the file
                // that was loaded.
                float scale = 1.0f;
                if (bitmap != null) {
                    BitmapFactory.Options readBounds = BaseUtils.readBounds(path);
                    if (!(readBounds == null || readBounds.outWidth <= 0)) {
                        scale = ((float) bitmap.getWidth()) / ((float) readBounds.outWidth);
                    }
                }
                // Pages with no stored size take the view or display size worked out above.
                if (pageInfo.width <= 0) {
                    pageInfo.width = width;
                }
                if (pageInfo.height <= 0) {
                    pageInfo.height = height;
                }
                // With a bitmap, it is shown at the computed scale. Without one, a page that has
                // no name or whose path resolved is shown blank; a named page whose path did not
                // resolve is shown blank with the progress bar, which a later showPage that loads
                // an image hides.
                if (!TextUtils.isEmpty(pageInfo.name) || bitmap != null) {
                    if (bitmap != null) {
                        hideProgress();
                        touchView.setImageBitmap(bitmap, scale, -1, -1);
                    } else if (TextUtils.isEmpty(pageInfo.name) || !TextUtils.isEmpty(path)) {
                        hideProgress();
                        touchView.setImageBitmapWidthAndHeight(pageInfo.width, pageInfo.height, -1, -1);
                    } else {
                        touchView.setImageBitmapWidthAndHeight(pageInfo.width, pageInfo.height, -1, -1);
                        showProgress();
                    }
                } else {
                    hideProgress();
                    touchView.setImageBitmapWidthAndHeight(pageInfo.width, pageInfo.height, -1, -1);
                }
                // The stored pen, eraser and mode settings are applied again because the view was
                // reset for the new page.
                touchView.setLineColor(this.penColor);
                touchView.setLineWidth(this.penWidth);
                touchView.setEraserWidth(this.eraserWidth);
                touchView.setDrawMode(this.drawMode);
                touchView.setBackgroundColor(Color.WHITE);
                ImageView imageView = (ImageView) touchView.findViewById(ResourceHelper.getId(this.activity, "video_btn"));
                // The play button appears only on video and audio pages that have a label, which
                // playMedia uses as the media path. It is found by id, created once and reused on
                // later pages.
                if (pageInfo.type.equals(PageInfo.PAGE_TYPE.VIDEO) || pageInfo.type.equals(PageInfo.PAGE_TYPE.AUDIO)) {
                    if (!TextUtils.isEmpty(pageInfo.label)) {
                        if (imageView == null) {
                            imageView = new ImageView(this.activity);
                            imageView.setId(ResourceHelper.getId(this.activity, "video_btn"));
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            // The button wraps its content and is centred in the page view.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            touchView.addView(imageView, layoutParams);
                            imageView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(final View view) {
                                    // The button works only while the view accepts touches, and
                                    // after a tap it is disabled for 1000 ms so that a quick
                                    // second tap cannot start the media twice.
                                    if (SlideEditor.this.touchView.isTouchable()) {
                                        SlideEditor.this.playMedia();
                                        view.setEnabled(false);
                                        view.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                view.setEnabled(true);
                                            }
                                        }, 1000);
                                    }
                                }
                            });
                        }
                        imageView.setImageResource(ResourceHelper.getDrawableId(this.activity, "ecourse_play_icon"));
                    } else if (imageView != null) {
                        touchView.removeView(imageView);
                    }
                } else if (!pageInfo.type.equals(PageInfo.PAGE_TYPE.WHITEBOARD)) {
                    if (imageView != null) {
                        touchView.removeView(imageView);
                    }
                } else if (imageView != null) {
                    touchView.removeView(imageView);
                }
                boolean hasTitle = pageInfo.hasTitle();
                updatePlaybackButton(ResourceHelper.getId(this.activity, "menu_layout"), hasTitle, pageInfo);
                // A page that cannot be edited shows its evaluation text, if any, over the page.
                if (!this.editable) {
                    showOverlay = true;
                } else {
                    showOverlay = false;
                }
                setEditableOverlay(showOverlay);
                if (this.touchView != null) {
                    if (pageInfo.childNode != null) {
                        pageInfo.childNode.restoreChildViews();
                        this.touchView.onAddNewChild();
                    }
                    if (pageInfo.audioNode != null) {
                        pageInfo.audioNode.setShareHelper(this.shareHelper);
                    }
                    // The overlays are added through handler.post, after showPage has returned,
                    // using the page captured in shownPage rather than whatever is current when
                    // the post runs.
                    if (pageInfo.audioNode != null || pageInfo.courseNode != null || pageInfo.textNode != null || (this.inEditMode && pageInfo.exerciseNode != null)) {
                        final PageInfo shownPage = pageInfo;
                        this.handler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (shownPage.audioNode != null) {
                                    shownPage.audioNode.show(SlideEditor.this.activity, SlideEditor.this.touchView, SlideEditor.this.coordinateConverter, SlideEditor.this.editable);
                                }
                                if (shownPage.courseNode != null) {
                                    shownPage.courseNode.addAllNodesClickable(SlideEditor.this.activity, SlideEditor.this.touchView, SlideEditor.this.coordinateConverter, SlideEditor.this.autoRotate);
                                }
                                if (shownPage.textNode != null) {
                                    shownPage.textNode.show(SlideEditor.this.activity, SlideEditor.this.touchView, SlideEditor.this.coordinateConverter, SlideEditor.this.getUserProvider(), SlideEditor.this.editable);
                                }
                                if (SlideEditor.this.inEditMode && shownPage.exerciseNode != null) {
                                    // In read-only mode exercise nodes get the page revision;
                                    // otherwise they get the page's flat index.
                                    if (SlideEditor.this.readOnly) {
                                        shownPage.exerciseNode.show(SlideEditor.this.activity, SlideEditor.this.touchView, SlideEditor.this.coordinateConverter, shownPage.getRevision(), SlideEditor.this.handler);
                                    } else {
                                        shownPage.exerciseNode.show(SlideEditor.this.activity, SlideEditor.this.touchView, SlideEditor.this.coordinateConverter, SlideEditor.this.pageIndexOf(shownPage), SlideEditor.this.handler);
                                    }
                                }
                            }
                        });
                    }
                }
                if (this.thumbAdapter != null) {
                    this.thumbAdapter.notifyDataSetChanged();
                }
                // The thumbnail list is redrawn so the highlight follows the new current page, and
                // both lists scroll to its flat index.
                int pageIndex = pageIndexOf(pageInfo);
                if (this.verticalListView != null) {
                    this.verticalListView.setSelection(pageIndex);
                }
                if (this.horizontalListView != null) {
                    this.horizontalListView.setSelection(pageIndex);
                }
                if (this.shareHelper != null) {
                    // A page named by a bare file name with no "/" is cloned with the resolved
                    // path, so the share manager gets the full path while the stored page keeps
                    // its short name.
                    if (pageInfo.name != null && !pageInfo.name.contains("/") && bitmap != null) {
                        pageInfo = (PageInfo) pageInfo.clone();
                        pageInfo.name = path;
                    }
                    this.shareHelper.syncPage(pageInfo);
                }
            }
        }
    }

    /**
     * Ids 4, 6 and 12 toggle the recorder container, id 5 leaves drawing mode, and every other id
     * is ignored.
     */
    private void onMenuAction(int id) {
        if (id != 4) {
            if (id == 5) {
                applyDrawMode(BasePaintView.MODE_NONE);
                return;
            } else if (id != 6 && id != 12) {
                return;
            }
        }
        toggleRecorderVisibility();
    }

    /**
     * Returns the flat thumbnail index. A top-level page is its 0-based number plus the sub-page
     * counts of the pages before it; a sub page is its parent's index plus its own 1-based number.
     * With A(B1, B2), C: C gives 1 + 2 = 3 and B2 gives 0 + 2 = 2. A null page gives 0.
     */
    private int pageIndexOf(PageInfo pageInfo) {
        int index = 0;
        if (pageInfo != null) {
            if (pageInfo.level == 0) {
                int pageNumberInGroup = pageNumberInGroup(pageInfo) - 1;
                index = 0 + pageNumberInGroup;
                for (int i = 0; i < pageNumberInGroup; i++) {
                    if (this.pages.get(i).subPages != null) {
                        index += this.pages.get(i).subPages.size();
                    }
                }
            } else {
                index = 0 + pageIndexOf(pageInfo.parentPage) + pageNumberInGroup(pageInfo);
            }
        }
        return index;
    }

    private void selectPage(int position) {
        PageInfo page = pageAt(position);
        if (page != null) {
            // Pen-controller state is cleared only in edit mode and only when the page actually
            // changes.
            if (this.editable && page != this.currentPageInfo) {
                getPenController().clear();
            }
            showPage(page, this.currentPageInfo);
        }
    }

    /**
     * Returns the page's 1-based position in its own list, found by identity. When the list is
     * missing or empty, or the page is not in it, the result is 1, the same as for a first page.
     */
    private int pageNumberInGroup(PageInfo pageInfo) {
        List<PageInfo> list = pageInfo.childPages;
        int number = 1;
        if (list != null && list.size() > 0) {
            for (PageInfo sibling : pageInfo.childPages) {
                if (sibling == pageInfo) {
                    return number;
                }
                number++;
            }
        }
        return 1;
    }

    // Maps a flat thumbnail position to a top-level page or one of its sub pages.
    private PageInfo pageAt(int position) {
        // With A(B1, B2), C and position 2: at A the counter moves to 1, and 2 is below 1 + 2, so
        // sub page 2 - 1 = 1, which is B2, is returned. Position 3 skips A's two sub pages,
        // reaching 3 at C. A position past the end gives null.
        if (this.pages != null && this.pages.size() > 0) {
            int pageIdx = 0;
            int flatIndex = 0;
            while (true) {
                if (pageIdx >= this.pages.size()) {
                    break;
                } else if (flatIndex == position) {
                    return this.pages.get(pageIdx);
                } else {
                    flatIndex++;
                    if (position >= (flatIndex + this.pages.get(pageIdx).getSubPageCount()) - 0) {
                        flatIndex += this.pages.get(pageIdx).getSubPageCount() - 0;
                    } else {
                        return this.pages.get(pageIdx).subPages.get((position - flatIndex) + 0);
                    }
                }
                pageIdx++;
            }
        }
        return null;
    }

    /**
     * Without a resolver the stored name is returned as it stands. With one, it gets the 0-based
     * top-level index and the 0-based sub-page index, or -1 for a top-level page; the second sub
     * page of the third page gives (2, 1, name).
     */
    private String resolvePagePath(PageInfo pageInfo) {
        int pageIndex;
        if (!(pageInfo == null || pageInfo.name == null)) {
            String path = pageInfo.name;
            if (this.pathResolver != null) {
                if (pageInfo.level == 0) {
                    pageIndex = pageNumberInGroup(pageInfo) - 1;
                } else {
                    pageIndex = pageNumberInGroup(pageInfo.parentPage) - 1;
                }
                String resolvePath = this.pathResolver.resolvePath(pageIndex, pageInfo.level == 0 ? -1 : pageNumberInGroup(pageInfo) - 1, pageInfo.name);
                LogUtils.logError("", "slideinplayback getPageInfoLocalOrCachePath: " + resolvePath + "\n pageInfo.mPath" + pageInfo.name);
                path = resolvePath;
            }
            return path;
        }
        return null;
    }

    /**
     * Gives "3" for the third top-level page and "3-2" for its second sub page, and an empty
     * string for null; thumbnails show it and persistPage puts it in new file names.
     */
    private String pageLabel(PageInfo pageInfo) {
        if (pageInfo != null) {
            if (pageInfo.level == 0) {
                return "" + pageNumberInGroup(pageInfo);
            }
            return "" + pageNumberInGroup(pageInfo.parentPage) + "-" + pageNumberInGroup(pageInfo);
        }
        return "";
    }

    // Fits the configured aspect ratio into the slot, or falls back to the view size.
    private Point computePageSize() {
        int width = this.touchView.getWidth();
        int height = this.touchView.getHeight();
        if (this.slotHeight > 0 && this.slotWidth > 0) {
            if (this.aspectRatio > 0.0f) {
                // With a 1200 by 900 slot (ratio 1.33): an aspect ratio of 1.0 is not wider, so
                // the page is 900 by 900; a ratio of 2.0 is wider, so the page is 1200 by 600.
                if (!(this.aspectRatio > ((float) this.slotWidth) / this.slotHeight)) {
                    width = (int) (this.slotHeight * this.aspectRatio);
                    height = this.slotHeight;
                } else {
                    height = (int) (this.slotWidth / this.aspectRatio);
                    width = this.slotWidth;
                }
            } else {
                height = this.slotHeight;
                width = this.slotWidth;
            }
        }
        return new Point(width, height);
    }

    private void hideProgress() {
        if (this.progressBar != null && this.progressBar.getVisibility() == View.VISIBLE) {
            this.progressBar.setVisibility(View.GONE);
        }
    }


    private void setupRayMenu() {
        // The menu is built inside the "menu_layout" view of the activity and scaled to 0.8 of its
        // item size.
        FrameLayout frameLayout = (FrameLayout) this.activity.findViewById(ResourceHelper.getId(this.activity, "menu_layout"));
        RayMenu rayMenu = new RayMenu(this.activity, frameLayout);
        rayMenu.setItemViewScale(0.8f);
        if (this.playbackProvider != null) {
            SlideInPlaybackParam playbackParam = this.playbackProvider.getPlaybackParam();
            if (playbackParam != null) {
                // Vertical ids present means both id lists are used; no ids at all means the
                // default items; only horizontal ids means those lists are used as given.
                if (playbackParam.verticalMenuIds != null && playbackParam.verticalMenuIds.length > 0) {
                    addMenuItems(rayMenu, playbackParam.verticalMenuIds, playbackParam.horizontalMenuIds);
                } else if (playbackParam.horizontalMenuIds == null || playbackParam.horizontalMenuIds.length <= 0) {
                    addDefaultMenuItems(rayMenu);
                } else {
                    addMenuItems(rayMenu, playbackParam.verticalMenuIds, playbackParam.horizontalMenuIds);
                }
            }
        }
        RayMenu.MenuItem menuItem = new RayMenu.MenuItem();
        menuItem.id = 0;
        menuItem.icon = ResourceHelper.getDrawableId(this.activity, "ecourse_menu_menu_close");
        rayMenu.addRootItem(menuItem);
        rayMenu.setMenuItemClickListener(this.menuClickListener);
        rayMenu.setAutoCloseAfterClick(false);
        rayMenu.build();
        rayMenu.open();
        this.stateIconView = (ImageView) this.activity.findViewById(ResourceHelper.getId(this.activity, "state_button"));
        this.stateIconView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The state icon carries the menu id of the active tool as its tag. While
                // recordCount is above zero, taps on ids 13, 12 and 16 are ignored and every other
                // id goes to onMenuAction.
                Object tag = view.getTag();
                if (tag != null) {
                    try {
                        int id = ((Integer) tag).intValue();
                        if (SlideEditor.this.recordCount > 0) {
                            if (id == 13 || id == 12 || id == 16) {
                                return;
                            }
                        }
                        SlideEditor.this.onMenuAction(id);
                    } catch (NumberFormatException e) {
                    }
                }
            }
        });
        // The state icon is shrunk by the menu's item scale so it matches the menu items; a 60 px
        // icon becomes 48 px at 0.8. Its layout params must be margin params for the cast.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.stateIconView.getLayoutParams();
        marginLayoutParams.width = (int) (marginLayoutParams.width * rayMenu.getItemViewScale());
        marginLayoutParams.height = (int) (marginLayoutParams.height * rayMenu.getItemViewScale());
        this.stateIconView.setLayoutParams(marginLayoutParams);
        this.iconView = (ImageView) this.activity.findViewById(ResourceHelper.getId(this.activity, "pen_state_button"));
        getPenController().bindIcon(this.iconView);
        this.rayMenu = rayMenu;
    }

    /**
     * Every touch the root layout dispatches reaches dispatchTouch, which ends the thumbnails'
     * delete state when the touch lands outside the list.
     */
    private void setupTouchDispatch() {
        ((SlideLinearLayout) this.activity.findViewById(ResourceHelper.getId(this.activity, "root"))).setOnDispatchTouchListener(new SlideLinearLayout.OnDispatchTouchListener() {

            @Override
            public void onDispatchTouch(MotionEvent motionEvent) {
                SlideEditor.this.dispatchTouch(motionEvent);
            }
        });
    }

    private void insertImagePage(String imagePath) {
        BaseUtils.log("SlideActivity", "insertImagePageToCurrent " + imagePath);
        getPenController().clear();

        if (pages == null) {
            pages = new ArrayList<PageInfo>();
        }

        //Persist current page if necessary.
        if (currentPageInfo != null) {
            // The current page is written first so its drawing is kept before the new page takes
            // over the canvas.
            persistPage(currentPageInfo);
        }

        String ext = imagePath.substring(imagePath.lastIndexOf("."));
        // The image is copied into the temp Pdf folder under a name built from the current millis
        // and the source extension; when copying fails the page is created with a null name and
        // shows blank.
        imagePath = cachePageImage(imagePath, "slidepage_" + System.currentTimeMillis() + ext);
        Point ps = computePageSize();
        PageInfo pageInfo = new PageInfo(PageInfo.PAGE_TYPE.IMAGE, imagePath, ps.x, ps.y);

        // The new page goes after the current one (as a sub page when nestedInsert is set) and is
        // shown with the current page as the one it replaces.
        addPage(currentPageInfo, pageInfo);

        showPage(pageInfo, currentPageInfo);
        currentPageInfo = pageInfo;

        if (pageInfo != null) {
            PageInfo copy = (PageInfo) pageInfo.clone();
            copy.name = persistPage(currentPageInfo);
        }
    }

    /**
     * Resources are loaded by ResourceLoadTask, which is given the current page's flat index and
     * the list; the current page is persisted before the task starts.
     */
    private void insertResources(ArrayList<ResourceInfo> resourceInfos) {
        getPenController().clear();
        //Persist current page if necessary.
        if (currentPageInfo != null) {
            persistPage(currentPageInfo);
        }
        int pageIndex = pageIndexOf(currentPageInfo);

        ResourceLoadTask task = new ResourceLoadTask(pageIndex, resourceInfos);
        task.execute();
    }

    /**
     * Inserts `newPage` after `anchor`, and sets `childPages` to the list it joined, which
     * `pageNumberInGroup` relies on. A null new page does nothing.
     */
    private void addPage(PageInfo anchor, PageInfo newPage) {
        List<PageInfo> list;
        if (newPage != null) {
            // With nested inserts, every new page becomes a sub page (level 1), whatever the
            // anchor.
            if (this.nestedInsert) {
                newPage.level = 1;
            }
            this.mediaActive = true;
            // Without an anchor, the page list is replaced by a new list holding just the new
            // page.
            if (anchor == null) {
                List<PageInfo> arrayList = new ArrayList<>();
                this.pages = arrayList;
                arrayList.add(newPage);
                list = this.pages;
            } else {
                int anchorIndex = 0;
                if (this.nestedInsert) {
                    // A top-level anchor gets the new page as its first sub page; a sub-page
                    // anchor gets it right after itself, because its 1-based number is the 0-based
                    // index of the next slot. Anchored on B1, the page goes in between B1 and B2.
                    if (anchor.level == 0) {
                        if (anchor.subPages == null) {
                            anchor.subPages = new ArrayList<>();
                        }
                        anchor.subPages.add(0, newPage);
                        newPage.parentPage = anchor;
                        list = anchor.subPages;
                    } else if (anchor.parentPage == null) {
                        return;
                    } else {
                        anchor.parentPage.subPages.add(pageNumberInGroup(anchor), newPage);
                        newPage.parentPage = anchor.parentPage;
                        list = anchor.parentPage.subPages;
                    }
                } else {
                    // Without nesting, the page goes after the anchor in the top-level list; when
                    // the anchor is last or is not found, the page is appended.
                    Iterator<PageInfo> it = this.pages.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (it.next() == anchor) {
                            break;
                        } else {
                            anchorIndex++;
                        }
                    }
                    int insertAt = anchorIndex + 1;
                    if (insertAt < this.pages.size()) {
                        this.pages.add(insertAt, newPage);
                    } else {
                        this.pages.add(newPage);
                    }
                    list = this.pages;
                }
            }
            newPage.childPages = list;
        }
    }

    /**
     * Inserts an empty whiteboard page after the current one and shows it. The current page is
     * persisted first; the clone that receives the returned name is not kept.
     */
    private void addWhiteboardPage() {
        getPenController().clear();
        this.mediaActive = true;
        if (this.currentPageInfo != null) {
            ((PageInfo) this.currentPageInfo.clone()).name = persistPage(this.currentPageInfo);
        }
        Point computePageSize = computePageSize();
        // A whiteboard has no image file: its name stays null until persistPage writes its
        // drawing.
        PageInfo pageInfo = new PageInfo(PageInfo.PAGE_TYPE.WHITEBOARD, null, computePageSize.x, computePageSize.y);
        addPage(this.currentPageInfo, pageInfo);
        showPage(pageInfo, this.currentPageInfo);
        this.currentPageInfo = pageInfo;
        if (this.thumbAdapter != null) {
            this.thumbAdapter.notifyDataSetChanged();
        }
    }

    private void playMedia() {
        // Audio layers are released before the player dialog opens, so page recordings stop while
        // the media plays.
        releaseMedia();
        VideoAudioPlayDialog.MEDIA_TYPE mediaType = VideoAudioPlayDialog.MEDIA_TYPE.VIDEO;
        if (this.currentPageInfo.type.equals(PageInfo.PAGE_TYPE.AUDIO)) {
            mediaType = VideoAudioPlayDialog.MEDIA_TYPE.AUDIO;
        }
        // The page label holds the media path and the page name holds the cover image path.
        String mediaPath = this.currentPageInfo.label;
        String coverPath = this.currentPageInfo.name;
        // With a path resolver, a relative media path is joined under courseDir/Video/ and the
        // cover under courseDir/Pdf/; a media path starting with "http" is left as it is.
        if (!(this.pathResolver == null || mediaPath == null)) {
            if (!mediaPath.startsWith("http")) {
                mediaPath = BaseUtils.joinPath(BaseUtils.joinPath(this.courseDir, "/Video/"), this.currentPageInfo.label);
            }
            coverPath = BaseUtils.joinPath(BaseUtils.joinPath(this.courseDir, "/Pdf/"), this.currentPageInfo.name);
        }
        VideoAudioPlayDialog videoAudioPlayDialog = new VideoAudioPlayDialog(this.activity, mediaPath, coverPath, null, null, mediaType, true);
        videoAudioPlayDialog.setShareManager(this.shareHelper);
        videoAudioPlayDialog.show();
    }

    /**
     * Recursively moves temp page images into `targetPdfDir` and temp recordings into
     * `targetAudioDir`, replacing same-named targets. Pages with no name that are not whiteboards
     * are skipped together with their audio and sub pages.
     */
    private void moveMediaFiles(String targetPdfDir, String targetAudioDir, List<PageInfo> pageList) {
        int i = 0;
        while (i < pageList.size()) {
            PageInfo pageInfo = pageList.get(i);
            if (pageInfo.name != null || pageInfo.type.equals(PageInfo.PAGE_TYPE.WHITEBOARD)) {
                if (pageInfo.name != null) {
                    File file = new File(pageInfo.name);
                    // Only files inside the temp Pdf folder are moved; pages already pointing
                    // elsewhere keep their paths.
                    if (file.exists() && pageInfo.name.contains(this.pdfDir)) {
                        File target = new File(targetPdfDir, file.getName());
                        if (target.exists()) {
                            target.delete();
                        }
                        file.renameTo(target);
                        pageInfo.name = target.getPath();
                    }
                }
                if (pageInfo.audioNode != null) {
                    for (AudioRecorderNode audioRecorderNode : pageInfo.audioNode.getNodes()) {
                        if (!audioRecorderNode.isDeleted()) {
                            // Only recordings inside the temp audio folder are moved; one whose
                            // file no longer exists is marked deleted instead.
                            if (audioRecorderNode.getPath() != null && audioRecorderNode.getPath().contains(this.lastTag)) {
                                File audioFile = new File(audioRecorderNode.getPath());
                                if (audioFile.exists()) {
                                    File audioTarget = new File(targetAudioDir, audioFile.getName());
                                    if (audioTarget.exists()) {
                                        audioTarget.delete();
                                    }
                                    audioFile.renameTo(audioTarget);
                                    audioRecorderNode.setPath(audioTarget.getPath());
                                } else {
                                    audioRecorderNode.setDeleted(true);
                                }
                            }
                        } else if (!(audioRecorderNode.getPath() == null || !audioRecorderNode.getPath().contains(this.courseDir))) {
                            BaseUtils.deleteFile(audioRecorderNode.getPath());
                        }
                    }
                }
                if (pageInfo.subPages != null && pageInfo.subPages.size() > 0) {
                    moveMediaFiles(targetPdfDir, targetAudioDir, pageInfo.subPages);
                }
            }
            i++;
        }
    }

    @Override
    protected void onLoadProgress(int position, int startIndex) {
        // When the first resource of a batch arrives (position 0), the page after the current one,
        // which is where addPage put it, is shown.
        if (position == 0) {
            PageInfo pageAt = pageAt(pageIndexOf(this.currentPageInfo) + 1);
            if (pageAt != null) {
                showPage(pageAt, this.currentPageInfo);
            }
        }
        if (this.thumbAdapter != null) {
            this.thumbAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isMediaActive() {
        // Changes are ORed from the audio and text layers of every top-level page and its sub
        // pages, from the current paint layer, and from mediaActive. The non-short-circuit |=
        // visits every layer, so every audio layer gets release called even after a change is
        // found.
        boolean changed;
        if (this.pages == null || this.pages.size() <= 0) {
            changed = false;
        } else {
            changed = false;
            for (int i = 0; i < this.pages.size(); i++) {
                PageInfo pageInfo = this.pages.get(i);
                if (pageInfo.audioNode != null) {
                    changed |= pageInfo.audioNode.hasChanges();
                    pageInfo.audioNode.release();
                }
                if (pageInfo.textNode != null) {
                    changed |= pageInfo.textNode.hasEdits();
                }
                if (pageInfo.subPages != null && pageInfo.subPages.size() > 0) {
                    for (PageInfo subPage : pageInfo.subPages) {
                        if (subPage.audioNode != null) {
                            changed |= subPage.audioNode.hasChanges();
                            subPage.audioNode.release();
                        }
                        if (subPage.textNode != null) {
                            changed |= subPage.textNode.hasEdits();
                        }
                    }
                }
            }
        }
        return changed | (this.touchView != null && this.touchView.getPaintView() != null && this.touchView.getPaintView().isEdited()) | this.mediaActive;
    }

    /**
     * Saves without the dialog: after a 100 ms delay, SaveTask runs with the callback, which gets
     * true when the task completes and false when it is cancelled; no save message is posted.
     */
    public void saveAsync(ValueCallback2<Boolean> callback) {
        this.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                new SaveTask(callback).execute(new Void[0]);
            }
        }, 100);
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setSaveDescription(String description) {
        this.saveDescription = description;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /**
     * Besides storing the flag, this rebinds the pen icon, hides the tool container and shows a
     * watermark and the evaluation overlay when editing is off.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        this.iconView = (ImageView) this.activity.findViewById(ResourceHelper.getId(this.activity, "pen_state_button"));
        getPenController().bindIcon(this.iconView);
        getPenController().setEditable(this.editable);
        if (this.containerLayout != null) {
            this.containerLayout.setVisibility(this.editable ? View.VISIBLE : View.GONE);
        }
        if (this.touchView != null) {
            this.touchView.showWatermark(!this.editable);
        }
        setEditableOverlay(!this.editable);
    }

    @Override
    protected void onCameraAction() {
        launchCamera();
    }

    @Override
    protected void onMaterialAction(int type) {
        if (this.playbackProvider != null) {
            this.playbackProvider.onPlaybackEvent(type);
        }
    }

    public void loadEvaluate(int serverType, String response) {
        if (!TextUtils.isEmpty(response)) {
            this.evaluateResults = EvaluateManager.parseResponse(serverType, response);
        }
    }

    @Override
    protected void switchDrawTool(int type) {
        super.switchDrawTool(type);
        // After the base class switches tools, the state icon is reset to the current pen color,
        // as onColorChange does.
        if (this.penSettingView != null) {
            int penColorIndex = this.penSettingView.getPenColorIndex();
            int res = ResourceHelper.getArrayId(this.activity, "pen_color_state_icons");
            int[] icons = BaseUtils.getColorStateIcons(this.activity, res);
            this.stateIconView.setImageResource(icons[penColorIndex]);
        }
    }

    public void setNestedInsert(boolean nestedInsert) {
        this.nestedInsert = nestedInsert;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void checkAndSave() {
        // The current page is persisted first. The dialog is skipped, and the save message posted
        // with finish set, when the editor is not editable, or when nothing changed and the course
        // type is not 18; isMediaActive also releases every audio layer.
        flushEdits();
        if (!this.editable || !isMediaActive() && !(BaseUtils.getCourseType(this.courseDir) == 18)) {
            saveAndFinish();
        } else {
            showSaveDialog();
        }
    }

    public void setPlaybackProvider(PlaybackProvider playbackProvider) {
        this.playbackProvider = playbackProvider;
    }

    @Override
    protected void onWhiteboardAction() {
        addWhiteboardPage();
    }

    public void saveCurrentIfNeeded() {
        // Only a page with no file yet, such as a new whiteboard, is written here, and only when
        // its paint, audio or text layer has changes.
        if (this.currentPageInfo != null && this.currentPageInfo.name == null && hasPendingEdits()) {
            persistPage(this.currentPageInfo);
        }
    }

    public void setSaveTitle(String title) {
        this.saveTitle = title;
    }

    public void setThumbQuery(String query) {
        this.thumbQuery = query;
    }

    /**
     * The edit binding: no path resolver and no progress bar, with the panel container, the tool
     * container and the state icon supplied.
     */
    public void setupViews(TouchView touchView, List<PageInfo> list, String courseDir, ViewGroup container,
                           DragSortListView verticalListView, DragSortHListView horizontalListView,
                           FrameLayout frameLayout, ImageView imageView, int slotWidth, int slotHeight) {
        bindViews(touchView, list, courseDir, container, verticalListView, horizontalListView, frameLayout, imageView,
                slotWidth, slotHeight, null, null);
    }

    /**
     * Replaces the stored name with the resolved path; a page with no name ends up with a null
     * name.
     */
    public void resolvePageName(PageInfo pageInfo) {
        if (pageInfo != null) {
            pageInfo.name = resolvePagePath(pageInfo);
        }
    }

    /**
     * The playback binding: no panel container, tool container or state icon, so bindViews builds
     * no ray menu, and pages resolve through the given resolver.
     */
    public void setupPlaybackViews(TouchView touchView, List<PageInfo> list, String courseDir,
                                   DragSortListView verticalListView, DragSortHListView horizontalListView,
                                   PathResolver pathResolver, ProgressBar progressBar, int slotWidth, int slotHeight) {
        bindViews(touchView, list, courseDir, null, verticalListView, horizontalListView, null, null,
                slotWidth, slotHeight, pathResolver, progressBar);
    }

    public boolean isSaved() {
        return this.saved;
    }

    /**
     * The evaluation text is shown only when asked to and when the current page has a non-empty
     * result; in every other case the view is hidden.
     */
    protected void setEditableOverlay(boolean show) {
        TextView textView = findEvaluateView();
        if (textView != null) {
            if (show) {
                EvaluateResult evaluateResult = currentEvaluation();
                if (!EvaluateResult.isEmptyResult(evaluateResult)) {
                    textView.setText(EvaluateTextUtils.formatResult(evaluateResult));
                    textView.setVisibility(View.VISIBLE);
                    return;
                }
            }
            textView.setVisibility(View.GONE);
        }
    }

    public void dispatchTouch(MotionEvent motionEvent) {
        View dragSortListView = this.verticalListView;
        View dragSortHListView = this.horizontalListView;
        // The horizontal list is checked when present, otherwise the vertical one; thumbAdapter
        // must have been created by bindViews before any touch arrives.
        if (dragSortHListView != null) {
            dragSortListView = dragSortHListView;
        }
        if (this.thumbAdapter.getDeleteStatus()) {
            Rect rect = new Rect();
            dragSortListView.getDrawingRect(rect);
            int[] location = new int[2];
            dragSortListView.getLocationOnScreen(location);
            dragSortListView.getLocationInWindow(location);
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this.activity);
            rect.left = location[0];
            rect.top = location[1] - statusBarHeight;
            rect.right += location[0];
            rect.bottom += location[1];
            // A touch outside the list's screen rectangle turns the delete icons off, so delete
            // state ends once the user touches elsewhere.
            if (!rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                this.thumbAdapter.setDeleteStatus(false);
                this.thumbAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onStart() {
    }

    public void refreshCurrentPage() {
        // Passing null as the old page makes showPage reload even the same page and skip
        // persisting and tearing down an old page.
        showPage(this.currentPageInfo, null);
    }

    /**
     * Persists the current page and removes all its overlay views, the same teardown showPage does
     * for a page being left, but loads nothing.
     */
    public void reloadCurrentPage() {
        persistPage(this.currentPageInfo);
        if (this.currentPageInfo.childNode != null) {
            this.currentPageInfo.childNode.removeAllChildViews();
        }
        if (this.currentPageInfo.audioNode != null) {
            this.currentPageInfo.audioNode.release();
            this.currentPageInfo.audioNode.stopRecording();
            removeAudioNodes();
        }
        if (this.currentPageInfo.courseNode != null) {
            this.currentPageInfo.courseNode.clearNodeViews();
            removeCourseNodes();
        }
        if (this.currentPageInfo.textNode != null) {
            this.currentPageInfo.textNode.clear();
            removeTextPointers();
        }
        if (this.inEditMode && this.currentPageInfo.exerciseNode != null) {
            this.currentPageInfo.exerciseNode.clearNodes();
            removeExerciseNodes();
        }
    }

    /**
     * Returns the 1-based top-level number; a sub page reports its parent's number, and no page or
     * a sub page without a parent gives 0.
     */
    public int currentPageNumber() {
        PageInfo pageInfo;
        int number = 0;
        if (this.currentPageInfo != null) {
            if (this.currentPageInfo.level == 0) {
                pageInfo = this.currentPageInfo;
            } else if (this.currentPageInfo.parentPage == null) {
                return 0;
            } else {
                pageInfo = this.currentPageInfo.parentPage;
            }
            number = pageNumberInGroup(pageInfo);
        }
        return number;
    }

    protected EvaluateResult currentEvaluation() {
        // Results are matched by flat page index; an index at or past the end of the list gives
        // null.
        if (!(this.evaluateResults == null || this.evaluateResults.size() <= 0 || currentPageIndex() < 0)) {
            int currentPageIndex = currentPageIndex();
            if (currentPageIndex < this.evaluateResults.size()) {
                return this.evaluateResults.get(currentPageIndex);
            }
        }
        return null;
    }

    public int currentPageIndex() {
        return pageIndexOf(this.currentPageInfo);
    }

    public void showNextPage() {
        PageInfo nextPage = findAdjacentPage(this.currentPageInfo, true);
        if (nextPage != null) {
            showPage(nextPage, this.currentPageInfo);
        }
    }

    protected TextView findEvaluateView() {
        return (TextView) this.activity.findViewById(ResourceHelper.getId(this.activity, "evaluate_result"));
    }

    /**
     * Direction 1 goes back; any other value goes forward. Pen-controller state is cleared first
     * in both cases.
     */
    public void turnPage(int direction) {
        getPenController().clear();
        if (1 == direction) {
            showPreviousPage();
        } else {
            showNextPage();
        }
    }

    public void showPreviousPage() {
        PageInfo previousPage = findAdjacentPage(this.currentPageInfo, false);
        if (previousPage != null) {
            showPage(previousPage, this.currentPageInfo);
        }
    }

    /**
     * Counts top-level pages plus their sub pages, which is the thumbnail count; A(B1, B2), C
     * gives 4.
     */
    public int totalPageCount() {
        int count = 0;
        if (this.pages != null) {
            for (PageInfo pageInfo : this.pages) {
                count++;
                if (pageInfo.subPages != null) {
                    count += pageInfo.subPages.size();
                }
            }
        }
        return count;
    }

    /**
     * Calls release on the audio layer of every top-level page and sub page.
     */
    public void releaseMedia() {
        if (this.pages != null && this.pages.size() > 0) {
            for (int i = 0; i < this.pages.size(); i++) {
                PageInfo pageInfo = this.pages.get(i);
                if (pageInfo.audioNode != null) {
                    pageInfo.audioNode.release();
                }
                if (pageInfo.subPages != null && pageInfo.subPages.size() > 0) {
                    for (PageInfo subPage : pageInfo.subPages) {
                        if (subPage.audioNode != null) {
                            subPage.audioNode.release();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void resetState() {
        // Leaves drawing mode, hides the panels and clears both one-shot placement flags.
        applyDrawMode(BasePaintView.MODE_NONE);
        hideViews();
        this.textPointerMode = false;
        this.audioRecordMode = false;
    }

    @Override
    public PageInfo getCurrentPage() {
        return this.currentPageInfo;
    }

    @Override
    public User getCurrentUser() {
        SlideInPlaybackParam playbackParam;
        // Null when there is no provider or it returns no parameters.
        if (!(this.playbackProvider == null || (playbackParam = this.playbackProvider.getPlaybackParam()) == null)) {
            return playbackParam.user;
        }
        return null;
    }

    /**
     * Fills the panel area with a new eraser panel at the current eraser width.
     */
    @Override
    public void enterSlideMode() {
        PenClearSettingView penClearSettingView = new PenClearSettingView(this.activity, this.eraserWidth, this.eraserSettingHandler);
        this.rootView.removeAllViews();
        this.rootView.addView(penClearSettingView);
        this.rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the panel area with a new pen panel; it is kept in penSettingView so later color
     * changes can read its color index.
     */
    @Override
    public void enterPaintMode() {
        PenSettingView settingView = new PenSettingView(this.activity, this.penWidth, this.penColor, this.penSettingHandler);
        this.rootView.removeAllViews();
        this.rootView.addView(settingView);
        this.rootView.setVisibility(View.VISIBLE);
        this.penSettingView = settingView;
    }

    /**
     * Looks only at the current page: its audio and text layers and the paint layer on screen.
     * Other pages' changes are not counted.
     */
    public boolean hasPendingEdits() {
        boolean edited;
        boolean paintEdited;
        if (this.currentPageInfo != null) {
            edited = false | (this.currentPageInfo.audioNode != null ? this.currentPageInfo.audioNode.hasChanges() : false) | (this.currentPageInfo.textNode != null ? this.currentPageInfo.textNode.hasEdits() : false);
            if (this.touchView == null || this.touchView.getPaintView() == null || !this.touchView.getPaintView().isEdited()) {
                paintEdited = false;
            } else {
                paintEdited = true;
            }
            edited |= paintEdited;
        } else {
            edited = false;
        }
        return edited;
    }

    public void refreshEvaluateResults() {
        // The thumbnails are redrawn when a result list arrives, so their evaluation labels
        // update.
        requestEvaluateResults(new EvaluateTextUtils.OnResultListener() {
            @Override
            public void onResult(List<String> list) {
                if (list != null && SlideEditor.this.thumbAdapter != null) {
                    SlideEditor.this.thumbAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Request codes: 12 camera (as in `launchCamera`), 14 picked images, 18 image for the audio
     * layer, 13 resource list, 20 jump to page.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 12) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            String path = null;
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    path = ImageUtils.getPathFromUri(this.activity, data);
                }
            }
            // Some camera apps return no Uri, so the file the camera was asked to write is used
            // when it exists; with neither, nothing happens.
            if (path == null && this.cameraPhotoPath != null && new File(this.cameraPhotoPath).exists()) {
                path = this.cameraPhotoPath;
            }
            if (path == null) {
                return;
            }
            final String imagePath = path;
            // Each insert is posted with a 10 ms delay instead of running inside the result
            // callback.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SlideEditor.this.insertImagePage(imagePath);
                }
            }, 10);
        } else if (requestCode == 14) {
            if (resultCode == Activity.RESULT_OK) {
                // Each picked image becomes a ResourceInfo of type 2, which loadResource turns
                // into an image page.
                ArrayList mediaInfos = intent.getParcelableArrayListExtra("pic_img_result");
                if (mediaInfos != null && mediaInfos.size() > 0) {
                    final ArrayList<ResourceInfo> resourceInfos = new ArrayList<>();
                    for (int i = 0; i < mediaInfos.size(); i++) {
                        ResourceInfo resourceInfo = new ResourceInfo();
                        resourceInfo.setType(2);
                        resourceInfo.setImgPath(((MediaInfo) mediaInfos.get(i)).mPath);
                        resourceInfos.add(resourceInfo);
                    }
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SlideEditor.this.insertResources(resourceInfos);
                        }
                    }, 10);
                }
            }
        } else if (requestCode == AudioRecorder.REQUEST_PAGE_AUDIO) {
            // Only the current page's audio layer handles this result: the first picked image is
            // passed on, and a cancelled or empty pick ends in cancelImagePick.
            PageInfo pageInfo = this.currentPageInfo;
            if (pageInfo.audioNode != null) {
                boolean picked = false;
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList mediaInfos = intent.getParcelableArrayListExtra("pic_img_result");
                    if (mediaInfos != null && mediaInfos.size() > 0) {
                        pageInfo.audioNode.onImagePicked(((MediaInfo) mediaInfos.get(0)).mPath);
                        picked = true;
                    }
                }
                if (!picked) {
                    pageInfo.audioNode.cancelImagePick();
                }
            }
        } else if (requestCode == 13) {
            if (intent == null) {
                return;
            }
            final ArrayList resourceInfos = intent.getParcelableArrayListExtra("resourseInfoList");
            if (resourceInfos == null || resourceInfos.size() <= 0) {
                return;
            }
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SlideEditor.this.insertResources(resourceInfos);
                }
            }, 10);
        } else if (requestCode == 20) {
            if (intent != null && intent.hasExtra("pageIndex")) {
                // The extra holds a flat page index; the current index is the default when the
                // value is missing.
                selectPage(intent.getIntExtra("pageIndex", currentPageIndex()));
            }
        }
    }

    /**
     * Stops all audio layers, then writes the current page's drawing.
     */
    public void flushEdits() {
        releaseMedia();
        persistPage(this.currentPageInfo);
    }

    /**
     * Resets mediaActive, the paint layer's edited flag and every audio layer's changed flag, so
     * isMediaActive reports no changes until the next edit; text-layer edits are not reset here.
     */
    public void clearEdits() {
        this.mediaActive = false;
        this.touchView.getPaintView().setEdited(false);
        if (this.pages != null && this.pages.size() > 0) {
            for (int i = 0; i < this.pages.size(); i++) {
                PageInfo pageInfo = this.pages.get(i);
                if (pageInfo.audioNode != null) {
                    pageInfo.audioNode.setChanged(false);
                    pageInfo.audioNode.release();
                }
                if (pageInfo.subPages != null && pageInfo.subPages.size() > 0) {
                    for (PageInfo subPage : pageInfo.subPages) {
                        if (subPage.audioNode != null) {
                            subPage.audioNode.setChanged(false);
                            subPage.audioNode.release();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void loadResource(ResourceInfo resourceInfo, int position, boolean overwrite) {
        getPenController().clear();
        if (this.pages == null) {
            this.pages = new ArrayList<>();
        }
        String imgPath = resourceInfo.getImgPath();
        // The extension runs from the last dot, with any query string cut off: ".../a.png?x=1"
        // gives ".png". An empty path or extension falls back to ".jpg".
        String extension = !TextUtils.isEmpty(imgPath) ? imgPath.substring(imgPath.lastIndexOf(".")) : null;
        if (!TextUtils.isEmpty(extension) && extension.contains("?")) {
            extension = extension.substring(0, extension.indexOf("?"));
        }
        if (TextUtils.isEmpty(extension)) {
            extension = ".jpg";
        }
        String fileName = "slidepage_" + System.currentTimeMillis() + extension;
        PageInfo pageInfo = null;
        // Type 2 makes an image page from the cached copy; type 4 makes a video page whose media
        // path is the resource path and whose cover is the cached image. Other types leave the
        // page null, which addPage ignores.
        if (resourceInfo.getType() == 2) {
            imgPath = cachePageImage(imgPath, fileName);
            Point computePageSize = computePageSize();
            pageInfo = new PageInfo(PageInfo.PAGE_TYPE.IMAGE, imgPath, computePageSize.x, computePageSize.y);
        } else if (resourceInfo.getType() != 3 && resourceInfo.getType() == 4) {
            String thumbPath = cachePageImage(imgPath, fileName);
            Point computePageSize = computePageSize();
            pageInfo = new PageInfo(PageInfo.PAGE_TYPE.VIDEO, resourceInfo.getResourcePath(), thumbPath, computePageSize.x, computePageSize.y);
        }
        addPage(this.currentPageInfo, pageInfo);
    }

    /**
     * Reinstalls both touch listeners, which bindViews skips for a course folder it cannot use,
     * and reloads the current page.
     */
    public void enableTouch() {
        this.touchView.setTouchable(true);
        this.touchView.setGestureListener(this.gestureListener);
        this.touchView.setTouchDownListener(this.touchDownListener);
        refreshCurrentPage();
    }

    public interface PlaybackProvider {
        void onPlaybackEvent(int event);

        SlideInPlaybackParam getPlaybackParam();
    }

    /**
     * Indexes are 0-based; the sub-page index is -1 for a top-level page.
     */
    public interface PathResolver {
        String resolvePath(int pageIndex, int subPageIndex, String path);
    }

    /**
     * Rows are flat page positions mapped through pageAt, so getItem and getItemId carry no data.
     */
    private class ThumbnailAdapter extends DragSortDeleteAdapter {
        LayoutInflater inflater = null;
        DragSortDeleteAdapter.DragSortDeleteHandler deleteHandler = new DragSortDeleteAdapter.DragSortDeleteHandler() {

            @Override
            public void onDeleteItem(final int position) {
                // Deletion is refused, with a one-button notice, while the top-level list holds at
                // most one page.
                if (SlideEditor.this.pages.size() <= 1) {
                    final DialogHelper.WarningDialog dismissButton = DialogHelper.create(SlideEditor.this.activity).setStyle(ResourceHelper.getStyleId(SlideEditor.this.activity, "normal_dialog"), false, 0.65f, 0.0f);


                    dismissButton.setContent(ResourceHelper.getString(SlideEditor.this.activity, "delete_only_onepage"));

                    dismissButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dismissButton.dismiss();
                        }

                    });
                    return;
                }
                final DialogHelper.WarningDialog twoButtons = DialogHelper.create(SlideEditor.this.activity).twoButtons();
                twoButtons.setContent(ResourceHelper.getString(SlideEditor.this.activity, "delete_query"));
                twoButtons.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (view.getId() == ResourceHelper.getId(SlideEditor.this.activity, "confirm")) {
                            int nextIndex;
                            // The page to show next is the one after the deleted page and its sub
                            // pages, or the one before it when nothing follows; e.g. of 3, deleting
                            // 2 shows 1.
                            PageInfo target = SlideEditor.this.pageAt(position);
                            int after = position + 1 + (target.level == 0 ? target.getSubPageCount() : 0);
                            if (after < SlideEditor.this.totalPageCount()) {
                                nextIndex = after;
                            } else {
                                nextIndex = position - 1;
                            }
                            PageInfo pageAt = SlideEditor.this.pageAt(nextIndex);
                            // The replacement page is shown before the removal, so the page being
                            // left is persisted while it is still in its list.
                            if (!(pageAt == null || pageAt == SlideEditor.this.currentPageInfo)) {
                                SlideEditor.this.showPage(pageAt, SlideEditor.this.currentPageInfo);
                            }
                            // Removal takes the page out of the list that holds it.
                            if (target.level == 0) {
                                SlideEditor.this.pages.remove(target);
                            } else {
                                target.childPages.remove(target);
                            }
                            SlideEditor.this.thumbAdapter.notifyDataSetChanged();
                            SlideEditor.this.setMediaActive(true);
                        }
                        twoButtons.dismiss();
                    }
                });
            }
        };
        int thumbSize;

        public ThumbnailAdapter(Context context, int deleteIconResId, RelativeLayout.LayoutParams layoutParams, int thumbSize) {
            super(context, deleteIconResId, layoutParams);
            this.thumbSize = thumbSize;
        }

        @Override
        public int getCount() {
            return SlideEditor.this.totalPageCount();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            int width;
            int thumbHeight;
            PageInfo page = SlideEditor.this.pageAt(position);
            // Rows are reused; a new one is built by the base class at the adapter's thumbnail
            // size.
            if (view == null) {
                if (this.inflater == null) {
                    this.inflater = LayoutInflater.from(SlideEditor.this.activity);
                }
                view = createConvertView(position, this.thumbSize);
            }
            view.setTag(ResourceHelper.getId(SlideEditor.this.activity, "tag_dragsortlist"), Integer.valueOf(position));
            setDeleteView(view, position);
            View deleteIcon = view.findViewById(ResourceHelper.getId(SlideEditor.this.activity, "delete_icon"));
            deleteIcon.setTag(Integer.valueOf(position));
            // Thumbnails keep the A4 aspect ratio (210 x 297)
            if (this.thumbSize == ResourceHelper.getIntegerId(SlideEditor.this.activity, "ecourse_thumb_item_h")) {
                width = SlideEditor.this.verticalListView.getWidth();
                thumbHeight = (width * 210) / 297;
            } else {
                int height = SlideEditor.this.horizontalListView.getHeight();
                thumbHeight = height;
                width = (height * 210) / 297;
            }
            View thumbBody = view.findViewById(ResourceHelper.getId(SlideEditor.this.activity, "thumb_body"));
            ViewGroup.LayoutParams layoutParams = thumbBody.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = thumbHeight;
            thumbBody.setLayoutParams(layoutParams);
            ImageView imageView = (ImageView) view.findViewById(ResourceHelper.getId(SlideEditor.this.activity, "thumb"));
            TextView textView = (TextView) view.findViewById(ResourceHelper.getId(SlideEditor.this.activity, "page"));
            ImageView playIcon = (ImageView) view.findViewById(ResourceHelper.getId(SlideEditor.this.activity, "play_icon"));
            float dimension = SlideEditor.this.activity.getResources().getDimension(ResourceHelper.getDimenId(SlideEditor.this.activity, "thumb_long"));
            ImageLoaderHelper.DisplayParams displayParams = new ImageLoaderHelper.DisplayParams();
            displayParams.cacheInMemory = true;
            displayParams.cacheOnDisc = true;
            displayParams.width = (int) dimension;
            displayParams.height = (int) dimension;
            displayParams.placeholderResId = ResourceHelper.getDrawableId(SlideEditor.this.activity, "whiteboard_color");
            String thumbPath = null;
            // With a path resolver, thumbnails come from courseDir/Thumb/ under the page name;
            // otherwise the page name is used as the thumbnail path, which is null for an unsaved
            // whiteboard.
            if (SlideEditor.this.pathResolver != null) {
                if (page.name != null) {
                    thumbPath = BaseUtils.joinPath(BaseUtils.joinPath(SlideEditor.this.courseDir, "Thumb"), page.name);
                }
            } else {
                thumbPath = page.name;
            }
            // A remote thumbnail path p becomes "p?" followed by thumbQuery; local paths and an
            // empty query leave it unchanged.
            if (!(TextUtils.isEmpty(thumbPath) || !(thumbPath.startsWith("http://") || thumbPath.startsWith("https://")) || TextUtils.isEmpty(SlideEditor.this.thumbQuery))) {
                thumbPath = thumbPath + "?" + SlideEditor.this.thumbQuery;
            }
            ImageLoaderHelper.displayImageWithParams(thumbPath, imageView, displayParams);
            textView.setText(SlideEditor.this.pageLabel(page));
            // Audio and video pages show the play icon only when their label, the media path, is
            // set.
            if (page.type.equals(PageInfo.PAGE_TYPE.AUDIO)) {
                if (TextUtils.isEmpty(page.label)) {
                    playIcon.setVisibility(View.GONE);
                } else {
                    playIcon.setVisibility(View.VISIBLE);
                    playIcon.setImageResource(ResourceHelper.getDrawableId(SlideEditor.this.activity, "ecourse_play_icon"));
                }
            } else if (page.type.equals(PageInfo.PAGE_TYPE.VIDEO)) {
                if (TextUtils.isEmpty(page.label)) {
                    playIcon.setVisibility(View.GONE);
                } else {
                    playIcon.setVisibility(View.VISIBLE);
                    playIcon.setImageResource(ResourceHelper.getDrawableId(SlideEditor.this.activity, "ecourse_play_icon"));
                }
            } else {
                playIcon.setVisibility(View.GONE);
            }
            TextView evaluateLabel = (TextView) view.findViewById(ResourceHelper.getId(SlideEditor.this.activity, "evaluate_label"));
            if (evaluateLabel != null) {
                // The evaluation label appears only when recording is allowed and the page has an
                // evaluation result.
                if (SlideEditor.this.isAllowRecord() && !TextUtils.isEmpty(SlideEditor.this.getEvaluateResult(position))) {
                    evaluateLabel.setVisibility(View.VISIBLE);
                } else {
                    evaluateLabel.setVisibility(View.GONE);
                }
            }
            // The row of the current page gets the highlight background; every other row gets a
            // transparent one.
            if (page == SlideEditor.this.currentPageInfo) {
                view.setBackgroundResource(ResourceHelper.getDrawableId(SlideEditor.this.activity, "thumb_item_hl_bg"));
            } else {
                view.setBackgroundResource(ResourceHelper.getDrawableId(SlideEditor.this.activity, "transparent_background"));
            }
            return view;
        }

        @Override
        protected boolean isDeletable(int i) {
            // The same answer for every row: deleting needs both editable and deletable.
            return SlideEditor.this.editable && SlideEditor.this.deletable;
        }
    }

    private class SaveTask extends AsyncTask<Void, Void, Void> {
        ValueCallback2<Boolean> callback;
        boolean sendOperation;

        public SaveTask(ValueCallback2<Boolean> callback) {
            this.callback = callback;
        }

        /**
         * The head image is written only when something changed; files are moved and pages
         * exported in every case.
         */
        @Override
        protected Void doInBackground(Void... voidArr) {
            if (SlideEditor.this.isMediaActive()) {
                SlideEditor.this.saveHeadImage();
            }
            SlideEditor.this.saveAsyncPages();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // With a callback, only the callback is told; without one, the save message is posted
            // with the dialog's send flag.
            if (this.callback != null) {
                this.callback.accept(true);
            } else {
                SlideEditor.this.saveAndClose(this.sendOperation);
                super.onPostExecute(result);
            }
        }

        public void setSendOperation(boolean sendOperation) {
            this.sendOperation = sendOperation;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (this.callback != null) {
                this.callback.accept(false);
            }
        }
    }

    // ---- Settings and entry points the playback screen uses ----

    /** Resolves page files to the local cache by page and sub-page index. */
    public abstract static class LocalPathProvider implements PathResolver {
        public abstract String getLocalCachePath(int pageIndex, int subPageIndex, String path);

        @Override
        public String resolvePath(int pageIndex, int subPageIndex, String path) {
            return getLocalCachePath(pageIndex, subPageIndex, path);
        }
    }

    /**
     * Playback settings; the setters below only store them.
     */
    private boolean interactive = true;
    private int playbackSpeed;
    private boolean autoPlay;
    private String evaluateResId;
    private boolean evaluateMarkEnabled;
    private boolean showExerciseNode;
    private boolean showExerciseButton;
    private int startPageIndex;
    private boolean editExercise;
    private SlideManager.SlideSavedCallback slideSavedCallback;

    /**
     * These forward to the base class's setters under other names.
     */
    public void setTitle(String title) {
        setSaveTitle(title);
    }

    public void setCourseDescription(String description) {
        setSaveDescription(description);
    }

    public void setOrientation(int orientation) {
        setScreenOrientation(orientation);
    }

    public void setPenStatusHelper(PenStatusHelper helper) {
        setPenController(helper);
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setPlaybackSpeed(int speed) {
        this.playbackSpeed = speed;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setEvaluateResId(String resId) {
        this.evaluateResId = resId;
    }

    public void setEvaluateMarkEnabled(boolean enabled) {
        this.evaluateMarkEnabled = enabled;
    }

    public void loadEvaluateResults() {
        refreshEvaluateResults();
    }

    public void setShowExerciseNode(boolean show) {
        this.showExerciseNode = show;
    }

    public void setShowExerciseButton(boolean show) {
        this.showExerciseButton = show;
    }

    /** The page to show first. */
    public void setPageIndex(int pageIndex) {
        this.startPageIndex = pageIndex;
    }

    public int getPageIndex() {
        return startPageIndex;
    }

    public void setEditExercise(boolean editExercise) {
        this.editExercise = editExercise;
    }

    public void setSlideSavedCallback(SlideManager.SlideSavedCallback callback) {
        this.slideSavedCallback = callback;
    }

    public SlideManager.SlideSavedCallback getSlideSavedCallback() {
        return slideSavedCallback;
    }

    /**
     * bindEditor and bindWithSlides are other names for setupViews and setupPlaybackViews.
     */
    public void bindEditor(TouchView touchView, List<PageInfo> list, String courseDir, ViewGroup container,
                           DragSortListView verticalListView, DragSortHListView horizontalListView,
                           FrameLayout frameLayout, ImageView imageView, int slotWidth, int slotHeight) {
        setupViews(touchView, list, courseDir, container, verticalListView, horizontalListView, frameLayout, imageView,
                slotWidth, slotHeight);
    }

    public void bindWithSlides(TouchView touchView, List<PageInfo> list, String courseDir,
                               DragSortListView verticalListView, DragSortHListView horizontalListView,
                               PathResolver pathResolver, ProgressBar progressBar, int slotWidth, int slotHeight) {
        setupPlaybackViews(touchView, list, courseDir, verticalListView, horizontalListView, pathResolver, progressBar,
                slotWidth, slotHeight);
    }

    public PathResolver getPathProvider() {
        return pathResolver;
    }

    /** Points the page's file at its local copy, when the path resolver has one. */
    public void refreshPagePath(PageInfo info) {
        if (info != null && pathResolver != null) {
            // The caller passes a clone of the current page, which no page list holds, so a page
            // that its list does not hold takes the current page's place.
            String path = resolvePagePath(info.childPages != null && info.childPages.contains(info) ? info : currentPageInfo);
            if (path != null) {
                info.name = path;
            }
        }
    }

    /**
     * Turns edit mode off, then fills the panel area with the eraser panel.
     */
    public void exitEditMode() {
        setInEditMode(false);
        enterSlideMode();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        handleActivityResult(requestCode, resultCode, intent);
    }

    /** Edits of the current page are kept before the course goes to another screen. */
    public void prepareForShare() {
        flushEdits();
    }

    /**
     * Stops the audio layers only; the views and page list stay bound.
     */
    public void release() {
        releaseMedia();
    }

    /**
     * Called for menu ids 4, 6 and 12 from onMenuAction.
     */
    protected void toggleRecorderVisibility() {
        toggleRecorderContainer();
    }
}
