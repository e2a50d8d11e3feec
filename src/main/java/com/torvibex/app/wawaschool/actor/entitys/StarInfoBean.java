/*
 * Pairs a drawable resource id with a display label; genrateData builds a new list of three fixed
 * entries on each call.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import com.torvibex.app.wawaschool.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StarInfoBean implements Serializable {

    /**
     * An R.drawable resource id, not image data.
     */
    public int icon;

    public String name;

    public StarInfoBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public static List<StarInfoBean> genrateData() {

        List<StarInfoBean> starInfoBeans = new ArrayList<>();
        StarInfoBean starInfoBean1 = new StarInfoBean(R.drawable.icon_whoviewme, "谁看过我");
        StarInfoBean starInfoBean2 = new StarInfoBean(R.drawable.icon_apply, "申请记录");
        StarInfoBean starInfoBean3 = new StarInfoBean(R.drawable.icon_collect, "我的收藏");

        // The order of these adds is the order callers receive.
        starInfoBeans.add(starInfoBean1);
        starInfoBeans.add(starInfoBean2);
        starInfoBeans.add(starInfoBean3);
        return starInfoBeans;
    }


}
