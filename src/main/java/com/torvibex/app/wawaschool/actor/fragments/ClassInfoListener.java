/*
 * Handles the class-info reply for ClassPageFragment. If the fragment still has an activity and
 * the reply succeeded with a model, the reply's data becomes the page's classInfo, and the page
 * then redraws its header, buttons and resource list.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.pojo.SubscribeClassInfoResult;

class ClassInfoListener extends BaseFragment.DefaultDataListener<SubscribeClassInfoResult> {
    final ClassPageFragment outer;

    ClassInfoListener(ClassPageFragment outer, Class clazz) {
        outer.super(clazz);
        this.outer = outer;
    }

    @Override
    public void onSuccess(String result) {
        if (outer.getActivity() == null) {
            return;
        }
        super.onSuccess(result);
        SubscribeClassInfoResult model = getResult();
        if (model != null && model.isSuccess() && model.getModel() != null) {
            outer.classInfo = model.getModel().getData();
            outer.updateClassInfoView();
        }
    }
}
