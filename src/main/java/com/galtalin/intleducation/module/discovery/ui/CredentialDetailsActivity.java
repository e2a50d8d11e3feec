/*
 * Shows one certification. start passes its id, and onCreate sends a GET with that id; when the
 * answer carries a data object, its certificationName becomes the top bar title and its organName
 * and introduction fill two text views. Until the answer arrives, and whenever data is missing,
 * the screen shows only the back button and empty fields.
 */
package com.galtalin.intleducation.module.discovery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.intleducation.http.SimpleCallback;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 证书详情：名称、颁发机构和说明
 */
public class CredentialDetailsActivity extends MyBaseActivity {

    public static void start(Activity activity, String certificationId) {
        activity.startActivity(new Intent(activity, CredentialDetailsActivity.class)
                .putExtra("certificationId", certificationId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credential_details);
        // Declared final so the callback can set the title once the name arrives.
        final TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBack(true);
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("certificationId", getIntent().getStringExtra("certificationId"));
        x.http().get(new RequestParams(ApiConfig.CREDENTIAL_DETAILS_URL + requestVo.getParams()),
                new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // getJSONObject returns null when the data key is absent, which the check
                        // below relies on.
                        JSONObject credential = JSON.parseObject(result).getJSONObject("data");
                        if (credential != null) {
                            topBar.setTitle(credential.getString("certificationName"));
                            ((TextView) findViewById(R.id.organ_name_tv)).setText(credential.getString("organName"));
                            ((TextView) findViewById(R.id.introduction_tv)).setText(credential.getString("introduction"));
                        }
                    }
                });
    }
}
