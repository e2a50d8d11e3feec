package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.actor.entitys.LabelItem;
import com.torvibex.app.wawaschool.pojo.District;
import com.torvibex.app.wawaschool.pojo.DistrictItem;
import com.torvibex.app.wawaschool.pojo.DistrictResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives one location level for SelectRegionFragment and stores it in the list chosen by mode.
 * Each call replaces that list with a new one.
 */
class DistrictResultListener extends BaseFragment.DefaultListener<DistrictResult> {
    final SelectRegionFragment fragment;
    final int mode;

    DistrictResultListener(SelectRegionFragment fragment, Class<DistrictResult> aClass, int mode) {
        // Qualified superclass constructor call. DefaultListener is an inner class of
        // BaseFragment, so it needs the fragment as its enclosing instance.
        fragment.super(aClass);
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onSuccess(String result) {
        if (fragment.getActivity() == null) {
            return;
        }
        super.onSuccess(result);
        DistrictResult districtResult = getResult();
        if (districtResult == null || !getResult().isSuccess()) {
            return;
        }
        District district = districtResult.getModel();
        if (district == null) {
            return;
        }
        List<DistrictItem> dlist = district.getLocationList();
        List<LabelItem> llist;
        // Mode 0 lists countries: find China and load its provinces instead
        if (mode == 0) {
            for (DistrictItem pro : dlist) {
                if (pro.getText().equals("中国")) {
                    fragment.loadProvinceCityDistrict(1, pro.getValue());
                    return;
                }
            }
        }
        if (mode == 1) {
            fragment.provinces = new ArrayList<LabelItem>();
            llist = fragment.provinces;
        } else if (mode == 2) {
            fragment.citys = new ArrayList<LabelItem>();
            llist = fragment.citys;
        } else {
            // Any mode other than 1 or 2 fills countys.
            fragment.countys = new ArrayList<LabelItem>();
            llist = fragment.countys;
        }
        for (DistrictItem pro : dlist) {
            {
                LabelItem item = new LabelItem();
                item.setLabelId(pro.getValue());
                item.setLabelName(pro.getText());
                // The province list leaves out the entries named 台湾, 香港 and 澳门.
                if (mode == 1 && (item.getLabelName().equals("台湾") || item.getLabelName().equals("香港") || item.getLabelName().equals("澳门"))) {
                    continue;
                }
                llist.add(item);
            }
        }
    }
}
