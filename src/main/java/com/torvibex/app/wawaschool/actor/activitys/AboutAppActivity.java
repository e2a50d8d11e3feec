/*
 * Shows an "about" screen for the app. onCreate sets the layout and calls initViews, which fills
 * the action-bar title, the version line and two underlined links. It also wires the clicks: the
 * back button finishes the activity, and each link opens a web page in WebActivity with its own
 * URL and title. Other code opens this screen through start, which needs only a Context.
 */
package com.torvibex.app.wawaschool.actor.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.galtalin.lqresviewlib.office365.WebActivity;
import com.mitaro.common.utils.AppInfoUtils;

public class AboutAppActivity extends ActorBaseActivity {

    private void onCloseClick(View v) {
        finish();
    }

    private void onAgreementClick(View v) {
        WebActivity.start(this, ApiUrls.USER_AGREEMENT_URL, getString(R.string.title_action_bar_end_user_agreement));
    }

    private void onPrivacyClick(View v) {
        WebActivity.start(this, ApiUrls.PRIVACY_POLICY_URL, getString(R.string.title_privacy_policy));
    }

    private void initViews() {
        TextView title_tv = findViewById(R.id.title_tv_action_bar);
        TextView privacyView = findViewById(R.id.tv_privacy_statement);
        TextView agreementView = findViewById(R.id.mAgreementTv);
        // Only the title view is null-checked; the back button, version, agreement and privacy
        // views are used directly, so initViews relies on the layout having all of them.
        if(title_tv != null) {
            title_tv.setText(getString(R.string.about_app));
        }
        findViewById(R.id.back_img_btn_action_bar).setOnClickListener(v -> onCloseClick(v));
        TextView numberTv = findViewById(R.id.txt_app_version);
        String version = AppInfoUtils.getVersionName(getApplicationContext());
        // The label and the version are joined with no separator; a label of "Version " and a
        // version of "2.1" give "Version 2.1".
        numberTv.setText(String.format("%s%s", getString(R.string.label_app_version), version));
        // Each title is wrapped in the 《 》 brackets used around document names.
        agreementView.setText("《"+getString(R.string.title_action_bar_end_user_agreement)+"》");
        privacyView.setText("《"+getString(R.string.title_privacy_policy)+"》");
        // ORing in UNDERLINE_TEXT_FLAG keeps the view's existing paint flags and adds an
        // underline, so the text reads as a link.
        agreementView.setPaintFlags(agreementView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyView.setPaintFlags(privacyView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyView.setOnClickListener(v -> onPrivacyClick(v));
        agreementView.setOnClickListener(v -> onAgreementClick(v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_about_us);
        initViews();
    }

    /**
     * Puts no extras on the intent, since this screen reads nothing from it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutAppActivity.class);
        context.startActivity(intent);
    }
}
