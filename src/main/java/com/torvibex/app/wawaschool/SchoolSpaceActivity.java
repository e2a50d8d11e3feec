package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;

import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.fragments.SchoolPageFragment;

/**
 * 学校空间: the school's page (SchoolPageFragment), as ActivityNavigator.enterSchoolSpace opens it.
 * Callers pass "schoolId"/"schoolName"; the page reads the id from "school_id".
 */
public class SchoolSpaceActivity extends ActorCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getStringExtra("school_id") == null) {
            intent.putExtra("school_id", intent.getStringExtra("schoolId"));
        }
        intent.putExtra("toWhere", SchoolPageFragment.class);
        super.onCreate(savedInstanceState);
    }
}
