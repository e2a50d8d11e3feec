/*
 * Feeds a list of live sessions, each a LiveListVo.DataBean, into recycled row views. Data arrives
 * through setItems, which replaces the list, or through addItems, which appends to it. getView
 * fills a LiveViewHolder from the bean in several steps. It unwraps a cover value that may be
 * stored as JSON and hands it to the xUtils image loader with the shared imageOptions. It then
 * formats the time range with formatTime, picks a state badge, and scales large viewer counts with
 * divideScaled.
 */
package com.galtalin.intleducation.module.learn.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.module.learn.vo.LiveListVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 直播列表适配器
 */
public class LiveResourceAdapter extends InputHelperAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * This list is never null: it starts empty, and setItems and addItems only replace, clear or
     * extend it.
     */
    private List<LiveListVo.DataBean> items;
    // 图片加载相关设置.
    private ImageOptions imageOptions;

    public LiveResourceAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<>();

        // 初始化加载loading option
        this.imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER).setCrop(false)
                .setLoadingDrawableId(R.drawable.live_list_default).setFailureDrawableId(R.drawable.live_list_default)
                .build();
    }

    /**
     * Appends in order without copying the argument, and keeps duplicates. A null argument makes
     * addAll throw NullPointerException.
     */
    public void addItems(List<LiveListVo.DataBean> items) {
        this.items.addAll(items);
    }

    /**
     * 时间格式化,把yyyy-MM-dd hh:mm:ss   ---> yyyy-MM-dd hh:mm -- hh:mm
     *
     * @param bean 直播信息实体
     * @return 时间段的字符串
     */
    private String formatTime(LiveListVo.DataBean bean) {
        // A null start becomes empty, while endTime is kept as returned. TextUtils.isEmpty treats
        // null and empty alike, so both values are guarded before substring.
        String startTime = bean.getStartTime() == null ? "" : bean.getStartTime();
        String endTime = bean.getEndTime();
        if (!TextUtils.isEmpty(startTime)) {
            // Dropping the last three characters removes the seconds, so "yyyy-MM-dd HH:mm:ss"
            // becomes "yyyy-MM-dd HH:mm".
            startTime = startTime.substring(0, startTime.length() - 3);
        }
        if (!TextUtils.isEmpty(endTime)) {
            // Keeps the five characters before the seconds, so an end value of "yyyy-MM-dd
            // HH:mm:ss" yields "HH:mm".
            endTime = endTime.substring(endTime.length() - 8, endTime.length() - 3);
        }
        // Without an end time only the start is shown. If both are empty, the result is the empty
        // string.
        String weekendTimesramp = TextUtils.isEmpty(endTime) ? startTime : startTime + " -- " + endTime;
        if (TextUtils.isEmpty(weekendTimesramp)) {
            weekendTimesramp = "";
        }
        return weekendTimesramp;
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public double divideScaled(double v1, double v2, int scale) {
        // Zero is accepted and rounds to a whole number. Only a negative scale throws.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Building each BigDecimal from Double.toString uses the printed decimal, so 0.1 becomes
        // exactly 0.1 rather than its binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        // HALF_UP rounds a trailing 5 away from zero. For example, 12345 / 10000 at scale 1 is
        // 1.2345, giving 1.2, and 15550 gives 1.6. A zero divisor throws ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public void setItems(List<LiveListVo.DataBean> items) {
        // A non-null list is copied into a new list. Null clears the current data instead of
        // storing null.
        if (items != null) {
            this.items = new ArrayList<>(items);
        } else {
            this.items.clear();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // 展示内容
        LiveListVo.DataBean item = items.get(i);
        LiveViewHolder holder;
        // A reused row already holds its LiveViewHolder in the tag, which was set when it was
        // inflated below.
        if (convertView != null) {
            holder = (LiveViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.live_resource_item, null);
            holder = new LiveViewHolder(convertView);
            convertView.setTag(holder);
        }
        // 展示封面图片、直播时间、标题
        String coverUrl = item.getCoverUrl();
        // A cover value containing the text coverUrl is parsed as a JSON object and replaced by
        // its coverUrl field. Any other value is used directly as the image address.
        if (!TextUtils.isEmpty(coverUrl) && coverUrl.contains("coverUrl")) {
            // 封面数据为JSON时取出其中的coverUrl
            coverUrl = JSON.parseObject(coverUrl, Feature.AutoCloseSource).getString("coverUrl");
        }
        // While the image loads, and if loading fails, imageOptions shows live_list_default.
        x.image().bind(holder.thumbnail, coverUrl, imageOptions);
        holder.onlineTime.setText(formatTime(item));
        holder.title.setText(item.getTitle());

        // 直播状态 0 预告  1直播中   2 回看
        int liveState = item.getState();
        // The count is reset to visible on every call, because state 0 hides it and a recycled row
        // may still be hidden. A state other than 0, 1 or 2 leaves the badge as the reused row had
        // it.
        holder.onlineCount.setVisibility(View.VISIBLE);
        if (liveState == 0) {
            holder.onlineState.setBackgroundResource(R.drawable.live_trailer);
            holder.onlineState.setText(R.string.live_trailer);
            holder.onlineCount.setVisibility(View.INVISIBLE);
        } else if (liveState == 1) {
            holder.onlineState.setBackgroundResource(R.drawable.live_living);
            holder.onlineState.setText(R.string.live_living);
        } else if (liveState == 2) {
            holder.onlineState.setBackgroundResource(R.drawable.live_review);
            holder.onlineState.setText(R.string.live_review);
        }

        // 在线人数
        int count = item.getBrowseCount();
        // From 10000 viewers up, the count is shown in units of 万 with one decimal. For example,
        // 99999 gives 9.9999, which rounds to 10.0 and shows as "10.0万". Below 10000 the plain
        // number is used.
        if (count >= 10000) {
            // 除以10000, 保留一位小数, 四舍五入
            double forMatCount = divideScaled(count, 10000, 1);
            holder.onlineCount.setText(activity.getString(R.string.live_count, String.valueOf(forMatCount) + "万"));
        } else {
            holder.onlineCount.setText(activity.getString(R.string.live_count, String.valueOf(count)));
        }
        // 讲师...
        String emceeName = activity.getString(R.string.live_emcee) + item.getEmceeNames();
        holder.emceeName.setText(emceeName);
        return convertView;
    }

    /**
     * Caches a row's child views, so lookups run once per inflated row. Being static, it holds no
     * reference to the adapter.
     */
    public static class LiveViewHolder {
        public View itemView;
        public ImageView thumbnail;
        public TextView onlineTime;
        public TextView title;
        public TextView onlineState;
        public TextView onlineCount;
        public TextView emceeName;

        public LiveViewHolder(View itemView) {
            this.itemView = itemView;

            this.thumbnail = (ImageView) itemView.findViewById(R.id.resource_thumbnail);
            this.onlineTime = (TextView) itemView.findViewById(R.id.online_time);
            ImageView indicator = (ImageView) itemView.findViewById(R.id.resource_indicator);
            ImageView delete = (ImageView) itemView.findViewById(R.id.resource_delete);
            TextView type = (TextView) itemView.findViewById(R.id.resource_type);
            this.title = (TextView) itemView.findViewById(R.id.resource_title);
            this.onlineState = (TextView) itemView.findViewById(R.id.show_online_state);
            this.onlineCount = (TextView) itemView.findViewById(R.id.show_online_count);
            this.emceeName = (TextView) itemView.findViewById(R.id.show_online_author);
            TextView time = (TextView) itemView.findViewById(R.id.resource_time);
            TextView tips = (TextView) itemView.findViewById(R.id.resource_tips);
        }
    }

}
