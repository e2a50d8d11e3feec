/*
 * Starts ProfessionVideoDetailActivity from the given activity to play a video identified by vuid
 * and uuid.
 */
package com.torvibex.app.wawaschool.pojo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torvibex.app.wawaschool.ProfessionVideoDetailActivity;

public class LePlayHelper {
    public static void startLeVideoPlay(Activity activity, String vuid, String uuid) {
        Intent intent = new Intent(activity, ProfessionVideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("playMode", 10000);
        bundle.putString("uuid", uuid);
        bundle.putString("vuid", vuid);
        bundle.putString("checkCode", "");
        bundle.putString("payname", "0");
        bundle.putString("userkey", "YOUR_USER_KEY");
        bundle.putString("pu", "0");
        // The values travel in one nested Bundle under the key "data", not as separate intent
        // extras, so the receiver must read that bundle first.
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }
}
