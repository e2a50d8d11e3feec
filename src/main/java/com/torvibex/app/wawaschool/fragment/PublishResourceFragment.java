package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calnolix.apps.share.SharedResource;
import com.torvibex.app.wawaschool.ContactsPickerActivity;

import java.io.Serializable;
import java.util.Map;

/**
 * Publishing a resource to contacts: opens the contacts picker with the shared resource.
 */
public class PublishResourceFragment extends Fragment {

    private static final String EXTRA_SHARED_RESOURCE = "sharedResource";

    /**
     * The resource travels under EXTRA_SHARED_RESOURCE; each extra parameter is added under its
     * own key when its value is a String, a Boolean, an Integer or Serializable.
     */
    public static void enterContactsPicker(Activity activity, SharedResource resource,
                                           Map<String, Object> extraParams) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SHARED_RESOURCE, resource);
        if (extraParams != null) {
            for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof String) {
                    args.putString(entry.getKey(), (String) value);
                } else if (value instanceof Boolean) {
                    args.putBoolean(entry.getKey(), (Boolean) value);
                } else if (value instanceof Integer) {
                    args.putInt(entry.getKey(), (Integer) value);
                } else if (value instanceof Serializable) {
                    args.putSerializable(entry.getKey(), (Serializable) value);
                }
            }
        }
        ContactsPickerActivity.startPicker(activity, args);
    }
}
