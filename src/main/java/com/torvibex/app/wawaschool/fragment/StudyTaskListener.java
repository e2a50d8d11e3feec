/*
 * Pull-to-refresh listener for the study task request. On success, with the fragment attached and
 * no task loaded yet, it stores the task, fills the discussion text and course title, and loads
 * child info for role type 2. onFinish calls loadBottons every time.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.pojo.HomeworkCommitObjectResult;

class StudyTaskListener extends ContactsExpandListFragment.DefaultPullToRefreshDataListener<HomeworkCommitObjectResult> {

    final SelectedReadingDetailFragment fragment;

    StudyTaskListener(SelectedReadingDetailFragment selectedReadingDetailFragment, Class<HomeworkCommitObjectResult> klass) {
        // The qualified super call ties this listener's inner-class parent to the given fragment
        // instance.
        selectedReadingDetailFragment.super(klass);
        this.fragment = selectedReadingDetailFragment;
    }

    @Override
    public void onFinish(){
        super.onFinish();
        fragment.loadBottons();

    }

    @Override
    public void onSuccess(String response){
        if(fragment.getActivity() == null){
            return;
        }
        super.onSuccess(response);
        if(getResult()!=null && getResult().isSuccess()){
            // Because studyTask must be null, only the first successful response sets it, and
            // later refreshes leave it alone.
            if(getResult().getModel() != null && fragment.studyTask == null){
                fragment.studyTask = getResult().getModel().getData().getTaskInfo();
                if(fragment.studyTask != null){
                    fragment.studentTaskDiscuss.setText(fragment.studyTask.getDiscussContent());
                    if(fragment.courseTitle != null){
                        fragment.courseTitle.setText(fragment.studyTask.getTaskTitle());
                    }
                    if(fragment.roleType == 2){
                        fragment.loadChildInfo();
                    }
                }
            }
        }
    }
}
