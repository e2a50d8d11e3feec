package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;

/**
 * Tab of a student's uncompleted homework: the today-homework list asked with TaskState 0.
 */
public class UnCompletedHomeworkListTabFragment extends TodayHomeworkListFragment {

    /**
     * Shows the tasks of another school and class: the arguments change and the view is built
     * again, which loads the first page.
     */
    public void changeStudyTaskData(String schoolId, String classId) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putString(Constants.EXTRA_SCHOOL_ID, schoolId);
        args.putString(Constants.EXTRA_CLASS_ID, classId);
        args.putInt("TaskState", 0);
        if (getFragmentManager() != null && isAdded()) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }
}
