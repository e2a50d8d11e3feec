/*
 * Tells whether a notification channel may still alert the user, treating any state it cannot
 * check as enabled.
 */
package com.torvibex.app.wawaschool.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * 通知渠道。
 */
public class NotificationChannelHelper {

    /**
     * 渠道是否允许提示：Android 8.0 以下、渠道尚未创建时为 true，用户关闭了渠道时为 false。
     */
    public static boolean isChannelEnabled(Context context, NotificationManager manager, String channelId) {
        // Channels exist only from Android 8.0 (O), so older systems and a missing manager count
        // as enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || manager == null) {
            return true;
        }
        NotificationChannel channel = manager.getNotificationChannel(channelId);
        return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}
