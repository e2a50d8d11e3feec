/*
 * Opens ActorCommonActivity with a bundle that names ProfessionVideoDetailFragment as the
 * destination. The bundle carries a fixed play mode, the video and user ids, fixed pay-related
 * strings and the video item. It is set as the intent's extras and also attached whole under the
 * key data.
 */
package com.torvibex.app.wawaschool.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.ProfessionVideoItem;
import com.torvibex.app.wawaschool.actor.fragments.ProfessionVideoDetailFragment;

public class ProfessionVideoLauncher {

    public static void openVideoDetail(Activity activity,
                                       String vuid, String uuid,
                                       ProfessionVideoItem data) {
        Intent intent = new Intent(activity, ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", ProfessionVideoDetailFragment.class);
        bundle.putInt("playMode", 10000);
        intent.putExtras(bundle);
        bundle.putString("uuid", uuid);
        bundle.putString("vuid", vuid);
        bundle.putString("checkCode", "");

        bundle.putString("payname", "0");
        bundle.putString("userkey", "YOUR_USER_KEY");
        bundle.putString("pu", "0");

        // The item is keyed by its class's simple name, so the reading side has to use that same
        // key.
        bundle.putSerializable(ProfessionVideoItem.class.getSimpleName(), data);
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }
}
