/*
 * Adds a save flow to the slide manager. A dialog collects folder, title and tag. saveSlideFile
 * then checks the cache directory and starts SaveSlideTask, which waits for pending page paints
 * and exports the slide. It optionally mirrors the saved copy back into the working directory and
 * tells the source listener. Finally it either calls the save callback or finishes the activity
 * with a result intent. The pen is disabled while the dialog is open.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.example.root.robot_pen_sdk.PenManager;
import com.galtalin.tools.ResourceHelper;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.storage.slide.SlideExporter;
import com.calnolix.apps.iemaker.base.widget.SaveDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 课件保存助手类
 */
public class SaveSlideHelper extends SlideManager {

    /** 保存时是否将课件复制到目标目录 */
    private boolean autoSave = true;

    /**
     * Takes the working slide directory and an optional target folder as parameters; exporting
     * runs in doInBackground, while the progress dialog and the activity are handled on the UI
     * thread.
     */
    protected class SaveSlideTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog progressDialog = null;
        /**
         * When true, set by setCallbackEnabled before execute, onPostExecute calls the save
         * callback and returns without finishing the activity.
         */
        private boolean callbackEnabled;
        /**
         * Makes the new directory with Pdf and Video subfolders, copies those folders from the old
         * directory when present, copies head.jpg as pdf_page_1.jpg, writes slidePages with
         * SlideExporter, and only then notifies the source listener.
         */
        private void copySlideAssets(String oldSlideDir, String newSlideDir) {
            BaseUtils.makeDirs(newSlideDir);
            String strPDF = BaseUtils.joinPath(newSlideDir, "/Pdf/");
            String strVideo = BaseUtils.joinPath(newSlideDir, "/Video/");
            BaseUtils.makeDirs(strPDF);
            BaseUtils.makeDirs(strVideo);

            String oldPath = BaseUtils.joinPath(oldSlideDir, "/Pdf/");
            String oldVideoPath = BaseUtils.joinPath(oldSlideDir, "/Video/");

            if (new File(oldPath).exists()) {
                BaseUtils.copyDirectory(new File(oldPath), new File(strPDF));
            }
            //拷贝视频文件
            if (new File(oldVideoPath).exists()) {
                BaseUtils.copyDirectory(new File(oldVideoPath), new File(strVideo));
            }

            File headJpeg = new File(oldSlideDir, "head.jpg");
            if (headJpeg.exists()) {
                File coverJpeg = new File(newSlideDir,
                        "pdf_page_" + 1 + ".jpg");
                BaseUtils.copyFile(headJpeg, coverJpeg);
            }

            // 保存整个课件文件列表
            SlideExporter slideExporter = new SlideExporter();
            slideExporter.export(newSlideDir, slidePages, false);

            if (sourceListener != null) {
                // Title falls back to BaseUtils.getFileName of the new directory when saveTitle is
                // null or empty.
                String slideTitle = saveTitle;
                if (TextUtils.isEmpty(slideTitle))
                    slideTitle = BaseUtils.getFileName(newSlideDir);
                sourceListener.onSlideStored(newSlideDir, slideTitle, courseTag, false);
            }
        }

        @Override
        protected Void doInBackground(String... slidePaths) {
            // A null working directory is rebuilt from the listener's first slides folder plus the
            // session directory; it stays null when there is no listener or the list is empty.
            String slideDir = slidePaths[0];
            String savedDir = null;

            if (slideDir == null) {
                String sessiondir = BaseUtils.getSessionDir(getSessionTime());
                if (sourceListener != null) {
                    ArrayList<NormalProperty> property = sourceListener.getSlidesFolderList();
                    if (property != null && property.size() > 0)
                        slideDir = BaseUtils.joinPath(property.get(0).path, sessiondir);
                }
            }

            if(slidePaths.length > 1)
                savedDir = slidePaths[1];

            // Wait for pagePainted stopped
            while (pendingTasks > 0) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // An existing resultIntent is reused, so extras set earlier are kept.
            if (resultIntent == null)
                resultIntent = new Intent();

            // slideDir is the valid slidePath for now
            if (!TextUtils.isEmpty(slideDir))
                resultIntent.putExtra("slidePath", slideDir);

            if (savedDir != null) {
                // Overwrites the working path put under "slidePath" above, so the result carries
                // the chosen folder.
                resultIntent.putExtra("slidePath", savedDir);
                // Exports into the chosen folder first. With autoSave, the old working directory
                // is then deleted and rebuilt from that export by copySlideAssets, which notifies
                // the listener. Without autoSave, the listener is told about the saved folder
                // directly.
                exportSlide(savedDir, true);
                if (autoSave) {
                    if (slideDir != null && new File(slideDir).exists())
                        BaseUtils.deleteDir(slideDir);
                    if (slideDir != null)
                        copySlideAssets(savedDir, slideDir);
                } else {
                    if (sourceListener != null) {
                        String slideTitle = saveTitle;
                        if (TextUtils.isEmpty(slideTitle))
                            slideTitle = BaseUtils.getFileName(savedDir);
                        sourceListener.onSlideStored(savedDir, slideTitle, courseTag, false);
                    }
                }
            } else
                exportSlide(slideDir, false);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The callback needs all three: send mode, a saveListener and a slideCallback.
            if (callbackEnabled && saveListener != null && slideCallback != null)
                slideCallback.onSlideSaved(savedSlidePath, coursePath, saveTitle, courseTag, null);

            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // In send mode the activity stays open.
            if (callbackEnabled)
                return;

            // If not cancelled, finish the activity
            if (!cancelled) {
                // Unless cancelled, the activity finishes with RESULT_OK, with resultIntent
                // attached when present.
                if (resultIntent != null)
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                else
                    activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Show progress dialog
            progressDialog = BaseUtils.showProgressDialog(activity, null);
        }

        public void setCallbackEnabled(boolean flag) {
            this.callbackEnabled = flag;
        }
    }

    public SaveSlideHelper(Activity activity, SlideSourceListener slideListener, SlideSaveListener saveListener, String courseTag) {
        super(activity, slideListener, saveListener, courseTag, 18, false);
        setSaveEnabled(false);
    }

    @Override
    public void setupSlideView(int orientation) {
        // Base setup runs first; then the duration group and record button are hidden and the save
        // icon shown, each null-checked because the layout may lack it.
        super.setupSlideView(orientation);

        // adjust view components
        View view = activity.findViewById(ResourceHelper.getId(activity, "duration_grp"));
        if (view != null)
            view.setVisibility(View.GONE);

        if (recordBtn != null)
            recordBtn.setVisibility(View.GONE);

        // show Save btn
        if (saveIcon != null)
            saveIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showNewSaveDialog() {

        // An already showing dialog is kept, so repeated taps do not stack dialogs.
        if (saveDialog != null && saveDialog.isShowing())
            return;

        SaveDialog.GetFolderListHandler getFolderHandler = new SaveDialog.GetFolderListHandler() {

            @Override
            public ArrayList<NormalProperty> getFolderList() {
                if (saveListener != null)
                    return saveListener.getFolderList();

                return null;
            }
        };

        SaveDialog.SaveHandler saveHandler = new SaveDialog.SaveHandler() {
            @Override
            public void cancel() {

            }

            @Override
            public void save(String folder, String title, String tag,
                             int importance) {
                // Folder, title and tag are stored in fields that the task later reads for
                // onSlideStored and onSlideSaved; importance is not used, and isSendOperation
                // chooses send mode.
                coursePath = folder;
                saveTitle = title;
                courseTag = tag;

                saveSlideFile(coursePath, saveDialog.isSendOperation());
            }

            @Override
            public void discard(String folder) {

                promptSave();
            }

            @Override
            public void dismiss() {
                // Enable pen
                PenManager.setEnabled(true);
            }

            @Override
            public void send(String folder, String title, String tag) {

            }
        };

        // Pause playing audio
        pauseAudioAt(currentPageIndex);

        String outFilePath = BaseUtils.buildFilePath(BaseUtils.getBaseDir(), slideName, null);
        String suggestTitle = BaseUtils.joinPath(slideName, outFilePath);

        String firstSlideName = null;
        // null when there are no pages.
        if (slidePages != null && slidePages.size() > 0)
            firstSlideName = slidePages.get(0).name;
        saveDialog = new SaveDialog(activity, activity.getString(ResourceHelper.getStringId(activity, "save_title")), suggestTitle, firstSlideName,
                outFilePath, saveHandler, getFolderHandler);
        saveDialog.setCanceledOnTouchOutside(false);
        // Disable pen
        PenManager.setEnabled(false);
        saveDialog.show();
    }

    protected void saveSlide(String folder) {
        saveSlideFile(folder, false);
    }

    protected void saveSlideFile(String folder, boolean isSend) {
        // The current page is saved first, so its drawing is in the cache before the cache is
        // inspected.
        savePaintedPage(currentPageIndex);

        File slideDir = new File(cacheDir);
        // Saving needs the cache directory to exist with more than one entry; otherwise the
        // activity is finished without saving, for example when the cache holds a single file.
        if (slideDir.exists() && (slideDir.list().length > 1)) {

            // A null folder becomes the listener's first slides folder joined with the base
            // directory; if none exists the folder stays null, and then neither a task runs nor
            // the activity finishes.
            if (folder == null) {
                String baseDir = BaseUtils.getBaseDir();
                if (sourceListener != null) {
                    ArrayList<NormalProperty> property = sourceListener.getSlidesFolderList();
                    if (property != null && property.size() > 0)
                        folder = BaseUtils.joinPath(property.get(0).path, baseDir);
                }
            }

            if (folder != null){
                // Pass savedSlidePath and the final folder where the slide saved
                SaveSlideTask saveSlideTask = new SaveSlideTask();
                saveSlideTask.setCallbackEnabled(isSend);
                // savedSlidePath becomes the task's working directory and folder its target
                // folder.
                saveSlideTask.execute(savedSlidePath, folder);
            }
        } else {
            this.activity.finish();
        }
    }

    /**
     * Read in doInBackground, so it must be set before the save task runs.
     */
    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

}
