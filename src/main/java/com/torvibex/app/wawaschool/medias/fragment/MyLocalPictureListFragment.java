/*
 * Lets the user pick local pictures from a three-column grid and hands the picks back to the host
 * activity. onActivityCreated sets the title and the OK button, builds the grid and starts a
 * ScanLocalMediaController over the storage paths. onSearched collects each found path as a
 * picture MediaInfo; on the empty path that ends the scan, it sorts the list newest first and
 * posts it to the grid on the main thread. Taps toggle membership in selectedPictures, which also
 * drives each cell's check mark, and OK returns that list as the activity result.
 */
package com.torvibex.app.wawaschool.medias.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.libs.yilib.pickimages.PickMediasFragment;
import com.libs.yilib.pickimages.ScanLocalMediaController;
import com.mitaro.common.utils.ImageLoaderHelper;
import com.mitaro.common.utils.StorageUtils;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.pojo.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 本地图片列表（选择）：扫描本地图片，最新的在前；点选后确定，选中的图片以
 * "mediaInfos"（MediaInfo 列表，媒体类型 2 图片）返回。标题取 "media_name"。
 */
public class MyLocalPictureListFragment extends ContactsListFragment
        implements ScanLocalMediaController.ScanLocalMediaListener {

    /**
     * Filled by onSearched while the scan runs, then handed to the adapter as its data once the
     * scan ends.
     */
    private final List<MediaInfo> localPictures = new ArrayList<>();
    /**
     * An ArrayList, so it can go straight into the result Intent as a Serializable extra. contains
     * and remove on it use MediaInfo's equals.
     */
    private final ArrayList<MediaInfo> selectedPictures = new ArrayList<>();
    /**
     * Bound to the main looper, so results posted from the scan thread reach the views on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_photos_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments, or an empty or missing "media_name", fall back to the local_pictures
        // string.
        String title = getArguments() != null ? getArguments().getString("media_name") : null;
        ((TextView) findViewById(R.id.header_title)).setText(
                TextUtils.isEmpty(title) ? getString(R.string.local_pictures) : title);
        TextView rightBtn = (TextView) findViewById(R.id.right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(R.string.ok);
        rightBtn.setOnClickListener(this);
        initGridView();

        // The dialog stays up until onSearched sees the empty path that ends the scan.
        showLoadingDialog();
        ScanLocalMediaController controller = new ScanLocalMediaController(0,
                PickMediasFragment.getImageFormatList(), this);
        controller.start(StorageUtils.getStoragePaths(getActivity()));
    }

    private void initGridView() {
        GridView gridView = (GridView) findViewById(R.id.grid_view_container);
        gridView.setNumColumns(3);
        setCurrAdapterViewHelper(gridView, new AdapterViewHelper<MediaInfo>(getActivity(), gridView,
                R.layout.media_select_grid_item_layout) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = super.getView(position, convertView, parent);
                MediaInfo info = getData().get(position);
                // Each cell is a plain picture, so the take-photo slot of the shared item layout
                // is hidden.
                convertView.findViewById(R.id.take_photo).setVisibility(View.GONE);
                ImageLoaderHelper.displayImageWithPlaceholder(info.getPath(),
                        (ImageView) convertView.findViewById(R.id.thumbnail), R.drawable.ic_default_icon_square);
                ((ImageView) convertView.findViewById(R.id.select)).setImageResource(
                        selectedPictures.contains(info) ? R.drawable.btn_selected : R.drawable.btn_unselected);
                return convertView;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MediaInfo info = getData().get(position);
                // remove returns false when the picture was not selected, so one call toggles: a
                // first tap adds the picture and a second tap removes it.
                if (!selectedPictures.remove(info)) {
                    selectedPictures.add(info);
                }
                update();
            }
        });
    }

    /** 扫描线程里回调；空路径表示扫描结束。 */
    @Override
    public void onSearched(String path, int type) {
        // Each non-empty path becomes one entry, with the file name as its title and media type 2.
        if (!TextUtils.isEmpty(path)) {
            MediaInfo info = new MediaInfo();
            info.setPath(path);
            info.setTitle(new File(path).getName());
            info.setMediaType(2);
            localPictures.add(info);
            return;
        }
        // Sorting b before a by last-modified time puts newer files first, so a file changed at
        // 2000 ms comes before one changed at 1000 ms. A file that no longer exists reports 0 and
        // sorts last.
        Collections.sort(localPictures, new Comparator<MediaInfo>() {
            @Override
            public int compare(MediaInfo a, MediaInfo b) {
                return Long.compare(new File(b.getPath()).lastModified(), new File(a.getPath()).lastModified());
            }
        });
        // Views are touched only on the main thread, and the null check skips the update when no
        // adapter helper is set.
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (getCurrAdapterViewHelper() != null) {
                    getCurrAdapterViewHelper().setData(localPictures);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.right_btn) {
            // Pressing OK with nothing picked shows a hint and keeps the screen open.
            if (selectedPictures.isEmpty()) {
                TipsHelper.showToast(getActivity(), R.string.please_choose_photo);
                return;
            }
            // The selection goes out under "mediaInfos" with RESULT_OK before the screen closes.
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("mediaInfos", selectedPictures));
            finish();
        }
    }
}
