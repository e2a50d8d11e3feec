/*
 * Lets the member type feedback and send it. onCreate sets up the top bar and the commit button;
 * onClick checks the text, builds a GET request carrying the member id and the content, and closes
 * the page once an answer arrives. On a network error the page stays open with the typed text, so
 * it can be sent again.
 */
package com.galtalin.intleducation.module.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.intleducation.http.SimpleCallback;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 意见反馈
 */
public class FeedbackActivity extends MyBaseActivity implements View.OnClickListener {
    private EditText contentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBack(true);
        topBar.setTitle(getString(R.string.mooc_feedback));
        contentInput = (EditText) findViewById(R.id.content_et);
        findViewById(R.id.commit_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input made only of spaces counts as empty and is refused with a
        // prompt.
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, getString(R.string.mooc_input_feedback));
            return;
        }
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("memberId", CurrentUser.getMemberId());
        requestVo.addParams("content", content);
        // The text RequestVo.getParams returns is appended straight to the feedback URL, so the
        // feedback travels inside a GET request.
        x.http().get(new RequestParams(ApiConfig.FEEDBACK_URL + requestVo.getParams()), new SimpleCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The body is not read: reaching onSuccess is enough to report success and close
                // the page.
                ToastUtils.showToast(activity, getString(R.string.mooc_commit_success));
                finish();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The page stays open here, with the text still in the input box.
                ToastUtils.showToast(activity, getString(R.string.net_error_tip));
            }
        });
    }
}
