/*
 * Shows the exam institutions for the county named in the hosting activity's intent, lets the user
 * mark at most one, and passes the chosen name to SelectExamPayActivity. onActivityCreated reads
 * the county and wires the title, confirm button and list adapter helper. onResume then rebuilds a
 * fixed county-to-institutions table and hands the matching list to that helper. Row clicks flip
 * the selected flags held in the Institute objects, and the confirm button scans those same
 * objects. The helper must be registered in initListView before loadDatas or functionEvent call
 * getCurrAdapterViewHelper.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.SelectExamPayActivity;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.galtalin.zbarlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectExamMechanismFragment extends ContactsListFragment {

    public static final String TAG = SelectExamMechanismFragment.class.getSimpleName();
    /**
     * County name to its institution names. A null value marks a county with no institutions
     * listed. It is cleared and refilled on every resume.
     */
    private Map<String, String[]> map = new HashMap<>();
    private ListView listview;
    /**
     * Read once from the activity intent and used only as the lookup key in loadDatas.
     */
    String selectCounty;
    private TextView functionBtn;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getIntentData();

        initViews();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_exam_mechanism, null);
        return view;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        // Only the confirm button is handled here. Every click is first passed to the superclass.
        if (viewId == R.id.function_text){
            functionEvent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading builds new Institute objects with selected false, so a choice made before
        // leaving the screen is gone on return.
        loadDatas();
    }

    /**
     * Takes the first selected entry. onItemClick keeps at most one selected, so the break only
     * stops the scan early. A null or empty list, or no selection, leads to the toast instead of
     * navigation.
     */
    private void functionEvent() {
        List<Institute> list = getCurrAdapterViewHelper().getData();
        boolean select = false;
        String institute = "";
        if (list != null && list.size() > 0) {
            for (Institute bean : list) {
                if (bean.selected){
                    select = true;
                    institute = bean.getName();
                    break;
                }
            }
        }

        Intent intent;
        if (select){
            intent = new Intent(getActivity(), SelectExamPayActivity.class);
            // The receiving activity gets only the institute's display name under the
            // "school_institute" key.
            intent.putExtra("school_institute",institute);
            startActivity(intent);
        }else{
            TipsHelper.showToast(getActivity(),"请先选择机构");
        }
    }

    private void getIntentData() {
        selectCounty = getActivity().getIntent().getStringExtra("selectCounty");
    }

    private void initViews() {
        initNormalView();
        initListView();
    }

    private void initNormalView() {
        TextView textView = (TextView) findViewById(R.id.title_text);
        textView.setText(getString(R.string.select_exam_institute));

        functionBtn = (TextView) findViewById(R.id.function_text);
        functionBtn.setOnClickListener(this);
    }

    private void initListView() {
        listview = (ListView) findViewById(R.id.listview);
        if (listview != null) {
            AdapterViewHelper listAdapterViewHelper = new AdapterViewHelper(getActivity(),
                    listview, R.layout.select_exam_mechanism_item) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The superclass returns the recycled or newly inflated row, which is then
                    // filled from the bean at this position.
                    convertView = super.getView(position, convertView, parent);

                    Institute bean = (Institute) getDataAdapter().getItem(position);
                    if (bean == null) {
                        return convertView;
                    }

                    TextView textView = (TextView) convertView
                            .findViewById(R.id.name);
                    if (textView != null) {
                        textView.setText(bean.getName());
                    }

                    ImageView image = (ImageView) convertView
                            .findViewById(R.id.select_image);
                    if (image != null) {
                        // GONE rather than INVISIBLE collapses the check image's space on
                        // unselected rows.
                        image.setVisibility(bean.selected ? View.VISIBLE : View.GONE);
                    }

                    // The existing holder is reused, but its data is reset every time. A recycled
                    // row must point at its current bean, because onItemClick finds the clicked
                    // Institute through this tag.
                    ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                    if (viewHolder == null) {
                        viewHolder = new ViewHolder();
                    }
                    viewHolder.data = bean;
                    convertView.setTag(viewHolder);

                    return convertView;
                }

                @Override
                public void loadData() {

                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder == null || holder.data == null) {
                        return;
                    }
                    Institute institute = (Institute) holder.data;
                    List<Institute> list = getCurrAdapterViewHelper().getData();
                    if (list != null && list.size() > 0) {
                        // single selection: toggle the clicked item, clear all others
                        for (Institute bean : list) {
                            // Example: with rows A, B, C and B selected, clicking B clears all
                            // three, and clicking C leaves only C selected.
                            bean.setSelected(bean == institute ? !bean.selected : false);
                        }
                    }
                    // Re-renders the rows so each check image follows the new flags.
                    getCurrAdapterViewHelper().update();
                }

            };

            setCurrAdapterViewHelper(listview, listAdapterViewHelper);
        }
    }

    /**
     * Row model for the list. selected starts false and is read directly by the outer class, which
     * has no getter for it.
     */
    private class Institute{
        private boolean selected;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    private void loadDatas() {
        map.clear();

        String[] dongCheng = {"北京电影学院", "中央民族学院", "中央戏剧学院", "中国戏曲学院"};
        map.put("东城区", dongCheng);

        String[] xiCheng = {"北京舞蹈学院", "中央音乐学院", "北京广播学院"};
        map.put("西城区", xiCheng);

        String[] xuanWu = {"北京民族大学", "中北大学", "北京音乐学院", "北京演绎专修学院", "北京艺术传媒职业学院"};
        map.put("宣武区", xuanWu);

        String[] chaoYang = {"中央工艺美院", "北京现代音乐学院", "徐悲鸿艺术学院", "解放军艺术学院"};
        map.put("朝阳区", chaoYang);

        String [] haiDian = {"北京市国际艺术学校", "中国传媒大学"};
        map.put("海淀区", haiDian);

        // These counties are keys with null values, so they take the same path as an unknown
        // county below.
        map.put("门头沟区", null);
        map.put("房山区", null);
        map.put("通州区", null);
        map.put("顺义区", null);
        map.put("昌平区", null);
        map.put("大兴区", null);
        map.put("怀柔区", null);
        map.put("平谷区", null);

        // get returns null for a null-valued county, an unknown name or a missing intent extra. In
        // each case setData is skipped and the list is not updated.
        String[] strings = map.get(selectCounty);
        if (strings != null) {
            List<Institute> list = new ArrayList<Institute>();
            for (String s : strings) {
                Institute bean = new Institute();
                bean.setName(s);
                list.add(bean);
            }
            getCurrAdapterViewHelper().setData(list);
        }
    }

}
