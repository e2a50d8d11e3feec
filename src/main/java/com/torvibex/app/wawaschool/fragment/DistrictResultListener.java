/*
 * Parses a district lookup response and fills one level of location labels (provinces, cities or
 * counties) on whichever of two fragments built the listener. Each constructor sets one fragment
 * and leaves the other null, and onSuccess uses a non-null regionFragment to choose its handling
 * path. At level 0 the list of countries is searched for China, and the fragment is asked to load
 * level 1 under that entry's value instead of storing the countries. Every other level replaces
 * the fragment's list for that level with a fresh list built from the response, in response order.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.actor.entitys.LabelItem;
import com.torvibex.app.wawaschool.pojo.District;
import com.torvibex.app.wawaschool.pojo.DistrictItem;
import com.torvibex.app.wawaschool.pojo.DistrictResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives one location level, for SelectExamRegionFragment (by locationType) or for
 * SelectRegionFragment (by mode), and stores it in the fragment's list of that level.
 */
class DistrictResultListener extends BaseFragment.DefaultListener<DistrictResult> {

    /**
     * Null when the listener serves SelectRegionFragment.
     */
    final SelectExamRegionFragment fragment;
    final int locationType; //0-contry;1-province;2-city;3-district
    /**
     * Non-null only through the second constructor, and its presence sends onSuccess to
     * onRegionSuccess.
     */
    final SelectRegionFragment regionFragment;
    final int mode;

    DistrictResultListener(SelectExamRegionFragment fragment,
                           Class<DistrictResult> districtResultClass, int locationType) {
        // DefaultListener is an inner class of BaseFragment, so the superclass constructor needs
        // the fragment as its enclosing instance.
        fragment.super(districtResultClass);
        this.fragment = fragment;
        this.locationType = locationType;
        this.regionFragment = null;
        // mode and locationType always hold the same level, so either field can be read on both
        // paths.
        this.mode = locationType;
    }

    DistrictResultListener(SelectRegionFragment fragment, Class<DistrictResult> aClass, int mode) {
        fragment.super(aClass);
        this.regionFragment = fragment;
        this.mode = mode;
        this.fragment = null;
        this.locationType = mode;
    }

    @Override
    public void onSuccess(String json) {
        if (regionFragment != null) {
            onRegionSuccess(json);
            return;
        }
        // A response that arrives after the fragment has lost its activity is dropped before it is
        // parsed.
        if (fragment.getActivity() == null) {
            return;
        }
        // Parses the JSON so that getResult returns the decoded response.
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
            // If no item matches China at level 0, control falls through to here, and the else
            // branch stores the countries in countys.
            if (locationType == 1) {
                // Assigning a new list replaces the one from any earlier load, so repeated loads
                // do not pile up entries.
                fragment.provinces = new ArrayList<>();
            } else if (locationType == 2) {
                fragment.citys = new ArrayList<>();
            } else {
                fragment.countys = new ArrayList<>();
            }
            for (DistrictItem item : locationList) {
                LabelItem sort = new LabelItem();
                // Each entry's value becomes the label id and its text becomes the label name.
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

    /**
     * Follows the same steps as onSuccess but for SelectRegionFragment, and it can also leave some
     * entries out.
     */
    private void onRegionSuccess(String result) {
        if (regionFragment.getActivity() == null) {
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
        List<DistrictItem> locations = district.getLocationList();
        List<LabelItem> labels;
        // Mode 0 lists countries: find China and load its provinces instead
        if (mode == 0) {
            for (DistrictItem districtItem : locations) {
                if (districtItem.getText().equals("中国")) {
                    regionFragment.loadProvinceCityDistrict(1, districtItem.getValue());
                    return;
                }
            }
        }
        if (mode == 1) {
            // labels points to the same list as the fragment field, so the adds below fill the
            // fragment directly.
            regionFragment.provinces = new ArrayList<LabelItem>();
            labels = regionFragment.provinces;
        } else if (mode == 2) {
            regionFragment.citys = new ArrayList<LabelItem>();
            labels = regionFragment.citys;
        } else {
            regionFragment.countys = new ArrayList<LabelItem>();
            labels = regionFragment.countys;
        }
        for (DistrictItem districtItem : locations) {
            {
                LabelItem item = new LabelItem();
                item.setLabelId(districtItem.getValue());
                item.setLabelName(districtItem.getText());
                // Only at the province level, entries whose names equal one of these three strings
                // are skipped; the city and county levels keep every entry.
                if (mode == 1 && (item.getLabelName().equals("台湾") || item.getLabelName().equals("香港") || item.getLabelName().equals("澳门"))) {
                    continue;
                }
                labels.add(item);
            }
        }
    }
}
