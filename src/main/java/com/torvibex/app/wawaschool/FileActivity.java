/*
 * Hosts a FileFragment in the content container, giving it the launch extras as arguments, and
 * turns on hardware acceleration for the window. launchWithUrl builds those extras from a url and
 * a title. The first back key-down closes the activity straight away.
 */
package com.torvibex.app.wawaschool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.torvibex.app.wawaschool.fragment.FileFragment;
import com.mitaro.apps.BaseFragmentActivity;

public class FileActivity extends BaseFragmentActivity
        implements FileFragment.Constants, KeyEvent.Callback {

    /**
     * Kept for the life of the activity; it is assigned in onCreate.
     */
    private Fragment fileFragment = null;

    /**
     * Puts the url and title under the url and title keys; the fragment reads these from its
     * arguments.
     */
    public static void launchWithUrl(Activity activity, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(activity, FileActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.double_fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fileFragment = new FileFragment();
        // The intent's extras are passed on as they are, so a launch that bypasses launchWithUrl
        // may give the fragment null arguments.
        fileFragment.setArguments(getIntent().getExtras());
        transaction.replace(R.id.content, fileFragment, FileFragment.TAG);
        transaction.commit();

        // hardware acceleration for this window
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); 
    }

    /**
     * Only the first back key-down, with a repeat count of 0, finishes the activity; repeated
     * events from a held key and all other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
