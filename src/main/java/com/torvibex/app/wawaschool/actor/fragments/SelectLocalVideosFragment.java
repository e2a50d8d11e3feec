/*
 * Lets the user pick one local video from a three-column grid and returns it to the calling
 * activity. onActivityCreated builds the header and grid, then starts a video scan whose
 * onSearched callbacks fill localVideos. An empty path ends the scan, sorts the list newest first
 * and hands it to the grid. Each cell's thumbnail is decoded from the video's first frame every
 * time the cell is bound, and the OK button returns the single pick under "selectDatas".
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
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
import com.torvibex.app.wawaschool.actor.entitys.ProfessionVideoItem;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.libs.yilib.pickimages.PickMediasFragment;
import com.libs.yilib.pickimages.ScanLocalMediaController;
import com.mitaro.common.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectLocalVideosFragment extends ContactsListFragment implements ScanLocalMediaController.ScanLocalMediaListener {

    private ScanLocalMediaController scanController;
    /**
     * Holds at most one item, enforced by onItemClick.
     */
    private List<ProfessionVideoItem> selectedVideos = new ArrayList();
    /**
     * Filled by onSearched and handed to the adapter when the scan ends.
     */
    private List<ProfessionVideoItem> localVideos = new ArrayList();
    private Handler handler = new Handler() {};

    /**
     * Grabs the frame at time 0 and scales and crops it to width by height, recycling the source
     * frame. If the retriever throws, the result stays null; if only the scaling throws, the
     * full-size frame is returned. The retriever is released in every case.
     */
    private Bitmap getVideoThumbnail(String videoPath, int width, int height,
                                     int kind) throws IOException {

        Bitmap bitmap = null;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime(0);
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }

        return bitmap;
    }

    private void initGridView() {
        GridView gridView = (GridView) findViewById(R.id.grid_view_container);
        if (gridView != null) {
            //设置网格的padding
            int padding = getResources().getDimensionPixelSize(R.dimen.grid_view_margin);
            gridView.setNumColumns(3);
            gridView.setBackgroundColor(Color.WHITE);
            gridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.gridview_vertical_spacing));
            gridView.setPadding(padding, padding, padding, padding);

            setCurrAdapterViewHelper(gridView, new AdapterViewHelper(getActivity(), gridView, R.layout.media_select_video_grid_item_layout) {
                @Override
                public void loadData() {

                }

                @Override
                public View getView(int position, View convertView, ViewGroup container) {
                    convertView = super.getView(position, convertView, container);

                    int padding = getResources().getDimensionPixelSize(R.dimen.grid_view_margin);
                    // Same square-cell width as the picture grid: screen width less four paddings,
                    // divided by three.
                    int width = (ScreenUtils.getScreenWidth(SelectLocalVideosFragment.this.getActivity()) - padding * 4) / 3;

                    FrameLayout frameLayout = (FrameLayout) convertView.findViewById(R.id.item_container);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();

                    if (frameLayout != null && params != null) {
                        params.width = width;
                        params.height = width;
                        frameLayout.setLayoutParams(params);
                    }

                    ProfessionVideoItem data = (ProfessionVideoItem)getDataAdapter().getItem(position);
                    if (data == null) {
                        return convertView;
                    }
                    ImageView thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
                    ImageView select = (ImageView) convertView.findViewById(R.id.select);

                    try {
                        // Decoding runs on the calling thread each time a cell is bound; a thrown
                        // error leaves the ImageView showing whatever it held before, while a null
                        // bitmap clears it.
                        thumbnail.setImageBitmap(getVideoThumbnail(data.getResourceUrl(), width, width, MediaStore.Video.Thumbnails.MICRO_KIND));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    select.setImageResource(data.isSelect() ? R.drawable.btn_selected : R.drawable.btn_unselected);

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
                    ViewHolder holder = (ViewHolder)v.getTag();
                    if (holder == null) {
                        return;
                    }
                    ProfessionVideoItem item = (ProfessionVideoItem)holder.data;
                    // Tapping the picked video clears it; tapping another while one is picked does
                    // nothing, so the user must deselect first.
                    if (item.isSelect()) {
                        selectedVideos.remove(item);
                    } else {
                        // Only one video can be selected
                        if (selectedVideos.size() >= 1) {
                            return;
                        }
                        selectedVideos.add(item);
                    }
                    // Flipped after the list changes so the flag matches membership in
                    // selectedVideos.
                    item.setSelect(!item.isSelect());
                    getCurrAdapterViewHelper().update();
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

    private void loadLocalVideos() {
        showLoadingDialog();
        // Type 1 with the default video formats makes the controller report videos, which
        // onSearched filters on; the list is cleared after the scan starts.
        scanController = new ScanLocalMediaController(1, PickMediasFragment.getDefaultVideoFormatList(), this);
        List<String> scanDirs = StorageUtils.getStoragePaths(getActivity());
        scanController.start(scanDirs);
        scanController.setSkipKeysOfFolder(UrlHelper.getDefaultDomains());
        localVideos.clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The grid helper must exist before the scan so onSearched can set its data.
        initViews();
        loadLocalVideos();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.right_btn) {
            if (selectedVideos.size() == 0) {
                TipsHelper.showToast(getActivity(), R.string.please_choose_video);
            } else {
                Intent data = new Intent();
                // Only the first and only entry is sent, as a single item rather than a list.
                data.putExtra("selectDatas", selectedVideos.get(0));
                getActivity().setResult(Activity.RESULT_OK, data);
                finish();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the picture-selection layout, which holds the header and grid this fragment looks
        // up.
        return inflater.inflate(R.layout.select_photos_layout, null);
    }

    @Override
    public void onSearched(String path, int type) {
        if (type != 1) {
            return;
        }

        if (!TextUtils.isEmpty(path)) {
            // Paths beginning with CommonUtils.URL_PREFIX are skipped.
            if (!path.startsWith(CommonUtils.URL_PREFIX)) {
                ProfessionVideoItem videoItem = new ProfessionVideoItem();
                videoItem.setResName(CommonUtils.getFileName(path));
                videoItem.setResourceUrl(path);
                localVideos.add(videoItem);
            }
        } else {
            // An empty path marks the end of the scan: newest files first
            Collections.sort(localVideos, new Comparator<ProfessionVideoItem>() {
                public int compare(ProfessionVideoItem item1, ProfessionVideoItem item2) {
                    long lastModified1 = new File(item1.getResourceUrl()).lastModified();
                    long lastModified2 = new File(item2.getResourceUrl()).lastModified();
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

            // Unlike the picture grid, no camera tile is added, so the list goes to the adapter as
            // sorted.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getCurrAdapterViewHelper().setData(localVideos);
                }
            });
        }
    }

}
