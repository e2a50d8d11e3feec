/*
 * Lists live sessions, each row showing a title, school name, host names, a cover image and a
 * badge for the session's state. setItems swaps in a copy of the data, and the caller refreshes
 * the list afterwards. getView maps the state code to a badge drawable and text, pulls the cover
 * address out of a JSON string when needed, and binds it through xUtils. When built with padding
 * enabled, rows get a side inset that alternates by position.
 */
package com.galtalin.intleducation.discovery.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.base.utils.DensityUtils;
import com.galtalin.intleducation.module.learn.vo.LiveListVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class LiveListAdapter extends InputHelperAdapter {
    private LayoutInflater inflater;
    private List<LiveListVo.DataBean> beans;
    private int itemWidth;
    private int itemHeight;
    private Activity activity;
    /**
     * Chosen in the constructor and fixed for the adapter's life.
     */
    private boolean paddingEnabled = false;
    ImageOptions imageOptions;

    public LiveListAdapter(Activity activity, boolean enabled) {
        this.activity = activity;
        this.paddingEnabled = enabled;
        inflater = LayoutInflater.from(activity);
        beans = new ArrayList<>();

        // Half the screen width at a 10:16 height ratio; a 1080-pixel screen gives 540 by 5400 /
        // 16 = 337.
        Display display = activity.getWindowManager().getDefaultDisplay();
        itemWidth = display.getWidth() / 2;
        itemHeight = itemWidth * 10 / 16;
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setCrop(false)
                .setSize(itemWidth,itemHeight)
                .setLoadingDrawableId(R.drawable.img_def)
                .setFailureDrawableId(R.drawable.img_def)
                .build();

    }

    /**
     * Copies a non-null list; null clears the held list. Nothing is notified, so the caller
     * refreshes the list view.
     */
    public void setItems(List<LiveListVo.DataBean> beans) {
        if (null != beans)
            this.beans = new ArrayList<>(beans);
        else
            this.beans.clear();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 holder;
        LiveListVo.DataBean bean = (LiveListVo.DataBean) getItem(i);

        if (view != null) {
            holder = (ViewHolder2) view.getTag();
        } else {
            view = inflater.inflate(R.layout.mod_discovery_course_item, null);
            holder = new ViewHolder2(view);
            view.setTag(holder);

            // Limits the title to one line; done once at creation because the setting holds for
            // every row.
            holder.courseName.setMaxLines(1);
            holder.courseName.setLines(1);
        }
        int state = bean.getState();
        // States 0, 1 and 2 select the trailer, living and review badges respectively, setting
        // background and text together.
        if (state == 0) {
            holder.stateText.setBackgroundResource(R.drawable.live_trailer);
            holder.stateText.setText(R.string.live_trailer);
        } else if (state == 1) {
            holder.stateText.setBackgroundResource(R.drawable.live_living);
            holder.stateText.setText(R.string.live_living);
        } else if (state == 2) {
            holder.stateText.setBackgroundResource(R.drawable.live_review);
            holder.stateText.setText(R.string.live_review);
        }

        holder.courseName.setText(bean.getTitle());
        holder.organName.setText(bean.getSchoolName());
        holder.organName.setVisibility(View.VISIBLE);
        holder.teacherName.setText(bean.getEmceeNames());
        String url = bean.getCoverUrl();
        // The cover field may hold either a plain address or a JSON object carrying it under
        // "coverUrl". Any non-empty value containing that key is parsed and replaced by the
        // field's value, so {"coverUrl":"a.jpg"} becomes a.jpg.
        if(!TextUtils.isEmpty(url)&&url.contains("coverUrl")) {
            JSONObject object = JSON.parseObject(url, Feature.AutoCloseSource);
            url = object.getString("coverUrl");
        }
        x.image().bind(holder.coverImage, url, imageOptions);
        holder.coverImage.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));

        // Even positions get a left inset of DensityUtils.dip2px(activity, 8) and odd positions a
        // right one, so position 4 is padded on the left and 5 on the right. Padding is reset on
        // every bind, so recycled rows pick up the side matching their new position.
        if (paddingEnabled) {
            if (i % 2 == 0) {
                holder.courseRoot.setPadding(DensityUtils.dip2px(activity, 8), 0, 0, 0);
            } else {
                holder.courseRoot.setPadding(0, 0, DensityUtils.dip2px(activity, 8), 0);
            }
        }
        return view;
    }

    protected class ViewHolder2 {
        private LinearLayout courseRoot;
        private ImageView coverImage;
        private TextView organName;
        private TextView courseName;
        private TextView teacherName;
        private TextView stateText;

        public ViewHolder2(View view) {
            LinearLayout itemRoot = view.findViewById(R.id.item_root);
            courseRoot = view.findViewById(R.id.course_root);
            coverImage = view.findViewById(R.id.course_img);
            organName = view.findViewById(R.id.organ_name);
            courseName = view.findViewById(R.id.course_name);
            teacherName = view.findViewById(R.id.teacher_name);
            stateText = view.findViewById(R.id.show_online_state);
        }
    }
}
