// Stand-in for the UMeng social SDK (com.umeng.socialize.UMShareAPI, not served by Maven).
// No third-party app is ever started, so there is no activity result to hand back.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
