package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.MediaListFragment;

/**
 * 我的媒体: the signed-in member's media of one type, shown by MediaListFragment in
 * base_content_layout. Callers pass "media_type" (the MType, 10 for micro lessons) and
 * "media_name" (the title); the other extras go on to the fragment as they are.
 */
public class MediaMainActivity extends com.mitaro.apps.BaseFragmentActivity {
    public static final String EXTRA_MEDIA_TYPE = "media_type";
    public static final String EXTRA_MEDIA_NAME = "media_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_content_layout);
        Bundle extras = getIntent().getExtras();
        Bundle args = extras != null ? new Bundle(extras) : new Bundle();
        args.putInt(MediaListFragment.EXTRA_MEDIA_TYPE, args.getInt(EXTRA_MEDIA_TYPE, 10));
        args.putString(MediaListFragment.EXTRA_TITLE, args.getString(EXTRA_MEDIA_NAME));
        Fragment fragment = new MediaListFragment();
        fragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment, MediaListFragment.TAG);
        ft.commit();
    }
}
