/*
 * Builds the settings screen. Once the host activity exists, initViews binds a title, a back arrow
 * that finishes the host activity, and three buttons. Those buttons open the notice do-not-disturb
 * screen, cache settings and the about screen.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.NoticeAvoidDisturbActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.AboutAppActivity;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.fragment.BaseFragment;

public class SettingFragment extends BaseFragment {

    public static final String TAG = SettingFragment.class.getSimpleName();

    /**
     * Calls finish on the whole host activity, so leaving this screen closes everything that
     * activity shows, not only this fragment.
     */
    private void onBackClick(View view) {
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * Every lookup is null-checked, so a layout without one of these ids leaves that control
     * unbound instead of throwing.
     */
    private void initViews() {
        TextView title = (TextView) findViewById(R.id.title);
        if (title != null) {
            title.setText(getString(R.string.settings));
        }
        ImageView backView = (ImageView) findViewById(R.id.back);
        if (backView != null) {
            backView.setOnClickListener(SettingFragment.this::onBackClick);
        }
        TextView msgAvoidDisturbsBtn = (TextView) findViewById(R.id.msg_avoid_disturb_change_btn);
        if (msgAvoidDisturbsBtn != null) {
            msgAvoidDisturbsBtn.setOnClickListener(this::onNoticeClick);
        }
        TextView cacheBtn = (TextView) findViewById(R.id.cache_btn);
        if (cacheBtn != null) {
            cacheBtn.setOnClickListener(this::onCacheClick);
        }
        TextView aboutBtn = (TextView) findViewById(R.id.about_btn);
        if (aboutBtn != null) {
            aboutBtn.setOnClickListener(this::onAboutClick);
        }
    }

    /**
     * Each button handler hands the host activity to the target screen's starter; none passes any
     * data.
     */
    private void onNoticeClick(View view) {
        NoticeAvoidDisturbActivity.start(getActivity());
    }

    private void onCacheClick(View view) {
        ActivityNavigator.openCacheSetting(getActivity());
    }

    private void onAboutClick(View view) {
        AboutAppActivity.start(getActivity());
    }
}
