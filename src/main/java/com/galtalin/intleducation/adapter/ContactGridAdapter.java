/*
 * Supplies grid cells for a set of contacts, each showing an avatar loaded through xUtils and the
 * contact's name. Contacts stay in arrival order with no sorting. setContacts replaces them and
 * addContact appends one at a time, and getView reads them back by position.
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
import com.galtalin.intleducation.module.user.vo.ContactVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ContactGridAdapter extends InputHelperAdapter {

    private List<ContactVo> contacts;
    private LayoutInflater inflater;
    private ImageOptions imageOptions;

    public ContactGridAdapter(Activity activity){
        inflater = LayoutInflater.from(activity);
        contacts = new ArrayList<>();

        // Uses the same avatar options as the contact list: fit-centre, corners of radius 16, no
        // crop, and the default head drawable while loading and on failure.
        ImageOptions.Builder builder = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setRadius(16)
                .setCrop(false);
        builder.setLoadingDrawableId(R.drawable.contact_head_def);
        builder.setFailureDrawableId(R.drawable.contact_head_def);
        imageOptions = builder.build();
    }

    public void addContact(ContactVo contact) {
        contacts.add(contact);
    }

    /**
     * Copies the given list so the caller's later edits don't reach the grid; null clears the
     * current contacts.
     */
    public void setContacts(List<ContactVo> contacts) {
        if (contacts != null) {
            this.contacts = new ArrayList<>(contacts);
        } else {
            this.contacts.clear();
        }
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactVo contactVo = contacts.get(position);
        ContactGridViewHolder contactGridViewHolder;

        // A recycled cell keeps its holder in the tag, so findViewById runs once per inflated
        // cell.
        if (convertView != null) {
            contactGridViewHolder = (ContactGridViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.mod_user_class_member_grid_item, null);
            contactGridViewHolder = new ContactGridViewHolder(convertView);

            convertView.setTag(contactGridViewHolder);
        }

        // The empty-string prefix turns a null thumbnail into the text "null" before trim(), so
        // trim() never runs on null; the same prefix guards the name.
        x.image().bind(contactGridViewHolder.headIv, ("" + contactVo.getThumbnail()).trim(), imageOptions);
        contactGridViewHolder.nameTv.setText("" + contactVo.getName());

        return convertView;
    }

    private class ContactGridViewHolder{
        ImageView headIv;
        TextView nameTv;


        public ContactGridViewHolder(View view){
            headIv = (ImageView) view.findViewById(R.id.user_head_iv);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
        }
    }
}
