package com.torvibex.app.wawaschool.actor.fragments;

import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoListResult;

 /**
  * Hands successful pages with a model to updateResourceListView, which ignores pages other than
  * the one being fetched.
  */
 class ResourceListListener extends ContactsListFragment.DefaultPullToRefreshDataListener<NewResourceInfoListResult> {
   final SchoolPageFragment schoolPageFragment;

     ResourceListListener(SchoolPageFragment schoolPageFragment, Class<NewResourceInfoListResult> newResourceInfoListResultClass) {
         schoolPageFragment.super(newResourceInfoListResultClass);
         this.schoolPageFragment = schoolPageFragment;
     }

     @Override
        public void onSuccess(String response) {
            // Returning before super.onSuccess skips all base handling once the fragment has
            // detached.
            if (schoolPageFragment.getActivity() == null) {
                return;
            }
            super.onSuccess(response);
            if (getResult() != null && getResult().isSuccess()) {
                if (getResult().getModel() == null) {
                    return;
                }
                schoolPageFragment.updateResourceListView(getResult());
            }
        }
    }
