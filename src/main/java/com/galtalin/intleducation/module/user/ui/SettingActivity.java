/*
 * Offers a single action from a page with a back button: clearing the xUtils image cache, both in
 * memory and on disk.
 */
package com.galtalin.intleducation.module.user.ui;

import android.os.Bundle;
import android.view.View;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.widgets.TopBar;

import org.xutils.x;

/**
 * 设置：清除图片缓存，之后以 RESULT_OK 返回让“我”页面重新加载
 */
public class SettingActivity extends MyBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBack(true);
        topBar.setTitle(getString(R.string.mooc_setting));
        findViewById(R.id.clear_cache_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both the memory cache and the cache files are cleared, so images are fetched again
        // instead of being served from either.
        x.image().clearMemCache();
        x.image().clearCacheFiles();
        ToastUtils.showToast(this, getString(R.string.mooc_cache_cleared));
        // The result is set but the page is not finished, so the caller gets RESULT_OK only once
        // the user leaves; pressing the button again simply clears the caches again.
        setResult(RESULT_OK);
    }
}
