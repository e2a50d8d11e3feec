// Stand-in for the LeCloud player SDK (com.lecloud.sdk.videoview, not served by Maven): the video
// view's callback for rate lists and player events.
package com.lecloud.sdk.videoview;

import android.os.Bundle;

import java.util.LinkedHashMap;

public interface VideoViewListener {
    String onGetVideoRateList(LinkedHashMap<String, String> allRates);

    void onStateResult(int event, Bundle bundle);
}
