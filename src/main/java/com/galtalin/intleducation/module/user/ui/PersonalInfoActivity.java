/*
 * Edits the member's nickname. onCreate reads a PersonalInfo from the "personalInfo" extra and
 * fills the name box and avatar; onClick writes the new name into that same object and sends it to
 * the update URL. personalInfo is shared by both steps, so onClick relies on onCreate having found
 * it; when the extra is missing, the page closes before any click can happen.
 */
package com.galtalin.intleducation.module.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.intleducation.http.SimpleCallback;
import com.galtalin.intleducation.module.user.vo.PersonalInfo;
import com.galtalin.intleducation.module.user.vo.PersonalInfoVo;

import java.util.Collections;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人信息：修改昵称，保存后把新的个人信息（"personalInfo"）以 RESULT_OK 返回
 */
public class PersonalInfoActivity extends MyBaseActivity implements View.OnClickListener {
    private PersonalInfo personalInfo;
    private EditText nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBack(true);
        topBar.setTitle(getString(R.string.mooc_personal_info));
        nameInput = (EditText) findViewById(R.id.name_et);
        findViewById(R.id.save_bt).setOnClickListener(this);
        // Without this extra there is nothing to edit, so the page closes at once; the return
        // keeps the rest of onCreate from reading the null object.
        personalInfo = (PersonalInfo) getIntent().getSerializableExtra("personalInfo");
        if (personalInfo == null) {
            finish();
            return;
        }
        nameInput.setText(personalInfo.getName());
        // A null thumbnail leaves the image view as the layout sets it; otherwise surrounding
        // spaces are trimmed from the address before x.image() loads it.
        if (personalInfo.getThumbnail() != null) {
            x.image().bind((ImageView) findViewById(R.id.avatar_iv), personalInfo.getThumbnail().trim());
        }
    }

    @Override
    public void onClick(View v) {
        final String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, getString(R.string.mooc_input_nickname));
            return;
        }
        // The name is written into personalInfo before the request, so the object holds the new
        // name even if the request then fails.
        personalInfo.setName(name);
        RequestVo requestVo = new RequestVo();
        // The id goes as its own parameter, and the whole object goes again inside a one-item list
        // under "user".
        requestVo.addParams("id", personalInfo.getId());
        requestVo.addParams("user", Collections.singletonList(personalInfo));
        x.http().get(new RequestParams(ApiConfig.PERSONAL_INFO_UPDATE_URL + requestVo.getParams()),
                new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ResponseVo<Object> response = JSON.parseObject(result, new TypeReference<ResponseVo<Object>>() {
                        });
                        // Success needs both a code of 0 and non-null data; otherwise the
                        // commit-failed toast shows and the page stays open.
                        if (response.getCode() == 0 && response.getData() != null) {
                            // The result mirrors the input: a PersonalInfoVo whose user list holds
                            // only the edited personalInfo, put under the same "personalInfo" key
                            // the page was opened with.
                            PersonalInfoVo infoVo = new PersonalInfoVo();
                            infoVo.setUser(Collections.singletonList(personalInfo));
                            setResult(RESULT_OK, new Intent().putExtra("personalInfo", infoVo));
                            finish();
                        } else {
                            ToastUtils.showToast(activity, getString(R.string.mooc_commit_failed));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // The page stays open, so the user can press save again; personalInfo
                        // already holds the new name.
                        ToastUtils.showToast(activity, getString(R.string.net_error_tip));
                    }
                });
    }
}
