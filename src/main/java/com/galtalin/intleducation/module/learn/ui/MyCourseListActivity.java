package com.galtalin.intleducation.module.learn.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;

/**
 * 我的课程
 */
public class MyCourseListActivity extends com.mitaro.apps.BaseFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCourseListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen_fragment);
        ((TextView) findViewById(R.id.plain_screen_title)).setText("我的课程");
    }
}
