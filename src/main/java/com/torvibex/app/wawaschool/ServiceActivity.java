package com.torvibex.app.wawaschool;

import android.os.Bundle;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.fragment.account.OnlineServiceFragment;

/**
 * 服务: the online service page opened straight from the personal space, so its back closes this
 * activity (isEnterDirect) instead of popping a back stack.
 */
public class ServiceActivity extends com.mitaro.apps.BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment);
        if (savedInstanceState != null) {
            return;
        }
        OnlineServiceFragment fragment = new OnlineServiceFragment();
        Bundle args = new Bundle();
        args.putBoolean("isEnterDirect", true);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.common_content, fragment, OnlineServiceFragment.TAG).commit();
    }
}
