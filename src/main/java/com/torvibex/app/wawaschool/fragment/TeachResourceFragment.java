/*
 * Builds a teaching-resource menu with three buttons, each opening its own download activity, and
 * three short lists: courseware, teaching plans and repertoire. Every list is filled from the
 * bundled asset "Teach_Resource.json", so all three show entries from the same file. Views and
 * adapter helpers are created once in onActivityCreated, and the lists are refilled from the asset
 * on every onResume, each capped at four items. The courseware helper is registered as the current
 * helper. The other two are registered under a key made from their list view's id and fetched by
 * that key when loaded. Tapping any row opens the resource detail screen with that item's name and
 * download path.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.CoursewareDownloadActivity;
import com.torvibex.app.wawaschool.MediaMainActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.RepertoireDownloadActivity;
import com.torvibex.app.wawaschool.TeachingPlanDownloadActivity;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.FileTypeUtils;
import com.torvibex.app.wawaschool.common.AssetReader;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.weike.TeachReourceItem;
import com.torvibex.app.wawaschool.views.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeachResourceFragment extends ContactsListFragment {

    public static final String TAG = TeachResourceFragment.class.getSimpleName();
    public static final int MSG_RETURN_NEED_REFRESH_DATA = 11;

    private MyListView coursewareListView;
    private MyListView teachPlanListView;
    private MyListView repertoireListView;

    private void enterCourseWareDownload() {

        Intent intent = new Intent(getActivity(), CoursewareDownloadActivity.class);
        startActivity(intent);
    }

    private void enterRepertoireDownload() {
        Intent intent = new Intent(getActivity(), RepertoireDownloadActivity.class);
        startActivity(intent);
    }

    private void enterTeachingPlanDownload() {

        Intent intent = new Intent(getActivity(), TeachingPlanDownloadActivity.class);
        startActivity(intent);
    }

    private void enterMediaMainActivity() {
        Intent intent = new Intent(getActivity(), MediaMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("media_type", 10);
        bundle.putString("media_name",
                getString(R.string.courseware_text));
        bundle.putBoolean("is_remote", false);
        bundle.putBoolean("is_show_lq_tools", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Registers the courseware helper through setCurrAdapterViewHelper, which is where
     * loadCourseware later reads it back with getCurrAdapterViewHelper. For that reason this must
     * run before the first onResume load.
     */
    private void initCoursewareListView() {
        coursewareListView = (MyListView) findViewById(R.id.lst_courseware);

        if (coursewareListView != null) {
            AdapterViewHelper adapterViewHelper = new AdapterViewHelper(getActivity(), coursewareListView, R.layout.common_subtitle_listitem) {
                @Override
                public void loadData() {
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The superclass supplies or recycles the row view. A null item leaves that
                    // row as it is.
                    View view = super.getView(position, convertView, parent);

                    Object obj = getDataAdapter().getItem(position);
                    TeachReourceItem data = obj != null ? (TeachReourceItem) obj : null;

                    if (data == null) {
                        return view;
                    }

                    TextView textView = (TextView) view.findViewById(R.id.subject_name);
                    if (textView != null) {
                        textView.setText(data.getName());
                    }

                    ImageView imageView = (ImageView) view.findViewById(R.id.subject_image);
                    if (imageView != null) {
                        // Only type codes 0 to 3 pick an icon. Any other value sets none, so the
                        // row keeps whatever the layout or a recycled row already shows.
                        int type = FileTypeUtils.getFileType(data.getDownloadPath());
                        switch (type) {
                            case 0:
                                imageView.setImageResource(R.drawable.music_icon);
                                break;
                            case 1:
                                imageView.setImageResource(R.drawable.picture_img_icon);
                                break;
                            case 2:
                                imageView.setImageResource(R.drawable.movie_icon);
                                break;
                            case 3:
                                imageView.setImageResource(R.drawable.document_icon);
                                break;
                        }
                    }

                    // The ViewHolder stored in the row's tag carries the current item to
                    // onItemClick. A recycled row reuses its holder and only swaps in the new
                    // item.
                    ViewHolder<TeachReourceItem> viewHolder = (ViewHolder<TeachReourceItem>) view.getTag();
                    if (viewHolder == null) {
                        viewHolder = new ViewHolder<TeachReourceItem>();
                    }
                    viewHolder.data = data;
                    view.setTag(viewHolder);

                    return view;
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is read from the tapped row's tag, not looked up by position in the
                    // adapter.
                    final ViewHolder<TeachReourceItem> viewHolder = (ViewHolder<TeachReourceItem>) view.getTag();
                    if (viewHolder != null && viewHolder.data != null) {
                        TeachReourceItem data = viewHolder.data;
                        if (data != null) {
                            ActivityNavigator.enterTeachResourceDetail(TeachResourceFragment.this.getActivity(),
                                    data.getName(), data.getDownloadPath());
                        }
                    }
                }
            };
            setCurrAdapterViewHelper(coursewareListView, adapterViewHelper);
        }
    }

    private void initTeachPlanListView() {
        teachPlanListView = (MyListView) findViewById(R.id.lst_teach_plan);
        initListView(teachPlanListView);
    }

    private void initRepertoireListView() {
        repertoireListView = (MyListView) findViewById(R.id.lst_repertoire);
        initListView(repertoireListView);
    }

    /**
     * Shared by the teaching-plan and repertoire lists. The list view's own tag, not a row tag, is
     * set to its id. Its string form becomes the helper's key: an id of 42 would give the key
     * "42". loadTeachPlan and loadRepertoire rebuild the same key with getTag().toString().
     */
    private void initListView(MyListView myListView) {

        if (myListView != null) {
            myListView.setTag(myListView.getId());
            AdapterViewHelper adapterViewHelper = new AdapterViewHelper(getActivity(), myListView, R.layout.common_subtitle_listitem) {
                @Override
                public void loadData() {
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);

                    Object obj = getDataAdapter().getItem(position);
                    TeachReourceItem data = obj != null ? (TeachReourceItem) obj : null;

                    if (data == null) {
                        return view;
                    }

                    TextView textView = (TextView) view.findViewById(R.id.subject_name);
                    if (textView != null) {
                        textView.setText(data.getName());
                    }

                    ImageView imageView = (ImageView) view.findViewById(R.id.subject_image);
                    if (imageView != null) {
                        int type = FileTypeUtils.getFileType(data.getDownloadPath());
                        switch (type) {
                            case 0:
                                imageView.setImageResource(R.drawable.music_icon);
                                break;
                            case 1:
                                imageView.setImageResource(R.drawable.picture_img_icon);
                                break;
                            case 2:
                                imageView.setImageResource(R.drawable.movie_icon);
                                break;
                            case 3:
                                imageView.setImageResource(R.drawable.document_icon);
                                break;
                        }
                    }

                    ViewHolder<TeachReourceItem> viewHolder = (ViewHolder<TeachReourceItem>) view.getTag();
                    if (viewHolder == null) {
                        viewHolder = new ViewHolder<TeachReourceItem>();
                    }
                    viewHolder.data = data;
                    view.setTag(viewHolder);

                    return view;
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final ViewHolder<TeachReourceItem> viewHolder = (ViewHolder<TeachReourceItem>) view.getTag();
                    if (viewHolder != null && viewHolder.data != null) {
                        TeachReourceItem data = viewHolder.data;
                        if (data != null) {
                            ActivityNavigator.enterTeachResourceDetail(TeachResourceFragment.this.getActivity(),
                                    data.getName(), data.getDownloadPath());
                        }
                    }
                }
            };
            // The helper is stored under the key made from the list's id, and the load methods
            // fetch it by that key.
            addAdapterViewHelper(myListView.getTag().toString(), adapterViewHelper);
        }
    }

    /**
     * All three buttons use this fragment as their listener, and onClick sends each one to its
     * download activity.
     */
    private void initNormalView() {
        TextView tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_title.setText(getString(R.string.teach_resource_menu_txt));
        findViewById(R.id.btn_course_ware).setOnClickListener(this);
        findViewById(R.id.btn_repertoire).setOnClickListener(this);
        findViewById(R.id.btn_teach_plan).setOnClickListener(this);
    }

    /**
     * The title and buttons are set up first, then each list gets its adapter helper so the loads
     * in onResume can find them.
     */
    private void initViews() {
        initNormalView();

        initCoursewareListView();
        initTeachPlanListView();
        initRepertoireListView();
    }

    /**
     * Runs on every onResume, so the asset is read and parsed three times per resume, once per
     * list.
     */
    private void loadDatas() {
        loadCourseware();
        loadTeachPlan();
        loadRepertoire();
    }


    /**
     * Each array element must be an object with "downloadPath" and "name". The first element that
     * fails stops the loop, and only the items parsed before it are kept. Text that isn't a JSON
     * array leaves the list empty. The result goes to the helper registered as current.
     */
    private void loadCourseware() {
        List<TeachReourceItem> items = new ArrayList<TeachReourceItem>();
        String text = AssetReader.readAssetText(getActivity(), "Teach_Resource.json");
        try {
            JSONArray jsonArray = new JSONArray(text);
            if (jsonArray.length() > 0) {
                JSONObject jsonObject;
                TeachReourceItem item;
                for (int i = 0; i < jsonArray.length(); i++) {
                    item = new TeachReourceItem();
                    jsonObject = (JSONObject) jsonArray.get(i);
                    item.setDownloadPath(jsonObject.get("downloadPath").toString());
                    item.setName(jsonObject.get("name").toString());
                    items.add(item);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // With six entries in the asset, only the first four are shown. subList returns a view
        // backed by the parsed ArrayList.
        if (items.size() > 4) {
            items = items.subList(0, 4);
        }
        getCurrAdapterViewHelper().setData(items);
    }

    /**
     * Fetches the helper stored by initTeachPlanListView under the list's id key, then parses and
     * caps the asset exactly as loadCourseware does.
     */
    private void loadTeachPlan() {
        AdapterViewHelper adapterViewHelper = getAdapterViewHelper(
                teachPlanListView.getTag().toString());
        List<TeachReourceItem> items = new ArrayList<TeachReourceItem>();
        String text = AssetReader.readAssetText(getActivity(), "Teach_Resource.json");
        try {
            JSONArray jsonArray = new JSONArray(text);
            if (jsonArray.length() > 0) {
                JSONObject jsonObject;
                TeachReourceItem item;
                for (int i = 0; i < jsonArray.length(); i++) {
                    item = new TeachReourceItem();
                    jsonObject = (JSONObject) jsonArray.get(i);
                    item.setDownloadPath(jsonObject.get("downloadPath").toString());
                    item.setName(jsonObject.get("name").toString());
                    items.add(item);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (items.size() > 4) {
            items = items.subList(0, 4);
        }
        adapterViewHelper.setData(items);
    }

    /**
     * Same as loadTeachPlan but for the repertoire list, using the helper initRepertoireListView
     * stored under that list's id key.
     */
    private void loadRepertoire() {
        AdapterViewHelper adapterViewHelper = getAdapterViewHelper(
                repertoireListView.getTag().toString());
        List<TeachReourceItem> items = new ArrayList<TeachReourceItem>();
        String text = AssetReader.readAssetText(getActivity(), "Teach_Resource.json");
        try {
            JSONArray jsonArray = new JSONArray(text);
            if (jsonArray.length() > 0) {
                JSONObject jsonObject;
                TeachReourceItem item;
                for (int i = 0; i < jsonArray.length(); i++) {
                    item = new TeachReourceItem();
                    jsonObject = (JSONObject) jsonArray.get(i);
                    item.setDownloadPath(jsonObject.get("downloadPath").toString());
                    item.setName(jsonObject.get("name").toString());
                    items.add(item);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (items.size() > 4) {
            items = items.subList(0, 4);
        }
        adapterViewHelper.setData(items);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated comes before onResume, so every helper is registered before loadDatas
        // first looks them up.
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the layout's root layout params are not applied.
        return inflater.inflate(R.layout.teach_resource_fragment, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading here refreshes all three lists whenever the user comes back to this screen.
        loadDatas();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The superclass handles the click first, then each of the three buttons opens its
        // matching download activity; other views are ignored.
        switch (v.getId()) {
            case R.id.btn_course_ware:
                enterCourseWareDownload();
                break;
            case R.id.btn_repertoire:
                enterRepertoireDownload();
                break;
            case R.id.btn_teach_plan:
                enterTeachingPlanDownload();
                break;

            default:
                break;
        }
    }
}
