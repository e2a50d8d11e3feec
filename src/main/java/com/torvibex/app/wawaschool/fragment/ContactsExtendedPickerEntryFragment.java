package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.pojo.ContactsClassInfo;

import java.util.Map;

/**
 * The picker used when publishing a course: it offers classes and school groups together and
 * sends the publishing target ("TargetType") and the text ("Content") along.
 */
public class ContactsExtendedPickerEntryFragment extends ContactsPickerEntryFragment {

    @Override
    protected boolean accepts(ContactsClassInfo info) {
        return true;
    }

    @Override
    protected void addPublishParams(Map<String, Object> params) {
        params.put("TargetType", getArguments().getInt("TargetType"));
        params.put("Content", getArguments().getString("Content"));
    }
}
