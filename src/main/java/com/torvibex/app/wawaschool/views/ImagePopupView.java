/*
 * Full-screen popup offering to take a photo or pick one from the gallery, with the title, gallery
 * and cancel rows shown or hidden by constructor flags. Both shorter constructors delegate to the
 * four-argument one with the missing flags set to true. A take-photo tap deletes the previous
 * icon.jpg under CommonUtils.cacheDir and passes that file with request code 1 to
 * ImageUtils.takePhoto; a gallery tap starts an ACTION_PICK for images with request code 2. Any
 * button tap, or a release above the panel, dismisses the popup.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mitaro.common.utils.ImageUtils;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.CommonUtils;

import java.io.File;

/**
 * 从底部弹出的选图框：拍照（请求码 1，照片写到 CommonUtils.cacheDir 下的 icon.jpg）
 * 或从相册选取（请求码 2，结果的 data 为图片 Uri）。结果由宿主 Activity 的 onActivityResult 接收。
 */
public class ImagePopupView extends PopupWindow implements View.OnClickListener {

    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_GALLERY = 2;

    /**
     * Starts the gallery request, so its result returns to this activity's onActivityResult, and
     * is passed to ImageUtils.takePhoto.
     */
    private final Activity activity;

    public ImagePopupView(Activity activity, boolean showTitle) {
        this(activity, showTitle, true, true);
    }

    public ImagePopupView(Activity activity, boolean showTitle, boolean showGallery) {
        this(activity, showTitle, showGallery, true);
    }

    /**
     * @param showTitle   是否显示标题行
     * @param showGallery 是否提供“从相册选取”
     * @param showCancel  是否显示取消按钮（点上方空白处总能关闭）
     */
    public ImagePopupView(Activity activity, boolean showTitle, boolean showGallery,
                          boolean showCancel) {
        super(activity);
        this.activity = activity;
        final View rootView = LayoutInflater.from(activity).inflate(R.layout.image_popup_view, null);
        rootView.findViewById(R.id.image_pop_title).setVisibility(showTitle ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.image_fetch_photo_btn).setVisibility(showGallery ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.image_cancel_btn).setVisibility(showCancel ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.image_take_photo_btn).setOnClickListener(this);
        rootView.findViewById(R.id.image_fetch_photo_btn).setOnClickListener(this);
        rootView.findViewById(R.id.image_cancel_btn).setOnClickListener(this);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release above the top of the button panel closes the popup, so the dimmed area
                // works as an outside tap.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && event.getY() < rootView.findViewById(R.id.image_pop_layout).getTop()) {
                    dismiss();
                }
                return true;
            }
        });
        setContentView(rootView);
        setFocusable(true);
        setAnimationStyle(R.style.SelectPopupWindowAnimation);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.semi_transparent)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_take_photo_btn) {
            File dir = new File(CommonUtils.cacheDir);
            // Creates the cache directory and any missing parents; an existing directory is left
            // as it is.
            dir.mkdirs();
            File file = new File(dir, "icon.jpg");
            // 删除旧照片，onActivityResult 按文件是否存在判断是否拍到
            file.delete();
            ImageUtils.takePhoto(activity, file, REQUEST_CODE_CAMERA);
        } else if (id == R.id.image_fetch_photo_btn) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            // Restricts the picker to images in external media storage, accepting any image MIME
            // type.
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
        }
        // Dismisses after each of the three buttons, cancel included.
        dismiss();
    }
}
