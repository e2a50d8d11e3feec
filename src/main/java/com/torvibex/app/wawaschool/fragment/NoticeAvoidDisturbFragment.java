/*
 * Offers one do-not-disturb switch over two stored notification options, sound and vibration. The
 * switch state is derived from the store when the screen opens. Each change writes both options at
 * once, so they always move together afterwards. The toolbar shows no commit button, and its back
 * icon closes the host activity.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.HomeworkMarkStore;
import com.torvibex.app.wawaschool.views.ToolbarTopView;

/**
 * 消息免打扰: one switch over the notification options that MessageNotifier applies. On, new
 * message notifications come without sound and vibration; off, both come back. The switch shows
 * on while both are off. The host passes no extras.
 */
public class NoticeAvoidDisturbFragment extends BaseFragment {
    public static final String TAG = NoticeAvoidDisturbFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notice_avoid_disturb, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ToolbarTopView toolbar = (ToolbarTopView) findViewById(R.id.toolbar);
        toolbar.getTitleView().setText(R.string.avoid_disturb);
        toolbar.getCommitView().setVisibility(View.GONE);
        toolbar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        final HomeworkMarkStore store = getMyApplication().getHomeworkMarkStore();
        CheckBox avoidDisturbSwitch = (CheckBox) findViewById(R.id.avoid_disturb_switch);
        // The switch starts on only when both options are off. For example, sound off with
        // vibration on shows the switch off, and switching it on then turns vibration off as well.
        avoidDisturbSwitch.setChecked(!store.isSoundEnabled() && !store.isVibrateEnabled());
        avoidDisturbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both options are written on every change, so checked means sound and vibration
                // are both disabled.
                store.setSoundEnabled(!isChecked);
                store.setVibrateEnabled(!isChecked);
            }
        });
    }
}
