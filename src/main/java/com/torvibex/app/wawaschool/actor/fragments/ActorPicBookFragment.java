/*
 * Shows ten picture-book levels as image tiles spread over four two-column grids: levels 1–2, 3–7,
 * 8–9 and 10. The first grid is registered as the fragment's current adapter helper. The other
 * three are registered under a string key made from their view id, and the loaders look them up by
 * the same key. Views are built once in onActivityCreated, and every onResume rebuilds each grid's
 * list from fixed data. The only tile with real behavior is the first level-one tile, which sends
 * a logged-out user to login; every other tile shows a coming-soon toast. The title's left button
 * opens the exam payment screen.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.SelectExamPayActivity;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ActorPicBookFragment extends ContactsListFragment {

    private MyGridView levelOneGrid;
    private MyGridView levelThreeGrid;
    private MyGridView levelEightGrid;
    private MyGridView levelTenGrid;

    /**
     * Read from the launching intent's "type" extra; 1 shows the back button, and any other value,
     * including the default 0, hides it.
     */
    private int intentType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_actor_picbook, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getIntentData();
        initViews();
    }

    @Override
    public void onClick(View v) {
        // The base class runs first so its handling of shared ids still happens before the
        // btn_title_left case.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_title_left:
                functionEvent();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen replaces every grid's list with a freshly built one. This
        // relies on onActivityCreated having already registered the helpers, which the fragment
        // lifecycle guarantees before onResume.
        loadDatas();
    }


    private void functionEvent(){
        Intent intent = new Intent(getActivity(), SelectExamPayActivity.class);
        startActivity(intent);

    }

    private void getIntentData(){
        intentType = getActivity().getIntent().getIntExtra("type", 0);
    }
    private void initViews(){
        initNormalView();
        initLevelOneGrid();
        initLevelThreeGrid();
        initLevelEightGrid();
        initLevelTenGrid();
    }

    private void initNormalView(){
        TextView titleTextView = (TextView) findViewById(R.id.tv_home_title);
        // Unlike the pay screen, these lookups are not null-checked, so the layout must provide
        // tv_home_title and btn_title_back.
        titleTextView.setText(getString(R.string.actor_picbook_title));
        ImageView backView = (ImageView) findViewById(R.id.btn_title_back);
        backView.setVisibility(intentType == 1 ? View.VISIBLE: View.GONE);

    }

    private void initLevelOneGrid(){
        levelOneGrid = (MyGridView) findViewById(R.id.grid_content_level_one);
        if(levelOneGrid != null){
            // Two columns here match the tile sizing below, which splits the screen width into two
            // tiles.
            levelOneGrid.setNumColumns(2);
            AdapterViewHelper adapterViewHelper
                    = new AdapterViewHelper(getActivity(), levelOneGrid, R.layout.actor_service_normal_grid_item){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    LevelItem item = (LevelItem) getDataAdapter().getItem(position);
                    if(item == null){
                        return view;
                    }
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_content_image);
                    if (imageView != null) {
                        imageView.setImageResource(item.getImageResId());
                        // The cast requires the image's parent in actor_service_normal_grid_item
                        // to be a FrameLayout.
                        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams) imageView.getLayoutParams();
                        int width = ScreenUtils.getScreenWidth(getActivity());
                        int space = getResources().getDimensionPixelSize(R.dimen.margin);
                        // Three margins are subtracted (two outer edges plus the gap between
                        // columns) before halving, and the height keeps a 16:9 ratio. With a
                        // 1080px screen and a 30px margin: (1080 - 90) / 2 = 495 wide, and 495 * 9
                        // / 16 = 278 high after integer division.
                        width = (width - space * 3) / 2;
                        params.width = width;
                        params.height = width * 9 / 16;
                        imageView.setLayoutParams(params);
                    }
                    // A recycled view may already carry a holder. Its data is overwritten on every
                    // bind so the click handler sees the item now at this position.
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if(holder == null){
                        holder = new ViewHolder();
                    }
                    holder.data = item;
                    view.setTag(holder);
                    return view;
                }

                @Override
                public void loadData() {

                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if(holder != null && holder.data != null){
                        LevelItem item = (LevelItem) holder.data;
                        // Position 0 is level 1. For a logged-in user this tap currently does
                        // nothing; positions after 0 show the coming-soon toast.
                        if (position == 0) {
                            if (!isLogin()) {
                                ActivityNavigator.openLoginPage(getActivity());
                            }
                        } else {
                            TipsHelper.showToast(getActivity(), getString(R.string.coming_soon));
                        }
                    }
                }
            };
            // Registered as the "current" helper so that loadLevelOneData can reach it through
            // getCurrAdapterViewHelper.
            setCurrAdapterViewHelper(levelOneGrid, adapterViewHelper);
        }
    }

    private void initLevelThreeGrid() {
        levelThreeGrid = (MyGridView) findViewById(R.id.grid_content_level_three);
        setupGrid(levelThreeGrid);
    }

    private void initLevelEightGrid(){
        levelEightGrid = (MyGridView) findViewById(R.id.grid_content_level_eight);
        setupGrid(levelEightGrid);
        
    }
    private void initLevelTenGrid(){
        levelTenGrid = (MyGridView) findViewById(R.id.grid_content_level_ten);
        setupGrid(levelTenGrid);
    }

    private void setupGrid(MyGridView levelGrid) {
        if(levelGrid != null){
            levelGrid.setNumColumns(2);
            // The view id (an Integer) becomes the tag, and its toString is the registry key. The
            // loaders rebuild the key the same way from getTag().toString(), so lookups match.
            levelGrid.setTag(levelGrid.getId());
            AdapterViewHelper adapterViewHelper
                    = new AdapterViewHelper(getActivity(), levelGrid, R.layout.actor_service_normal_grid_item){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    LevelItem item = (LevelItem) getDataAdapter().getItem(position);
                    if(item == null){
                        return view;
                    }
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_content_image);
                    if (imageView != null) {
                        imageView.setImageResource(item.getImageResId());
                        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams) imageView.getLayoutParams();
                        int width = ScreenUtils.getScreenWidth(getActivity());
                        int space = getResources().getDimensionPixelSize(R.dimen.margin);
                        width = (width - space * 3) / 2;
                        params.width = width;
                        params.height = width * 9 / 16;
                        imageView.setLayoutParams(params);
                    }

                    ViewHolder holder = (ViewHolder) view.getTag();
                    if(holder == null){
                        holder = new ViewHolder();
                    }
                    holder.data = item;
                    view.setTag(holder);
                    return view;
                }

                @Override
                public void loadData() {

                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if(holder != null && holder.data != null){
                        // Every tile in these three grids only shows the coming-soon toast,
                        // regardless of position.
                        TipsHelper.showToast(getActivity(), getString(R.string.coming_soon));
                    }
                }
            };
            // Each grid gets its own helper under its own key, so the three setupGrid calls do not
            // overwrite one another.
            addAdapterViewHelper(levelGrid.getTag().toString(),  adapterViewHelper);
        }
    }

    private void loadDatas(){
        loadLevelOneData();
        loadLevelThreeData();
        loadLevelEightData();
        loadLevelTenData();

    }

    private void loadLevelOneData(){
        List<LevelItem> datas = new ArrayList<LevelItem>();
        LevelItem item;

        item = new LevelItem();
        item.setTitle("表演绘本-第1级");
        item.setImageResId(R.drawable.actor_picbook_level1);
        datas.add(item);


        item = new LevelItem();
        item.setTitle("表演绘本-第2级");
        item.setImageResId(R.drawable.actor_picbook_level2);
        datas.add(item);

        // Replaces rather than appends, which keeps repeated onResume calls from duplicating
        // tiles.
        getCurrAdapterViewHelper().setData(datas);
    }

    private void loadLevelThreeData() {
        List<LevelItem> datas = new ArrayList<LevelItem>();
        LevelItem item;

        item = new LevelItem();
        item.setTitle("表演绘本-第3级");
        item.setImageResId(R.drawable.actor_picbook_level3);
        datas.add(item);


        item = new LevelItem();
        item.setTitle("表演绘本-第4级");
        item.setImageResId(R.drawable.actor_picbook_level4);
        datas.add(item);

        item = new LevelItem();
        item.setTitle("表演绘本-第5级");
        item.setImageResId(R.drawable.actor_picbook_level5);
        datas.add(item);

        item = new LevelItem();
        item.setTitle("表演绘本-第6级");
        item.setImageResId(R.drawable.actor_picbook_level6);
        datas.add(item);

        item = new LevelItem();
        item.setTitle("表演绘本-第7级");
        item.setImageResId(R.drawable.actor_picbook_level7);
        datas.add(item);

        // Assumes grid_content_level_three was found. If it was not, levelThreeGrid is null and
        // has no tag to form the key from.
        getAdapterViewHelper(levelThreeGrid.getTag().toString()).setData(datas);
    }

    private void loadLevelEightData() {
        List<LevelItem> datas = new ArrayList<LevelItem>();
        LevelItem item;

        item = new LevelItem();
        item.setTitle("表演绘本-第8级");
        item.setImageResId(R.drawable.actor_picbook_level8);
        datas.add(item);


        item = new LevelItem();
        item.setTitle("表演绘本-第9级");
        item.setImageResId(R.drawable.actor_picbook_level9);
        datas.add(item);

        getAdapterViewHelper(levelEightGrid.getTag().toString()).setData(datas);
    }

    private void loadLevelTenData() {
        List<LevelItem> datas = new ArrayList<LevelItem>();
        LevelItem item;

        item = new LevelItem();
        item.setTitle("表演绘本-第10级");
        item.setImageResId(R.drawable.actor_picbook_level10);
        datas.add(item);
        // Level ten fills its grid's first column with a single tile.
        getAdapterViewHelper(levelTenGrid.getTag().toString()).setData(datas);
    }


    /**
     * Holds the image resource that a tile displays; getView reads it through getImageResId.
     */
    private class LevelItem {
        private int imageResId;

        public int getImageResId() {
            return imageResId;
        }

        public void setImageResId(int imageResId) {
            this.imageResId = imageResId;
        }

        public void setTitle(String title){

        }

    }

}
