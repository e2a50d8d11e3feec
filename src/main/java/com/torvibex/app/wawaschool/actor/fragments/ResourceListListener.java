package com.torvibex.app.wawaschool.actor.fragments;

import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoListResult;

/**
 * Feeds resource pages to the fragment. onFinish marks the first load done even when the request
 * failed.
 */
class ResourceListListener extends ContactsListFragment.DefaultPullToRefreshDataListener<NewResourceInfoListResult> {
    final ClassPageFragment outer;

    ResourceListListener(ClassPageFragment outer, Class clazz) {
        outer.super(clazz);
        this.outer = outer;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        outer.dataLoaded = true;
    }

    @Override
    public void onSuccess(String result) {
        // Returns before base handling if the fragment has detached.
        if (outer.getActivity() == null) {
            return;
        }
        super.onSuccess(result);
        if (getResult() != null && getResult().isSuccess() && getResult().getModel() != null) {
            outer.updateResourceListView(getResult());
        }
    }
}
