/*
 * Lets the user pick up to nine local images from a three-column grid, or take a new one with the
 * camera, and returns the picks to the calling activity. onActivityCreated builds the header and
 * grid, then starts a scan whose onSearched callbacks fill localPhotos one path at a time. An
 * empty path ends the scan: the list is sorted newest first, a "take photo" tile is put in front,
 * and the list becomes the grid's data. Taps toggle items in selectedPhotos or launch the camera,
 * and the OK button hands selectedPhotos back under "selectDatas".
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.entitys.PhotoItem;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.libs.yilib.pickimages.PickMediasFragment;
import com.libs.yilib.pickimages.ScanLocalMediaController;
import com.mitaro.common.utils.FileUriUtils;
import com.mitaro.common.utils.ImageLoaderHelper;
import com.mitaro.common.utils.StorageUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectLocalPicturesFragment extends ContactsListFragment implements ScanLocalMediaController.ScanLocalMediaListener {

    private ScanLocalMediaController scanController;
    /**
     * Picks in tap order, holding the same objects shown in the grid, so remove() finds the tapped
     * item; kept at no more than nine by the click and camera paths.
     */
    private List<PhotoItem> selectedPhotos = new ArrayList();
    /**
     * Filled by onSearched during the scan; once the scan ends, index 0 holds the take-photo tile
     * and the list becomes the adapter's data.
     */
    private List<PhotoItem> localPhotos = new ArrayList();
    /**
     * Callbacks posted here run on the looper of the thread that created the fragment.
     */
    private Handler handler = new Handler() {};
    /**
     * Set just before the camera starts and read back in onActivityResult to find the captured
     * file.
     */
    private String capturedImagePath;

    /**
     * Builds the path under the external storage root's "Pictures" folder, creating the folder
     * first if it is missing; "a.jpg" gives "<external root>/Pictures/a.jpg".
     */
    public static String getSaveImagePath(String fileName) {
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures";

        File destDir = new File(savePath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        return new File(savePath, fileName).getAbsolutePath();

    }

    private void initGridView() {
        GridView gridView = (GridView) findViewById(R.id.grid_view_container);
        if (gridView != null) {
            //设置网格的padding
            int padding = getResources().getDimensionPixelSize(R.dimen.grid_view_margin);
            // Three columns match the cell-width formula in getView.
            gridView.setNumColumns(3);
            gridView.setBackgroundColor(Color.WHITE);
            gridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.gridview_vertical_spacing));
            gridView.setPadding(padding, padding, padding, padding);

            setCurrAdapterViewHelper(gridView, new AdapterViewHelper(getActivity(), gridView, R.layout.media_select_grid_item_layout) {
                @Override
                public void loadData() {

                }

                @Override
                public View getView(int position, View convertView, ViewGroup container) {
                    convertView = super.getView(position, convertView, container);

                    int padding = getResources().getDimensionPixelSize(R.dimen.grid_view_margin);
                    // Four paddings (two outer edges, two gaps) are taken off the screen width
                    // before splitting it in three; a 1080 px screen with 12 px padding gives
                    // (1080 - 48) / 3 = 344 px cells.
                    int width = (ScreenUtils.getScreenWidth(SelectLocalPicturesFragment.this.getActivity()) - padding * 4) / 3;

                    FrameLayout frameLayout = (FrameLayout) convertView.findViewById(R.id.item_container);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();

                    // Width and height are both set to the same value so every cell is square.
                    if (frameLayout != null && params != null) {
                        params.width = width;
                        params.height = width;
                        frameLayout.setLayoutParams(params);
                    }

                    PhotoItem data = (PhotoItem)getDataAdapter().getItem(position);
                    if (data == null) {
                        return convertView;
                    }
                    ImageView thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
                    ImageView takePhoto = (ImageView) convertView.findViewById(R.id.take_photo);
                    ImageView select = (ImageView) convertView.findViewById(R.id.select);
                    // The take-photo tile shows only the camera icon, with no thumbnail or check
                    // mark.
                    if (data.isTakePhoto()) {
                        takePhoto.setVisibility(View.VISIBLE);
                        thumbnail.setVisibility(View.GONE);
                        select.setVisibility(View.GONE);
                    } else {
                        takePhoto.setVisibility(View.GONE);
                        thumbnail.setVisibility(View.VISIBLE);
                        select.setVisibility(View.VISIBLE);
                        ImageLoaderHelper.displayImageWithPlaceholder(data.getThumbnailUrl(), thumbnail, R.drawable.ic_default_icon_square);
                        select.setImageResource(data.isSelect() ? R.drawable.btn_selected : R.drawable.btn_unselected);
                    }


                    // The holder carries the bound item so onItemClick can read it back from the
                    // view tag.
                    ViewHolder holder = (ViewHolder)convertView.getTag();
                    if (holder == null) {
                        holder = new ViewHolder();
                    }
                    holder.data = data;
                    convertView.setTag(holder);
                    return convertView;
                }

                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                    // A view never bound by getView has no holder, so the tap is ignored.
                    ViewHolder holder = (ViewHolder)v.getTag();
                    if (holder == null) {
                        return;
                    }
                    PhotoItem item = (PhotoItem)holder.data;
                    if (item.isTakePhoto()) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        // The name comes from the current time down to the second.
                        String fileName = "IMG_" + DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".jpg";
                        capturedImagePath = getSaveImagePath(fileName);

                        // With EXTRA_OUTPUT the camera writes the full image to capturedImagePath,
                        // which onActivityResult then checks for.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(SelectLocalPicturesFragment.this.getActivity(), new File(capturedImagePath)));
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        // Request code 1 is the one onActivityResult looks for.
                        SelectLocalPicturesFragment.this.getActivity().startActivityForResult(intent, 1);

                    } else {
                        if (item.isSelect()) {
                            selectedPhotos.remove(item);
                        } else {
                            // At nine picks a further pick only shows a toast; neither the list
                            // nor the item's flag changes.
                            if (selectedPhotos.size() >= 9) {
                                ToastUtils.showToastResShort(SelectLocalPicturesFragment.this.getActivity(), R.string.select_photo_over_limit);
                                return;
                            }
                            selectedPhotos.add(item);
                        }
                        // The flag is flipped after the list changes, so isSelect stays in step
                        // with membership in selectedPhotos.
                        item.setSelect(!item.isSelect());
                        getCurrAdapterViewHelper().update();
                    }
                }
            });
        }
    }

    private void initNormalView() {
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        if (headerTitle != null) {
            headerTitle.setText(R.string.select_picture);
        }

        TextView rightBtn = (TextView) findViewById(R.id.right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        rightBtn.setText(R.string.ok);
    }

    private void initViews() {
        initNormalView();
        initGridView();
    }

    /**
     * Shows the loading dialog and clears old results before scanning; type 0 with the image
     * format list asks the controller for pictures under every storage path. The dialog is closed
     * by onSearched when the scan ends.
     */
    private void loadLocalPictures() {
        showLoadingDialog();
        localPhotos.clear();
        scanController = new ScanLocalMediaController(0, PickMediasFragment.getImageFormatList(), this);
        List<String> scanDirs = StorageUtils.getStoragePaths(getActivity());
        scanController.start(scanDirs);
        scanController.setSkipKeysOfFolder(UrlHelper.getDefaultDomains());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are built before the scan starts so the grid helper exists when onSearched sets
        // its data.
        initViews();
        loadLocalPictures();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (!TextUtils.isEmpty(capturedImagePath) && new File(capturedImagePath).exists()) {
                List list = getCurrAdapterViewHelper().getData();
                PhotoItem photoItem = new PhotoItem();
                photoItem.setThumbnailUrl(capturedImagePath);
                photoItem.setSelect(selectedPhotos.size() < 9);
                // Insert right after the "take photo" entry
                list.add(1, photoItem);
                getCurrAdapterViewHelper().update();
                if (photoItem.isSelect()) {
                    // Added only when pre-selected, so the list matches the item's flag.
                    selectedPhotos.add(photoItem);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The OK button returns picks only when at least one exists; otherwise a toast asks for a
        // photo.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.right_btn) {
            if (selectedPhotos.size() == 0) {
                TipsHelper.showToast(getActivity(), R.string.please_choose_photo);
            } else {
                Intent data = new Intent();
                // The ArrayList behind selectedPhotos is what makes this cast to Serializable
                // succeed.
                data.putExtra("selectDatas", (Serializable) selectedPhotos);
                getActivity().setResult(Activity.RESULT_OK, data);
                finish();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_photos_layout, null);
    }

    @Override
    public void onSearched(String path, int type) {
        if (type != 0) {
            return;
        }

        if (!TextUtils.isEmpty(path)) {
            // Paths beginning with CommonUtils.URL_PREFIX are skipped.
            if (!path.startsWith(CommonUtils.URL_PREFIX)) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.setName(CommonUtils.getFileName(path));
                photoItem.setThumbnailUrl(path);
                localPhotos.add(photoItem);
            }
        } else {
            // An empty path marks the end of the scan: newest files first
            Collections.sort(localPhotos, new Comparator<PhotoItem>() {
                public int compare(PhotoItem item1, PhotoItem item2) {
                    long lastModified1 = new File(item1.getThumbnailUrl()).lastModified();
                    long lastModified2 = new File(item2.getThumbnailUrl()).lastModified();
                    if (lastModified1 < lastModified2) {
                        return 1;
                    } else if (lastModified1 > lastModified2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            dismissLoadingDialog();

            handler.post(new Runnable() {
                // The tile is added after sorting so it stays at index 0.
                @Override
                public void run() {
                    PhotoItem takePhoto = new PhotoItem();
                    takePhoto.setTakePhoto(true);
                    localPhotos.add(0, takePhoto);
                    getCurrAdapterViewHelper().setData(localPhotos);
                }
            });
        }
    }

}
