/*
 * Models region selection data: Gson fills data with groups, each a DataBean holding a title and a
 * list of ProvinceVo entries with a name, a selected flag and a numeric area code. generateData
 * turns AMap DistrictItem results into one such group inside a static list shared by every call,
 * initializeData clears a selection in place, and SpecialCityFilter tests a name against six fixed
 * substrings.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import com.amap.api.services.district.DistrictItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProvinceBean implements Serializable {

    /**
     * Shared by all callers: generateData clears and refills this same list and returns it, so a
     * list returned earlier changes on the next call.
     */
    private static List<DataBean> provinceBean = new ArrayList<>();

    @SerializedName("data")
    public List<DataBean> data;

    // Clears only the first selected item found across all groups
    public static List<DataBean> initializeData(List<DataBean> dataBeans) {
        outer:
        for (DataBean dataBean : dataBeans) {
            for (ProvinceBean.ProvinceVo provinceVo : dataBean.provinceList) {
                if (provinceVo.isSelected == true) {
                    provinceVo.isSelected = false;
                    // The label makes break leave both loops; the list is changed in place and
                    // returned as the same object.
                    break outer;
                }
            }
        }
        return dataBeans;

    }


    public static List<DataBean> generateData(ArrayList<DistrictItem> districtItems) {
        provinceBean.clear();
        // DataBean is an inner, non-static class, so it needs an enclosing ProvinceBean instance
        // to be created.
        DataBean dataBean = new ProvinceBean().new DataBean();
        dataBean.provinceType = "选择市";
        List<ProvinceVo> QXprovinceList = new ArrayList<>();
        for (DistrictItem provinceVo : districtItems.get(0).getSubDistrict()) {
            // On the first street-level child, the children of the second district item are added
            // instead and the loop stops; e.g. children A, B(street), C give A then every child of
            // item 1, and C is dropped. The input must then hold at least two items.
            if (provinceVo.getLevel().equals("street")) {
                for (DistrictItem subDistrictItem : districtItems.get(1).getSubDistrict()) {
                    // Long.valueOf throws NumberFormatException if an adcode is not a plain
                    // number.
                    ProvinceVo province = new ProvinceVo(subDistrictItem.getName(), false, Long.valueOf(subDistrictItem.getAdcode()));
                    QXprovinceList.add(province);
                }
                break;
            }
            ProvinceVo province = new ProvinceVo(provinceVo.getName(), false, Long.valueOf(provinceVo.getAdcode()));
            QXprovinceList.add(province);
        }
        dataBean.provinceList = QXprovinceList;

        provinceBean.add(dataBean);

        return provinceBean;
    }

    public static boolean SpecialCityFilter(String name) {
        return name.contains("北京") || name.contains("上海") || name.contains("重庆") || name.contains("天津") || name.contains("香港") || name.contains("澳门");
    }

    public class DataBean {

        @SerializedName("provinceType")
        public String provinceType;
        @SerializedName("provinceList")
        public List<ProvinceVo> provinceList;

        @Override
        public String toString() {
            return "DataBean{" +
                    "provinceType='" + provinceType + '\'' +
                    ", provinceList=" + provinceList +
                    '}';
        }
    }

    public static class ProvinceVo {
        public String provinceName;
        public boolean isSelected;
        public long adCode;

        public ProvinceVo() {
        }

        public ProvinceVo(String provinceName, boolean isSelected, long adCode) {
            this.provinceName = provinceName;
            this.isSelected = isSelected;
            this.adCode = adCode;
        }

        @Override
        public String toString() {
            return "ProvinceVo{" +
                    "provinceName='" + provinceName + '\'' +
                    ", isSelected=" + isSelected +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ProvinceBean{" +
                "data=" + data +
                '}';
    }
}
