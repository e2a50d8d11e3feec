// Stand-in for the UMeng social SDK (com.umeng.socialize.weixin.view.WXCallbackActivity, not served
// by Maven): WeChat's callback screen. WeChat never calls back here, so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
