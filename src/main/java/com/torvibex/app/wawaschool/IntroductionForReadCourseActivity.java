package com.torvibex.app.wawaschool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 阅读课程任务介绍：the introduction shown before a reading-course task of the given type is set.
 */
public class IntroductionForReadCourseActivity extends com.mitaro.apps.BaseFragmentActivity {
    public static final String EXTRA_TASK_TYPE = "taskType";

    public static void start(Activity activity, int taskType, Bundle args) {
        Intent intent = new Intent(activity, IntroductionForReadCourseActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra(EXTRA_TASK_TYPE, taskType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen_fragment);
        ((TextView) findViewById(R.id.plain_screen_title)).setText("阅读课程任务介绍");
    }
}
