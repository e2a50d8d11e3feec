package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;

/**
 * 学校空间
 */
public class SchoolSpaceActivity extends com.mitaro.apps.BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen_fragment);
        ((TextView) findViewById(R.id.plain_screen_title)).setText("学校空间");
    }
}
