/*
 * Hosts a NewsNoticeDetailFragment created from the intent extras, enables hardware acceleration
 * for the window, and closes on the first press of back.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.torvibex.app.wawaschool.fragment.FileFragment;
import com.torvibex.app.wawaschool.fragment.NewsNoticeDetailFragment;

public class NewsNoticeDetailActivity extends com.mitaro.apps.BaseFragmentActivity implements FileFragment.Constants, KeyEvent.Callback {

    private Fragment currentFragment = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        currentFragment = new NewsNoticeDetailFragment();
        currentFragment.setArguments(getIntent().getExtras());
        ft.replace(R.id.fragment_container, currentFragment, NewsNoticeDetailFragment.TAG);
        ft.commit();
        // Passing the same value as both flag and mask turns on only the hardware-acceleration bit
        // and leaves the window's other flags untouched.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /**
     * A first back press, with repeat count 0, finishes the activity at once and consumes the
     * event, so it never reaches the superclass; repeats from a held key and all other keys go to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if (event.getRepeatCount() == 0) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
