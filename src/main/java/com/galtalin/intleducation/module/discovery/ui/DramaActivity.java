/*
 * Shows the picture-book drama screen by inflating its layout and setting up a top bar with a back
 * control and a fixed title.
 */
package com.galtalin.intleducation.module.discovery.ui;

import android.os.Bundle;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.widgets.TopBar;

public class DramaActivity extends MyBaseActivity {

    private TopBar topBar;

    private void initTopBar() {
        topBar = findViewById(R.id.top_bar);
        topBar.setBack(true);
        topBar.setTitle("绘本戏剧");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama);
        // The top bar is looked up in the layout, so this call must come after setContentView.
        initTopBar();
    }
}
