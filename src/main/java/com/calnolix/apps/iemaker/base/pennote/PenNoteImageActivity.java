/*
 * Keeps pen-note pages as image files, then returns their paths to the caller or deletes them.
 * init() connects the PenNoteImageCanvasView to the inherited pen helper and to an optional target
 * directory. Pressing confirm first saves the current page. onConfirm() then shows a cached dialog
 * whose confirm button calls submitImageResult(). The discard dialog instead removes each listed
 * file and finishes without setting a result.
 */
package com.calnolix.apps.iemaker.base.pennote;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galtalin.tools.ResourceHelper;
import com.calnolix.apps.icoursebase.R;
import com.calnolix.apps.iemaker.base.widget.CourseAlertDialog;

import java.io.File;
import java.util.List;

import org.json.JSONArray;

public class PenNoteImageActivity extends PenNoteActivity {

    /**
     * Assigned in init(); the methods below use it without a null check.
     */
    private PenNoteImageCanvasView imageCanvasView;

    /**
     * delete discard images
     */
    private void deleteDiscardedImages() {
        // Only saved pages have a path here; files that no longer exist are skipped, and the
        // result of delete() is ignored.
        List<String> imagePaths = imageCanvasView.getPageImagePathList();
        for (String imagePath : imagePaths) {
            if (TextUtils.isEmpty(imagePath)) {
                continue;
            }
            File file = new File(imagePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * commit image result
     */
    private void submitImageResult() {
        List<String> imagePaths = imageCanvasView.getPageImagePathList();
        JSONArray jsonArray = new JSONArray();
        for (String path : imagePaths) {
            jsonArray.put(path);
        }
        // The paths go as one JSON array string under "noteImages", in page-list order, for
        // example ["<dir>/<timestamp>.jpg"].
        Intent intent = new Intent().putExtra("noteImages", jsonArray.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_pen_note_image);
        super.init();

        // Without a "noteImageDir" extra, the view keeps its default temp/ directory under
        // external storage.
        imageCanvasView = (PenNoteImageCanvasView) findViewById(R.id.canvas_view);
        imageCanvasView.setPenServiceHelper(getPenHelper());
        if (getIntent().hasExtra("noteImageDir")) {
            String dir = getIntent().getStringExtra("noteImageDir");
            imageCanvasView.setImageDir(dir);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            // Saving before super.onClick() gives the current page a file path, so that page is
            // included when the result is collected later.
            imageCanvasView.saveCurrPageImage();
        }

        super.onClick(v);
    }

    @Override
    protected void onConfirm() {
        // The dialog is built once into the inherited field and reused on later confirms.
        if (penErrorDialog == null) {
            penErrorDialog = new CourseAlertDialog(this);
            penErrorDialog.setContent(getString(ResourceHelper
                    .getStringIdByName(this, "commit_pen_note_image_tips")));
            penErrorDialog.setRightButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 收集图片
                    submitImageResult();
                }
            });
        }

        penErrorDialog.show();
    }

    @Override
    protected void showDiscardDialog() {
        if (discardDialog == null) {
            // 初始化默认对话框
            discardDialog = new CourseAlertDialog(this);
            discardDialog.setContent(getString(ResourceHelper
                    .getStringIdByName(this, "discard_pen_note_image_tips")));
            discardDialog.setRightButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 删除画布缓存图片
                    deleteDiscardedImages();
                    finish();
                }
            });
        }

        discardDialog.show();
    }
}
