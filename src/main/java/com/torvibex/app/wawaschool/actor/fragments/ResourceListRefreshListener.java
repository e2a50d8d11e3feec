/*
 * Handles the class resource request for ClassMomentFragment: it parses the response and, when the
 * result succeeded and has a model, passes it to updateResourceListView.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoListResult;

class ResourceListRefreshListener extends ContactsListFragment.DefaultPullToRefreshDataListener<NewResourceInfoListResult> {

    final ClassMomentFragment classMomentFragment;

    ResourceListRefreshListener(ClassMomentFragment classMomentFragment, Class<?> cls) {
        // The superclass is an inner class of ContactsListFragment, so the fragment is given as
        // its enclosing instance.
        classMomentFragment.super(cls);
        this.classMomentFragment = classMomentFragment;
    }


    @Override
    public void onSuccess(String response) {
        // A reply that arrives after the fragment has left its activity is dropped before parsing.
        if (classMomentFragment.getActivity() == null) {
            return;
        }
        super.onSuccess(response);
        if (getResult() != null && getResult().isSuccess()
                && getResult().getModel() != null) {
            classMomentFragment.updateResourceListView(getResult());
        }
    }
}
