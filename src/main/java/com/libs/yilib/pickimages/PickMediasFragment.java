/*
 * Reads a PickMediasParam from its arguments, builds the grid, and starts a
 * ScanLocalMediaController on the media type's extensions once the activity exists. Scan hits pile
 * up in found on the scan thread. The scanner's empty-path end signal sorts a copy and posts it to
 * the main thread, where it replaces paths and refreshes the adapter. Taps toggle entries in
 * picked under the pick limit, and the confirm button returns picked as MediaInfo objects with
 * RESULT_OK.
 */
package com.libs.yilib.pickimages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitaro.common.utils.ImageLoaderHelper;
import com.torvibex.app.wawaschool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 本地媒体选择：扫描本地图片/视频/音频，以网格显示（最新的在前），点选后确定，
 * 把选中的文件以 "pic_img_result" 返回给调用的 activity。
 */
public class PickMediasFragment extends Fragment implements ScanLocalMediaController.ScanLocalMediaListener,
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Lower-case on purpose: the scanner lower-cases each file's extension before looking it up
     * here.
     */
    public static List<String> getImageFormatList() {
        return Arrays.asList("jpg", "jpeg", "png", "bmp", "gif");
    }

    public static List<String> getDefaultVideoFormatList() {
        return Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "wmv", "flv");
    }

    private static List<String> getAudioFormatList() {
        return Arrays.asList("mp3", "wav", "amr", "aac", "m4a", "ogg");
    }

    private PickMediasParam param;
    /**
     * Written only on the scan thread, and copied on that same thread when the end signal arrives.
     */
    private final List<String> found = new ArrayList<>();
    /**
     * Backs the adapter and is changed only inside the Runnable posted to the main looper.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Keeps tap order, which becomes the order of the returned list.
     */
    private final List<String> picked = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView countView;
    private MediaAdapter adapter = new MediaAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity always sets a Bundle; a missing parameter falls back to defaults
        // such as image mode and no limit.
        param = (PickMediasParam) getArguments().getSerializable("pic_img_param");
        if (param == null) {
            param = new PickMediasParam();
        }
        View view = inflater.inflate(R.layout.pick_medias_layout, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.pick_title);
        if (!TextUtils.isEmpty(param.mTitle)) {
            titleView.setText(param.mTitle);
        }
        TextView confirmView = (TextView) view.findViewById(R.id.pick_confirm);
        if (!TextUtils.isEmpty(param.mConfirmBtnName)) {
            confirmView.setText(param.mConfirmBtnName);
        }
        confirmView.setOnClickListener(this);
        countView = (TextView) view.findViewById(R.id.pick_count);
        GridView gridView = (GridView) view.findViewById(R.id.pick_grid);
        // Zero or negative column counts fall back to 4.
        gridView.setNumColumns(param.mColumns > 0 ? param.mColumns : 4);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        updateCount();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 1 maps to video, 2 to audio, and any other value, including 0, to images.
        List<String> formats = param.mMediaType == 1 ? getDefaultVideoFormatList()
                : param.mMediaType == 2 ? getAudioFormatList() : getImageFormatList();
        ScanLocalMediaController controller = new ScanLocalMediaController(param.mMediaType, formats, this);
        controller.setSkipKeysOfFolder(param.mSkipKeysOfFolder);
        // An empty or unreadable search path falls back to the external storage root.
        File searchDir = TextUtils.isEmpty(param.mSearchPath) ? null : new File(param.mSearchPath);
        if (searchDir == null || !searchDir.canRead()) {
            searchDir = Environment.getExternalStorageDirectory();
        }
        // Returns at once; results arrive through onSearched on the scanner's own thread.
        controller.start(Collections.singletonList(searchDir.getAbsolutePath()));
    }

    /** 在扫描线程里回调；扫完后在主线程刷新网格。 */
    @Override
    public void onSearched(String path, int type) {
        // A non-empty path is one hit; the empty path is the scanner's single end signal.
        if (!TextUtils.isEmpty(path)) {
            found.add(path);
            return;
        }
        // The copy gives the posted Runnable its own list, so paths never aliases found.
        final List<String> result = new ArrayList<>(found);
        Collections.sort(result, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Arguments are swapped to put the newest first. If a was changed at 2000 and b at
                // 1000, compare gives -1 and a sorts ahead; files that are gone report 0 and sink
                // to the end.
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });
        // Adapter data must change on the main thread, hence the post through the main-looper
        // handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                paths.clear();
                paths.addAll(result);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** 只能选一个时，点另一个就换选；到了上限给出提示。 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes straight into paths, the adapter's backing list.
        String path = paths.get(position);
        // Tapping a picked entry always unpicks it, even when the limit is reached.
        if (picked.contains(path)) {
            picked.remove(path);
        } else if (param.mPickLimitCount == 1) {
            picked.clear();
            picked.add(path);
        } else if (param.mPickLimitCount > 0 && picked.size() >= param.mPickLimitCount) {
            if (!TextUtils.isEmpty(param.mLimitReachedTips)) {
                Toast.makeText(getActivity(), param.mLimitReachedTips, Toast.LENGTH_SHORT).show();
            }
            return;
        } else {
            picked.add(path);
        }
        adapter.notifyDataSetChanged();
        updateCount();
    }

    @Override
    public void onClick(View v) {
        // With nothing picked, an empty list still goes back with RESULT_OK.
        ArrayList<MediaInfo> result = new ArrayList<>();
        for (String path : picked) {
            result.add(new MediaInfo(path));
        }
        getActivity().setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("pic_img_result", result));
        getActivity().finish();
    }

    private void updateCount() {
        // Needs mode 1 and a format string that takes two integers, the picked count and the
        // limit; "%d/%d" with 2 picked of 9 shows "2/9".
        if (param.mShowCountMode == 1 && !TextUtils.isEmpty(param.mShowCountFormatString)) {
            countView.setText(String.format(Locale.getDefault(), param.mShowCountFormatString,
                    picked.size(), param.mPickLimitCount));
        }
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids; there are no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when the grid offers no view to recycle.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pick_medias_grid_item, parent, false);
            }
            String path = paths.get(position);
            ImageView thumbnail = (ImageView) convertView.findViewById(R.id.pick_thumbnail);
            TextView nameView = (TextView) convertView.findViewById(R.id.pick_name);
            // Image mode loads a thumbnail and leaves the name blank; video and audio show the
            // placeholder resource and the file name.
            if (param.mMediaType == 0) {
                ImageLoaderHelper.displayImageWithPlaceholder(path, thumbnail, R.drawable.ic_default_icon_square);
                nameView.setText("");
            } else {
                thumbnail.setImageResource(param.mDefaultImage);
                nameView.setText(new File(path).getName());
            }
            ((ImageView) convertView.findViewById(R.id.pick_check)).setImageResource(
                    picked.contains(path) ? R.drawable.btn_selected : R.drawable.btn_unselected);
            return convertView;
        }
    }
}
