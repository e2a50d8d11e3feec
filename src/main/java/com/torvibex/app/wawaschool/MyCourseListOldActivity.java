/*
 * Shows the old course screen from its own layout. It sets the category bar title to the course
 * string and wires the back image to close the activity. Activity results go to the base class and
 * are forwarded to contentFragment whenever that field is set.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MyCourseListOldActivity extends com.mitaro.apps.BaseFragmentActivity implements View.OnClickListener {
    private Fragment contentFragment = null;

    private void initView() {
        ((TextView) findViewById(R.id.category_bar_title))
                .setText(getString(R.string.mycourse));
        ((ImageView) findViewById(R.id.back_image)).setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only the back image is registered with this listener, so any other id falls through to the
     * default branch and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_mycourse_old);
        initView();
        initData();
    }
}
