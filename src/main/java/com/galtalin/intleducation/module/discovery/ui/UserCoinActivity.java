package com.galtalin.intleducation.module.discovery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;

/**
 * 我的金币
 */
public class UserCoinActivity extends com.mitaro.apps.BaseFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserCoinActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen_fragment);
        ((TextView) findViewById(R.id.plain_screen_title)).setText("我的金币");
    }
}
