package com.torvibex.app.wawaschool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.UserInfoResult;
import com.torvibex.app.wawaschool.views.ToolbarTopView;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息: edits the basic fields of the "userInfo" extra (real name, sex, birthday, mobile,
 * e-mail, location, introduction) and saves them to the server. On success the edited user goes
 * back under "userInfo", which the callers opening it with request code 4 copy into their user.
 * "from_type" 2 (the level examination asking for missing details) titles it 完善个人信息.
 */
public class BasicUserInfoActivity extends com.mitaro.apps.BaseFragmentActivity
        implements View.OnClickListener {

    private UserInfo userInfo;
    private EditText realNameEdit;
    private RadioGroup sexGroup;
    private EditText birthdayEdit;
    private EditText mobileEdit;
    private EditText emailEdit;
    private EditText locationEdit;
    private EditText introductionEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_userinfo);
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        if (userInfo == null) {
            userInfo = ((MyApplication) getApplication()).getUserInfo();
        }
        ToolbarTopView toolbar = (ToolbarTopView) findViewById(R.id.toolbar);
        toolbar.getTitleView().setText(getIntent().getIntExtra("from_type", 0) == 2
                ? R.string.consummate_personal_info : R.string.personal_info);
        toolbar.getBackView().setOnClickListener(this);
        toolbar.getCommitView().setText(R.string.userinfo_save);
        toolbar.getCommitView().setVisibility(View.VISIBLE);
        toolbar.getCommitView().setOnClickListener(this);
        realNameEdit = (EditText) findViewById(R.id.real_name_edit);
        sexGroup = (RadioGroup) findViewById(R.id.sex_group);
        birthdayEdit = (EditText) findViewById(R.id.birthday_edit);
        mobileEdit = (EditText) findViewById(R.id.mobile_edit);
        emailEdit = (EditText) findViewById(R.id.email_edit);
        locationEdit = (EditText) findViewById(R.id.location_edit);
        introductionEdit = (EditText) findViewById(R.id.introduction_edit);
        if (userInfo != null) {
            realNameEdit.setText(userInfo.getRealName());
            if ("男".equals(userInfo.getSex())) {
                sexGroup.check(R.id.sex_male);
            } else if ("女".equals(userInfo.getSex())) {
                sexGroup.check(R.id.sex_female);
            }
            birthdayEdit.setText(userInfo.getBirthday());
            mobileEdit.setText(userInfo.getMobile());
            emailEdit.setText(userInfo.getEmail());
            locationEdit.setText(userInfo.getLocation());
            introductionEdit.setText(userInfo.getPIntroduces());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commit_textview) {
            save();
        } else {
            finish();
        }
    }

    private static String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    /** Name and sex are required; the rest may stay empty. */
    private void save() {
        if (userInfo == null) {
            return;
        }
        final String realName = text(realNameEdit);
        int sexId = sexGroup.getCheckedRadioButtonId();
        if (TextUtils.isEmpty(realName) || sexId == -1) {
            ToastUtils.showToastResShort(this, R.string.pls_input_user_info);
            return;
        }
        final UserInfo edited = userInfo;
        final String sex = sexId == R.id.sex_male ? "男" : "女";
        final String birthday = text(birthdayEdit);
        final String mobile = text(mobileEdit);
        final String email = text(emailEdit);
        final String location = text(locationEdit);
        final String introduces = text(introductionEdit);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", edited.getMemberId());
        params.put("RealName", realName);
        params.put("Sex", sex);
        params.put("Birthday", birthday);
        params.put("Mobile", mobile);
        params.put("Email", email);
        params.put("Location", location);
        params.put("PIntroduces", introduces);
        RequestHelper.RequestModelResultListener<UserInfoResult> listener =
                new RequestHelper.RequestModelResultListener<UserInfoResult>(this, UserInfoResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        super.onSuccess(json);
                        if (isFinishing() || getResult() == null || !getResult().isSuccess()) {
                            return;
                        }
                        edited.setRealName(realName);
                        edited.setSex(sex);
                        edited.setBirthday(birthday);
                        edited.setMobile(mobile);
                        edited.setEmail(email);
                        edited.setLocation(location);
                        edited.setPIntroduces(introduces);
                        ToastUtils.showToastResShort(BasicUserInfoActivity.this, R.string.modify_user_info_success);
                        setResult(Activity.RESULT_OK, new Intent().putExtra("userInfo", edited));
                        finish();
                    }
                };
        listener.setShowLoading(true);
        RequestHelper.sendPostRequest(this, ApiUrls.UPDATE_USER_INFO_URL, params, listener);
    }
}
