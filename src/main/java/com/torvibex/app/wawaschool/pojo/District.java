/*
 * Wraps a list of district entries as a serializable model. The accessors only read or replace
 * that list reference.
 */
package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.Model;

import java.io.Serializable;
import java.util.List;

public class District extends Model implements Serializable {

    private List<DistrictItem> LocationList;

    public List<DistrictItem> getLocationList() {
        return LocationList;
    }

    public void setLocationList(List<DistrictItem> locationList) {
        LocationList = locationList;
    }
}
