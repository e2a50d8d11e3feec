/*
 * Lists the user's classes in rows built from the contact list layout, each showing an image and
 * the class name. setMyClasses replaces the backing list and addMyClasses appends to it in arrival
 * order. getView binds each row by position and hides the message-count and user-type views, which
 * classes do not use.
 */
package com.galtalin.intleducation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.module.user.vo.MyClassVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyClassAdapter extends InputHelperAdapter {

    private List<MyClassVo> classes;
    private LayoutInflater inflater;
    private ImageOptions imageOptions;

    public MyClassAdapter(Activity activity){
        inflater = LayoutInflater.from(activity);
        classes = new ArrayList<>();

        ImageOptions.Builder builder = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setRadius(16)
                .setCrop(false);
        builder.setLoadingDrawableId(R.drawable.contact_head_def);
        builder.setFailureDrawableId(R.drawable.contact_head_def);
        imageOptions = builder.build();
    }

    /**
     * Appends without sorting or copying. The argument must not be null, since addAll would throw.
     */
    public void addMyClasses(List<MyClassVo> myClasses) {
        classes.addAll(myClasses);
    }

    /**
     * Replaces the list with a copy of the argument, or empties it on null.
     */
    public void setMyClasses(List<MyClassVo> myClasses) {
        if (myClasses != null) {
            this.classes = new ArrayList<>(myClasses);
        } else {
            this.classes.clear();
        }
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyClassVo myClassVo = classes.get(position);
        MyClassViewHolder myClassViewHolder;

        // A recycled row already holds its MyClassViewHolder as the tag, so only newly inflated
        // rows pay for the view lookups.
        if (convertView != null) {
            myClassViewHolder = (MyClassViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.mod_user_person_contact_list_item, null);
            myClassViewHolder = new MyClassViewHolder(convertView);

            convertView.setTag(myClassViewHolder);
        }

        // The class's group UUID, prefixed with an empty string and trimmed, is the source handed
        // to xUtils for the image; a null UUID becomes the text "null".
        x.image().bind(myClassViewHolder.headIv, ("" + myClassVo.getGroupUuid()).trim(), imageOptions);
        myClassViewHolder.newMsgCountTv.setVisibility(View.GONE);
        myClassViewHolder.nameTv.setText("" + myClassVo.getName());
        // These are set on every bind so that a recycled row never shows them.
        myClassViewHolder.userTypeTv.setVisibility(View.GONE);
        return convertView;
    }

    private class MyClassViewHolder{
        ImageView headIv;
        TextView newMsgCountTv;
        TextView nameTv;
        TextView userTypeTv;


        public MyClassViewHolder(View view){
            headIv = (ImageView) view.findViewById(R.id.user_head_iv);
            newMsgCountTv = (TextView) view.findViewById(R.id.new_msg_count_tv);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            userTypeTv = (TextView) view.findViewById(R.id.user_type_tv);
        }
    }
}
