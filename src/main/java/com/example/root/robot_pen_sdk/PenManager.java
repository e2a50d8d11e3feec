/*
 * Process-wide static switch for pen point delivery: one shared listener plus an enabled flag.
 * isListening is true only while both the flag is set and a listener is present.
 */
package com.example.root.robot_pen_sdk;

import cn.renrador.model.DevicePoint;

public class PenManager {

    public interface OnPointChangeListener{
        void onPointChange(DevicePoint devicePoint);
    }

    private static boolean enabled = true;
    private static OnPointChangeListener pointListener;

    public static boolean isListening() {
        return enabled && pointListener!=null;
    }

    public static OnPointChangeListener getPointListener() {
        return pointListener;
    }

    /**
     * Setting a non-null listener also turns the flag back on, while clearing it leaves the flag
     * as it was.
     */
    public static void setPointListener(OnPointChangeListener listener) {
        pointListener = listener;
        if(listener!=null){
            enabled = true;
        }
    }

    public static void setEnabled(boolean enabled){
        PenManager.enabled = enabled;
    }
}
