/*
 * Lists a user's collected courses, each row showing a course image, the collection date, the
 * course name, the organisation, the teachers and a progress line. The constructor works out one
 * image size from the screen width, and getView applies it to each row's image along with the text
 * from the record at that position. Data comes in through setCollections, which replaces the list,
 * or addCollections, which appends to it.
 */
package com.galtalin.intleducation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.base.utils.DateFormatUtils;
import com.galtalin.intleducation.module.user.vo.MyCollectionVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyCollectionAdapter extends InputHelperAdapter {

    private Activity activity;
    private List<MyCollectionVo> collections;
    private LayoutInflater inflater;
    ImageOptions imageOptions;
    private int itemWidth;
    private int itemHeight;

    public MyCollectionAdapter(Activity activity){
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        collections = new ArrayList<>();

        // Course image is 2/5 of the screen width with a 16:10 aspect ratio
        WindowManager wm = activity.getWindowManager();
        // Integer arithmetic truncates. A screen 1080 pixels wide gives 1080 * 2 / 5 = 432 wide
        // and 432 * 10 / 16 = 270 high, and a width of 1000 gives 400 and 250.
        itemWidth = wm.getDefaultDisplay().getWidth() * 2 / 5;
        itemHeight = itemWidth * 10 / 16;

        // No corner radius is set here, and img_def covers both loading and failure.
        ImageOptions.Builder builder = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setCrop(false);
        builder.setLoadingDrawableId(R.drawable.img_def);
        builder.setFailureDrawableId(R.drawable.img_def);
        imageOptions = builder.build();
    }

    /**
     * The argument must not be null, since addAll would throw; items are appended in arrival
     * order.
     */
    public void addCollections(List<MyCollectionVo> collections) {
        this.collections.addAll(collections);
    }

    public void setCollections(List<MyCollectionVo> collections) {
        if (collections != null) {
            this.collections = new ArrayList<>(collections);
        } else {
            this.collections.clear();
        }
    }

    @Override
    public int getCount() {
        return collections.size();
    }

    @Override
    public Object getItem(int position) {
        return collections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCollectionVo myCollectionVo = collections.get(position);
        MyCollectionViewHolder myCollectionViewHolder;

        // A recycled row carries its holder in the tag, so the child lookups run only for newly
        // inflated rows.
        if (convertView != null) {
            myCollectionViewHolder = (MyCollectionViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.mod_user_my_collection_list_item, null);
            myCollectionViewHolder = new MyCollectionViewHolder(convertView);

            convertView.setTag(myCollectionViewHolder);
        }

        myCollectionViewHolder.courseDateTv.setText(DateFormatUtils.formatDate(myCollectionVo.getCreateTime(), "yyyy年MM月dd号"));
        myCollectionViewHolder.courseNameTv.setText(myCollectionVo.getName());
        myCollectionViewHolder.organNameTv.setText(myCollectionVo.getOrganName());
        myCollectionViewHolder.teacherNameTv.setText(myCollectionVo.getTeachersName());
        // The progress text is the week_all string followed directly by the week count and the
        // chapter name, with no separators added here.
        myCollectionViewHolder.processTv.setText(activity.getResources().getString(R.string.week_all) + myCollectionVo.getWeekCount() + myCollectionVo.getChapterName());
        // No empty-string prefix is used here, so the thumbnail URL must not be null or trim()
        // throws.
        x.image().bind(myCollectionViewHolder.courseIv, myCollectionVo.getThumbnailUrl().trim(), imageOptions);
        // Layout params are set on every bind, so recycled and new rows alike get the same
        // computed image box.
        myCollectionViewHolder.courseIv.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        return convertView;
    }

    private class MyCollectionViewHolder{
        ImageView courseIv;
        TextView courseDateTv;
        TextView courseNameTv;
        TextView organNameTv;
        TextView teacherNameTv;
        TextView processTv;

        public MyCollectionViewHolder(View view){
            courseIv = (ImageView) view.findViewById(R.id.course_iv);
            courseNameTv = (TextView) view.findViewById(R.id.course_name);
            organNameTv = (TextView) view.findViewById(R.id.organ_name_tv);
            teacherNameTv = (TextView) view.findViewById(R.id.teacher_name_tv);
            processTv = (TextView) view.findViewById(R.id.process_tv);
            courseDateTv = (TextView) view.findViewById(R.id.course_date_tv);
        }
    }
}
