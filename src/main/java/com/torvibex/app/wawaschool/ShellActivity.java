package com.torvibex.app.wawaschool;

import android.app.Activity;
import android.os.Bundle;

import com.torvibex.app.wawaschool.actor.activitys.AboutAppActivity;

/**
 * Opens the window named by the "Window" extra ("about": the about page) and closes itself.
 */
public class ShellActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("about".equals(getIntent().getStringExtra("Window"))) {
            AboutAppActivity.start(this);
        }
        finish();
    }
}
