/*
 * Shows contacts in a list sorted by first letter, with a letter header above the first contact of
 * each letter group. setContacts and addContacts both keep the backing list sorted with
 * PinyinComparator. getView relies on that order, since the header test compares a row with the
 * first row found for its letter. Each row also shows an avatar loaded through xUtils, the name
 * and, for user type 1, a teacher label.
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
import com.galtalin.intleducation.common.AppHolder;
import com.galtalin.intleducation.module.user.vo.ContactVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ContactAdapter extends InputHelperAdapter {

    private List<ContactVo> contacts;
    private PinyinComparator comparator = new PinyinComparator();
    private Activity activity;
    private LayoutInflater inflater;
    private ImageOptions imageOptions;

    public ContactAdapter(Activity activity){
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        contacts = new ArrayList<>();

        AppHolder.getInstance();

        // Avatars are drawn fit-centre with corners of radius 16 and no crop, and the default head
        // drawable stands in while loading and when loading fails.
        ImageOptions.Builder builder = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setRadius(16)
                .setCrop(false);
        builder.setLoadingDrawableId(R.drawable.contact_head_def);
        builder.setFailureDrawableId(R.drawable.contact_head_def);
        imageOptions = builder.build();
    }

    /**
     * Appends and then re-sorts the whole list, so new contacts land inside their letter groups
     * rather than at the end. The argument must not be null, since addAll would throw.
     */
    public void addContacts(List<ContactVo> contacts) {
        this.contacts.addAll(contacts);

        Collections.sort(this.contacts, comparator);
    }

    /**
     * Scans from the top for the first row whose upper-cased first letter has the char code given
     * as section, and returns -1 when none matches. For letters A, A, B and section 'B' (66) it
     * returns 2. Each contact needs a non-empty first letter, or charAt(0) throws.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = contacts.get(i).getFirstLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }


    /**
     * Returns the char code of the row's first letter as it is, not upper-cased, so a contact
     * whose first letter is "A" gives 65.
     */
    public int getSectionForPosition(int position) {
        return contacts.get(position).getFirstLetter().charAt(0);
    }

    public void setContacts(List<ContactVo> contacts) {
        if (contacts != null) {
            this.contacts = new ArrayList<>(contacts);
            Collections.sort(this.contacts, comparator);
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
        ContactViewHolder contactViewHolder;

        if (convertView != null) {
            contactViewHolder = (ContactViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.mod_user_person_contact_list_item, null);
            contactViewHolder = new ContactViewHolder(convertView);

            convertView.setTag(contactViewHolder);
        }

        // Prefixing an empty string turns a null thumbnail or name into the text "null" rather
        // than throwing in trim().
        x.image().bind(contactViewHolder.headIv, ("" + contactVo.getThumbnail()).trim(), imageOptions);
        contactViewHolder.newMsgCountTv.setVisibility(View.GONE);
        contactViewHolder.nameTv.setText("" + contactVo.getName());

        // Both branches set the visibility because a recycled view may still show the label from
        // an earlier teacher row.
        if (contactVo.getUserType() == 1) {
            contactViewHolder.userTypeTv.setVisibility(View.VISIBLE);
            contactViewHolder.userTypeTv.setText(activity.getResources().getString(R.string.teacher));
        } else {
            contactViewHolder.userTypeTv.setVisibility(View.GONE);
        }

        // Show the letter header only on the first item of each section
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            contactViewHolder.alphaTv.setVisibility(View.VISIBLE);
            contactViewHolder.alphaTv.setText(contactVo.getFirstLetter());
        } else {
            contactViewHolder.alphaTv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Orders by first letter with String.compareTo, except that "@" goes before every other letter
     * and "#" after every other letter. Equal letters give 0, and Collections.sort is stable, so
     * contacts that share a letter keep their incoming order. For example, "#", "B", "@" sort to
     * "@", "B", "#".
     */
    public class PinyinComparator implements Comparator<ContactVo> {

        @Override
        public int compare(ContactVo o1, ContactVo o2) {
            if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
                return 0;
            } else if (o1.getFirstLetter().equals("@")
                    || o2.getFirstLetter().equals("#")) {
                return -1;
            } else if (o1.getFirstLetter().equals("#")
                    || o2.getFirstLetter().equals("@")) {
                return 1;
            } else {
                return o1.getFirstLetter().compareTo(o2.getFirstLetter());
            }
        }

    }

    private class ContactViewHolder{
        TextView alphaTv;
        ImageView headIv;
        TextView newMsgCountTv;
        TextView nameTv;
        TextView userTypeTv;


        public ContactViewHolder(View view){
            alphaTv = (TextView) view.findViewById(R.id.alpha);
            headIv = (ImageView) view.findViewById(R.id.user_head_iv);
            newMsgCountTv = (TextView) view.findViewById(R.id.new_msg_count_tv);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            userTypeTv = (TextView) view.findViewById(R.id.user_type_tv);
        }
    }
}
