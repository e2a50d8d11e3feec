package com.torvibex.app.wawaschool.fragment.library;

import android.widget.AdapterView;

import com.torvibex.app.wawaschool.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen with lists or grids: the current one (which pull to refresh and paging act on) and
 * others kept under a key.
 */
public class AdapterFragment extends BaseFragment {
    private AdapterView currAdapterView;
    private AdapterViewHelper currAdapterViewHelper;
    private final Map<String, AdapterViewHelper> adapterViewHelpers =
            new HashMap<String, AdapterViewHelper>();

    public void setCurrAdapterViewHelper(AdapterView adapterView, AdapterViewHelper helper) {
        currAdapterView = adapterView;
        currAdapterViewHelper = helper;
    }

    public AdapterViewHelper getCurrAdapterViewHelper() {
        return currAdapterViewHelper;
    }

    /**
     * The current list or grid. Rows added straight to the helper's data are announced to the
     * view first, so a selection set on it lands on the rows now held.
     */
    public AdapterView getCurrAdapterView() {
        if (currAdapterViewHelper != null) {
            currAdapterViewHelper.update();
        }
        return currAdapterView;
    }

    public void addAdapterViewHelper(String key, AdapterViewHelper helper) {
        adapterViewHelpers.put(key, helper);
    }

    public AdapterViewHelper getAdapterViewHelper(String key) {
        return adapterViewHelpers.get(key);
    }
}
