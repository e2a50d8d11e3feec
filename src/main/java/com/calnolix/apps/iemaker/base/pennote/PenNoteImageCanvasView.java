/*
 * Extends the pen canvas so that a page's drawing is written to a JPEG file before the canvas
 * switches to another page or creates one, and when saveCurrPageImage() is called. A touch-down
 * marks the canvas as changed. savePageImage() writes only while that mark is set and clears it
 * afterwards. Each saved page records its file path as its page name, and getPageImagePathList()
 * collects these names for the activity.
 */
package com.calnolix.apps.iemaker.base.pennote;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calnolix.apps.graphics.PageCanvasView;
import com.calnolix.apps.iemaker.base.BaseUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PenNoteImageCanvasView extends PenCanvasView {

    /**
     * Upper bound in pixels for the longer side of a saved image; smaller canvases are saved at
     * their own size.
     */
    public static final int MAX_IMAGE_SIZE = 1280;

    /**
     * Defaults to temp/ under external storage; setImageDir() replaces it for later saves.
     */
    private File imageDir;
    // 画布是否有改变
    private boolean isPageChanged;

    public PenNoteImageCanvasView(Context context) {
        super(context);
        init();
    }

    public PenNoteImageCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PenNoteImageCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 图片保存路径
        String rootDir = Environment.getExternalStorageDirectory().getPath();
        if (!rootDir.endsWith("/")) {
            rootDir += "/";
        }
        String path = rootDir + "temp/";
        imageDir = new File(path);
    }

    /**
     * 保存画布图片
     *
     * @param page 画布
     */
    private void savePageImage(PageCanvasView.Page page) {
        if (!isPageChanged) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        // 按比例缩小图片
        Bitmap bitmap;
        if (width <= MAX_IMAGE_SIZE && height <= MAX_IMAGE_SIZE) {
            bitmap = getBitmap();
        } else {
            // The longer side is clamped to MAX_IMAGE_SIZE and the other side keeps the aspect
            // ratio, rounded down: 1920x1080 gives 1280x720, and 1080x2400 gives 576x1280.
            int w = MAX_IMAGE_SIZE;
            int h = MAX_IMAGE_SIZE;
            if (width > height) {
                h = w * height / width;
            } else {
                w = h * width / height;
            }
            bitmap = getScaleBitmap(w, h);
        }
        // The file name is the page timestamp plus ".jpg", so saving the same page again replaces
        // its earlier file.
        File imageFile = new File(imageDir, page.getTimestamp());
        String path = imageFile.getPath() + ".jpg";
        page.setPageName(path);

        // 保存图片
        new Thread(new SaveBitmapTask(bitmap, page.getPageName())).run();

        // run() is called directly rather than start(), so the save runs on the current thread
        // before the flag is cleared.
        isPageChanged = false;
    }

    private class SaveBitmapTask implements Runnable {
        private Bitmap bitmap;
        private String path;

        public SaveBitmapTask(Bitmap bitmap, String path) {
            this.bitmap = bitmap;
            this.path = path;
        }

        @Override
        public void run() {
            File imageFile = new File(path);
            if (imageFile.exists()) {
                imageFile.delete();
            }

            BaseUtils.saveBitmap(bitmap, path);
        }
    }

    @Override
    protected void beforePageChanged(PageCanvasView.Page toPage) {
        super.beforePageChanged(toPage);

        // Both page hooks save the pending drawing under the page they are given, before the base
        // class goes on.
        savePageImage(toPage);
    }

    @Override
    protected void beforePageCreated(PageCanvasView.Page toPage) {
        super.beforePageCreated(toPage);

        savePageImage(toPage);
    }

    /**
     * 获取画布图片路径
     *
     * @return 图片路径列表
     */
    public List<String> getPageImagePathList() {
        List<Page> pages = getPageList();
        List<String> imagePaths = new ArrayList<>();
        for (Page page : pages) {
            // Pages that were never saved have an empty name and are left out, so the list can be
            // shorter than the page list.
            if (TextUtils.isEmpty(page.getPageName())) {
                continue;
            }
            imagePaths.add(page.getPageName());
        }

        return imagePaths;
    }

    @Override
    protected void onActionDown(MotionEvent event) {
        super.onActionDown(event);

        isPageChanged = true;
    }

    /**
     * 保存当前画布图片
     */
    public void saveCurrPageImage() {
        savePageImage(getCurrPage());
    }

    /**
     * 设置保存图片目录
     *
     * @param imageDirPath 图片目录
     */
    public void setImageDir(String imageDirPath) {
        this.imageDir = new File(imageDirPath);
    }
}
