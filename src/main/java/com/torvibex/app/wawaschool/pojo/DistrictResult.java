/*
 * Ties the result wrapper to District's location list through an empty subclass.
 */
package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.ModelResult;

public class DistrictResult extends ModelResult<DistrictResult.DistrictModel> {

    public static class DistrictModel extends District {

    }
}
