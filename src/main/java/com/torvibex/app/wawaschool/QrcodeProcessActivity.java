/*
 * Shows a class taken from a QR code and lets a signed-in member ask to join it. onCreate reads
 * the QrcodeClassInfo extra, fills in the name, school and head picture, and sends both buttons to
 * onClick. joinClass posts MemberId and ClassId to JOIN_CLASS_URL. On success it shows a toast
 * saying the request awaits confirmation and closes the screen.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.lqbaselib.net.library.ModelResult;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.pojo.QrcodeClassInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The class read from a QR code ("qrcode_class_info"): its picture, name and school, and a button
 * that asks to join it. Joining needs a signed-in member.
 */
public class QrcodeProcessActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Set once in onCreate and never null afterwards, because onCreate finishes early when it is
     * missing; joinClass relies on this.
     */
    private QrcodeClassInfo classInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_process);
        classInfo = (QrcodeClassInfo) getIntent().getSerializableExtra("qrcode_class_info");
        // Without class info there is nothing to show and nothing to join, so the screen closes
        // before any view is filled; the return skips the rest of onCreate.
        if (classInfo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.class_name_text)).setText(classInfo.getCname());
        ((TextView) findViewById(R.id.school_name_text)).setText(classInfo.getSname());
        // The stored picture path goes through UrlHelper.toFullUrl before loading, and
        // class_icon_placeholde is passed in as the placeholder.
        MyApplication.getImageLoader(this).displayImageWithPlaceholder(
                UrlHelper.toFullUrl(classInfo.getHeadPicUrl()),
                (ImageView) findViewById(R.id.class_head_pic_img), R.drawable.class_icon_placeholde);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.join_class_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        } else if (v.getId() == R.id.join_class_btn) {
            joinClass();
        }
    }

    private void joinClass() {
        MyApplication application = (MyApplication) getApplication();
        // When nobody is signed in, the login prompt is shown and no request is sent; the member
        // has to tap join again after signing in.
        if (!application.isLoggedIn()) {
            ActivityNavigator.promptLogin(this);
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", application.getMemberId());
        params.put("ClassId", classInfo.getClassId());
        RequestHelper.RequestListener<ModelResult> listener =
                new RequestHelper.RequestListener<ModelResult>(this, ModelResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        // The response can arrive after the screen has closed; in that case
                        // nothing is parsed and no toast is shown.
                        if (isFinishing()) {
                            return;
                        }
                        super.onSuccess(json);
                        // A null or unsuccessful result leaves the screen open, and this listener
                        // shows nothing for it.
                        if (getResult() != null && getResult().isSuccess()) {
                            TipsHelper.showToast(QrcodeProcessActivity.this, R.string.apply_sucsess_wait_for_confirm);
                            finish();
                        }
                    }
                };
        // A loading indicator is shown while the request runs.
        listener.setShowLoading(true);
        RequestHelper.sendPostRequest(this, ApiUrls.JOIN_CLASS_URL, params, listener);
    }
}
