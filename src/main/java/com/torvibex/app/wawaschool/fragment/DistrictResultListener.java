package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.actor.entitys.LabelItem;
import com.torvibex.app.wawaschool.pojo.District;
import com.torvibex.app.wawaschool.pojo.DistrictItem;
import com.torvibex.app.wawaschool.pojo.DistrictResult;

import java.util.ArrayList;
import java.util.List;

class DistrictResultListener extends BaseFragment.DefaultListener<DistrictResult> {

    final SelectExamRegionFragment fragment;
    final int locationType; //0-contry;1-province;2-city;3-district

    DistrictResultListener(SelectExamRegionFragment fragment,
                           Class<DistrictResult> districtResultClass, int locationType) {
        fragment.super(districtResultClass);
        this.fragment = fragment;
        this.locationType = locationType;
    }

    @Override
    public void onSuccess(String json) {
        if (fragment.getActivity() == null) {
            return;
        }
        super.onSuccess(json);
        if (getResult() != null && getResult().isSuccess()) {
            District model = getResult().getModel();
            if (model == null) {
                return;
            }
            List<DistrictItem> locationList = model.getLocationList();
            if (locationType == 0) {
                //找到中国，再加载其下的省份
                for (DistrictItem item : locationList) {
                    if (item.getText().equals("中国")) {
                        fragment.loadProvinceCityDistrict(1, item.getValue());
                        return;
                    }
                }
            }
            if (locationType == 1) {
                fragment.provinces = new ArrayList<>();
            } else if (locationType == 2) {
                fragment.citys = new ArrayList<>();
            } else {
                fragment.countys = new ArrayList<>();
            }
            for (DistrictItem item : locationList) {
                LabelItem sort = new LabelItem();
                sort.setLabelId(item.getValue());
                sort.setLabelName(item.getText());
                //1-province;2-city;3-district
                if (locationType == 1) {
                    fragment.provinces.add(sort);
                } else if (locationType == 2) {
                    fragment.citys.add(sort);
                } else {
                    fragment.countys.add(sort);
                }
            }
        }
    }
}
