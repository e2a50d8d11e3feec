/*
 * Lists people with a circular avatar, their real name and a remove action whose label depends on
 * actionType. A tap on that label is forwarded, by position, to the PersonActionListener given
 * through setListener. The adapter never removes the row itself, so the listener's code has to
 * change the list and redraw. The remove action is hidden when the person's isFriend value is 1.
 */
package com.torvibex.app.wawaschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.pojo.PersonInfo;
import com.galtalin.intleducation.glide.ImageOptions2;

import java.util.List;

public class PersonInfoAdapter extends BaseAdapter {

    private final Context context;
    private List<PersonInfo> persons;
    /**
     * Fixed at construction: 0 selects the first remove label and any other value selects the
     * second.
     */
    private final int actionType;
    private PersonActionListener listener;
    public PersonInfoAdapter(Context context, List<PersonInfo> persons, int actionType){
        this.context = context;
        this.persons = persons;
        this.actionType = actionType;
    }

    /**
     * With no listener set, a tap on the remove label does nothing.
     */
    private void onRemoveClicked(int position, View view) {
        if (listener != null) {
            listener.onRemove(position);
        }
    }

    public List<PersonInfo> getPersons(){
        return persons;
    }

    @Override
    public PersonInfo getItem(int position) {
        return persons.get(position);
    }

    public void setListener(PersonActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return persons == null ? 0 : persons.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new PersonViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_person_info_item, null);
            viewHolder.headImage = convertView.findViewById(R.id.headimage_imageview);
            viewHolder.nameText = convertView.findViewById(R.id.realname_textview);
            viewHolder.actionText = convertView.findViewById(R.id.remove_textview);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (PersonViewHolder) convertView.getTag();
        }

        // Reads the list directly; getCount reports 0 for a null list, so no row is requested in
        // that case.
        PersonInfo person = persons.get(position);
        Glide.with(context).load(UrlHelper.toFullUrl(person.getHeadPicUrl()))
                .apply(ImageOptions2.circleOptions(R.drawable.default_personal_head, R.drawable.default_personal_head))
                .into(viewHolder.headImage);
        viewHolder.nameText.setText(person.getRealName());
        viewHolder.actionText.setText(actionType == 0 ? "移除关注" : "移除粉丝");
        // Only isFriend equal to 1 hides the action; for example 0 or 2 leaves it visible.
        viewHolder.actionText.setVisibility(person.getIsFriend() == 1 ? View.GONE : View.VISIBLE);
        // A new listener is set on every bind so the captured position matches the row currently
        // shown, even after recycling.
        viewHolder.actionText.setOnClickListener(v -> onRemoveClicked(position,v));
        return convertView;
    }

    class PersonViewHolder {
        ImageView headImage;
        TextView nameText;
        TextView actionText;
    }

    public interface PersonActionListener{
        void onRemove(int position);
    }

}
