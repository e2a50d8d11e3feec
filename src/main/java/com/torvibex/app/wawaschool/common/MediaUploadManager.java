/*
 * Runs two kinds of upload on background threads and reports each result through ResultCallback on
 * that worker thread. upload sends media with UserApis.uploadMedia, one at a time, guarded by the
 * uploading flag: image lists are compressed first, and the listed files are deleted after a
 * successful reply. uploadAsync uploads one resource file, zipping it first when no existing zip
 * is given. It keeps running threads in a synchronized map keyed by file path, so a repeat request
 * for the same path gets a toast instead of a second upload.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.net.course.UserApis;
import com.torvibex.app.wawaschool.pojo.UploadParameter;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;
import com.torvibex.app.wawaschool.pojo.weike.CourseUploadResult;
import com.torvibex.app.wawaschool.pojo.weike.MediaUploadList;
import com.galtalin.libs.mediapaper.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaUploadManager {

    /**
     * The single instance keeps the context from the first getInstance call; contexts passed in
     * later calls are ignored.
     */
    private Context context;

    private Map<String, Thread> uploadThreads = Collections.synchronizedMap(new HashMap<String, Thread>());

    private boolean uploading = false;

    private static MediaUploadManager instance;

    public static MediaUploadManager getInstance(Context context) {
        if (instance == null) {
            instance = new MediaUploadManager(context);
        }

        return instance;
    }

    private MediaUploadManager(Context context) {
        this.context = context;
    }

    public void upload(UploadParameter uploadParameter, ResultCallback callback) {
        // A call made while a media upload runs is dropped with no callback; the flag is cleared
        // at the end of MediaUploadThread.run.
        if (!uploading) {
            uploading = true;
            MediaUploadThread mediaUploadThread = new MediaUploadThread(uploadParameter, callback);
            mediaUploadThread.start();
        }
    }

    public void uploadAsync(final Activity activity, UploadParameter uploadParameter, ResultCallback callback){
        if (uploadParameter != null){
            String path = null;
            // When both are set, the file path wins over the zip path as the key. Example: zip
            // "a.zip" and file "dir/a" gives the key "dir/a".
            if(!TextUtils.isEmpty(uploadParameter.getZipFilePath())) {
                path = uploadParameter.getZipFilePath();
            }
            if(!TextUtils.isEmpty(uploadParameter.getFilePath())){
                path = uploadParameter.getFilePath();
            }
            if(TextUtils.isEmpty(path)){
                return;
            }
            // A second request for a path already in the map shows a toast on the UI thread and
            // returns without calling the callback.
            if(uploadThreads.containsKey(path)){
                if(activity!=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToastRes(activity, R.string.file_is_uploading);
                        }
                    });
                }
                return;
            }
            Thread thread = new ResourceUploadThread(activity, uploadParameter, path, callback);
            // The entry is added before start, so isUploading already reports true when this
            // method returns.
            uploadThreads.put(path, thread);
            thread.start();
        }
    }

    /**
     * True while uploadAsync has a resource upload running for this path.
     */
    public boolean isUploading(String path) {
        return uploadThreads.containsKey(path);
    }

    /**
     * Returns the new zip, or null when zipping fails, in which case any partial file is deleted.
     */
    private File zipFile(File srcFile, String zipFileName){
        zipFileName = zipFileName + ".zip";
        // A unique name is generated inside ZIP_FOLDER so that an earlier zip of the same name is
        // not overwritten.
        zipFileName = CommonUtils.generateUniqueFileName(zipFileName, CommonUtils.ZIP_FOLDER, ".zip");

        File descFile = new File(CommonUtils.ZIP_FOLDER, zipFileName);
        final File exists = new File(CommonUtils.ZIP_FOLDER);
        if (!exists.exists()){
            exists.mkdirs();
        }
        boolean zipOK = false;
        if (descFile.exists()){
            descFile.delete();
        }
        try {
            descFile.createNewFile();
            zipOK = CommonUtils.zipFile(srcFile, descFile);
        }catch (IOException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (zipOK){
            return descFile;
        } else {
            if (descFile.exists()){
                descFile.delete();
            }
        }
        return null;
    }

    private class ResourceUploadThread extends  Thread{
        Activity activity = null;
        UploadParameter uploadParameter;
        String path;
        ResultCallback callback;

        public ResourceUploadThread(Activity activity, UploadParameter uploadParameter, String path,
                                  ResultCallback callback) {
            super();
            this.activity = activity;
            this.uploadParameter = uploadParameter;
            this.path = path;
            this.callback = callback;
        }

        @Override
        public void run() {
            super.run();
            File uploadFile = null;
            CourseUploadResult courseUploadResult = null;
            try {
                // An existing zip is preferred; otherwise filePath is zipped under the name
                // fileName.
                if (!TextUtils.isEmpty(uploadParameter.getZipFilePath())) {
                    uploadFile = new File(uploadParameter.getZipFilePath());
                }
                if (uploadFile == null || !uploadFile.exists()) {
                    File file = new File(uploadParameter.getFilePath());
                    uploadFile = zipFile(file, uploadParameter.getFileName());
                }
                if (uploadFile.exists()){
                    String path = uploadFile.getPath();
                    long size = new File(path).length();
                    // The zip path and size are written back into the caller's UploadParameter
                    // object before the upload.
                    uploadParameter.setZipFilePath(path);
                    uploadParameter.setSize(size);

                    courseUploadResult = UserApis.uploadResource(activity, uploadParameter);
                    if(!TextUtils.isEmpty(this.path)){
                        // The path is removed from the map once the upload call returns, before
                        // the callback runs.
                        uploadThreads.remove(this.path);
                    }
                    if(courseUploadResult!=null && courseUploadResult.code==0){
                        if(courseUploadResult.data!=null && courseUploadResult.data.size()>0){
                            CourseData courseData = courseUploadResult.data.get(0);
                        }
                    }
                }
            }catch (Exception e){
                if(!TextUtils.isEmpty(this.path)){
                    uploadThreads.remove(this.path);
                }
                e.printStackTrace();
            }

            // The callback gets null when an exception was thrown or the upload returned nothing,
            // and it runs on this worker thread.
            if(callback != null){
                callback.onResult(courseUploadResult);
            }
        }
    }

    private class MediaUploadThread extends Thread {

        private ResultCallback callback;

        private UploadParameter parameter;

        public MediaUploadThread(UploadParameter parameter, ResultCallback callback) {
            this.parameter = parameter;
            this.callback = callback;
        }

        @Override
        public void run() {

            // Media type 2 (images) rewrites the path list in place to point at compressed copies
            // before the upload.
            if (parameter != null && parameter.getMediaType() == 2) {
                MediaUploadManager.compressImages(parameter.getPaths());
            }

            MediaUploadList uploadList = UserApis.uploadMedia(context, parameter);
            if (uploadList != null && uploadList.code == 0) {
                if (parameter.getMediaType() == 2) {
                    // Runs only after a code-0 reply. It deletes every path now in the list, which
                    // means the compressed copies for images that decoded.
                    MediaUploadManager.deleteFiles(parameter.getPaths());
                }
            }

            // The flag is cleared before the callback so that the callback can start the next
            // upload.
            uploading = false;
            if (callback != null) {
                callback.onResult(uploadList);
            }
        }
    }

    /**
     * Replaces each decodable image path in the list with a JPEG copy in tempPicDir, so the list
     * must be mutable. Paths that are empty or fail to decode keep their original entry.
     */
    public static void compressImages(List<String> paths) {
        if (paths != null && paths.size() > 0) {
            int length = paths.size();
            for (int i = 0; i < length; i++) {
                String path = paths.get(i);
                if (!TextUtils.isEmpty(path)) {
                    Bitmap bitmap = BitmapUtils.decodeBitmap(path,
                            1280, 0);
                    if (bitmap == null || bitmap.isRecycled()) {
                        continue;
                    }
                    String fileName = CommonUtils.getFileName(path);
                    int dotIndex = fileName.lastIndexOf(".");
                    // Example: "photo.png" becomes "photo.jpg", and "scan" with no dot becomes
                    // "scan.jpg".
                    fileName = (dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName) + ".jpg";
                    String compressPath = CommonUtils.tempPicDir + fileName;
                    BitmapUtils.saveBitmap(
                            bitmap, compressPath, 90);
                    paths.set(i, compressPath);
                }
            }
        }
    }

    /**
     * Skips empty entries and files that no longer exist.
     */
    public static void deleteFiles(List<String> paths) {
        if (paths != null && paths.size() > 0) {
            int length = paths.size();
            for (int i = 0; i < length; i++) {
                String path = paths.get(i);
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        CommonUtils.deleteFile(path);
                    }
                }
            }
        }
    }
}
