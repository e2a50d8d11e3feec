/*
 * Shows a list of profession videos read from a bundled JSON asset. onActivityCreated reads the
 * list type from the arguments, builds the list view with an adapter helper, and then loads the
 * videos. Each row sizes its thumbnail area from the screen width and fills in the name, play
 * count and like count. The row's item is stored in a ViewHolder tag, which the click handler
 * reads to decide whether to start playback. The helper's loadData reloads the same asset, so
 * refreshing always gives the same list.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.AssetReader;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.LePlayHelper;
import com.torvibex.app.wawaschool.pojo.ProfessionVideoItem;
import com.galtalin.zbarlib.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfessionVideoChildFragment extends ContactsListFragment {
    public static final String TAG = ProfessionVideoChildFragment.class.getSimpleName();

    public static final String TYPE = "type"; //视频列表的类型。

    public static final int TYPE_LATEST = 1; //最新。
    public static final int TYPE_HOT = 2; //热播。
    public static final int TYPE_COMMENT = 3; //评论。

    /**
     * Read from the TYPE argument; it stays 0 when there are no arguments or the key is absent.
     */
    private int type; //视频列表的类型。

    private ListView listview; //用于显示视频列表。

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profession_video_child_fragment, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // This must follow initViews, because loadVideos pushes its list into the helper
        // registered in initListView.
        loadVideos();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    private void initViews() {
        initNormalView();
        initListView();
    }

    /**
     * 初始化一般的控件；
     */
    private void initNormalView() {
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE);
        }
    }

    /**
     * 初始化视频列表控件；
     */
    private void initListView() {
        listview = (ListView)findViewById(R.id.listview);
        if (listview != null) {
            AdapterViewHelper helper = new AdapterViewHelper(
                    getActivity(), listview, R.layout.profession_video_list_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View itemView = super.getView(position, convertView, parent);
                    final ProfessionVideoItem item = (ProfessionVideoItem) getDataAdapter().getItem(position);
                    if (item == null) {
                        return itemView;
                    }

                    RelativeLayout videoLayout = (RelativeLayout) itemView.findViewById(R.id.video_layout);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
                    // The usable width is the screen width minus a 30dp margin on each side; the
                    // thumbnail takes 2/5 of it with a 16:9 height. For example, a 1080px screen
                    // with a 90px margin gives 900, then a width of 360 and a height of 202 after
                    // integer division.
                    int width = ScreenUtils.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize(R.dimen.dimen_30dp) * 2;
                    params.width = width * 2 / 5;
                    width = params.width;
                    params.height = width * 9 / 16;
                    videoLayout.setLayoutParams(params);

                    ImageView image = (ImageView) itemView.findViewById(R.id.image);
                    if (image != null) {
                        image.setBackgroundColor(getResources().getColor(R.color.white));
                        getThumbnailManager().displayThumbnail(item.getImagePath(), image, R.drawable.le_splash);
                    }
                    TextView name = (TextView) itemView.findViewById(R.id.name);
                    if (name != null) {
                        name.setText(item.getName());
                    }
                    TextView playCount = (TextView)itemView.findViewById(R.id.play_count);
                    if (playCount != null) {
                        playCount.setText("" + item.getPlayCount());
                    }
                    TextView commendCount = (TextView) itemView.findViewById(R.id.comment_count);
                    if (commendCount != null) {
                        commendCount.setText("" + item.getFabulousCount());
                    }
                    // A recycled row may already carry a holder; reusing it and resetting data
                    // keeps the tag matched to the item now shown at this position.
                    ViewHolder<ProfessionVideoItem> holder = (ViewHolder<ProfessionVideoItem>) itemView.getTag();
                    if (holder == null) {
                        holder = new ViewHolder<ProfessionVideoItem>();
                    }
                    holder.data = item;
                    itemView.setTag(holder);
                    return itemView;
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ViewHolder<ProfessionVideoItem> holder = (ViewHolder<ProfessionVideoItem>) view.getTag();
                    // Playback starts only when getView has tagged this row with a non-null item.
                    if (holder != null && holder.data != null) {
                        ProfessionVideoItem data = holder.data;
                        LePlayHelper.startLeVideoPlay(getActivity(), "", "LECLOUD_ID_PLACEHOLDER");
                    }
                }

                @Override
                public void loadData() {
                    loadVideos();
                }
            };
            setCurrAdapterViewHelper(listview, helper);
        }
    }

    //加载对应的视频内容；
    public void loadVideos() {
        List<ProfessionVideoItem> list = new ArrayList<>();
        // The asset text is parsed as a JSON array of objects, each with imagePath, videoPath,
        // name, playCount and fabulousCount.
        String webData = AssetReader.readAssetFile(getActivity(), "Profession_Video.json");
        try {
            JSONArray array = new JSONArray(webData);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    ProfessionVideoItem item = new ProfessionVideoItem();
                    JSONObject object = (JSONObject)array.get(i);
                    item.setImagePath(object.get("imagePath").toString());
                    item.setVideoPath(object.get("videoPath").toString());
                    item.setName(object.get("name").toString());
                    // The counts go through toString and Long.parseLong, so both numeric and
                    // numeric-string JSON values are accepted; anything else throws into the catch
                    // below.
                    item.setPlayCount(Long.parseLong(object.get("playCount").toString()));
                    item.setFabulousCount(Long.parseLong(object.get("fabulousCount").toString()));
                    list.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even after a failure, so the list shows the items parsed before the error, or
        // nothing at all.
        getCurrAdapterViewHelper().setData(list);
    }
}
