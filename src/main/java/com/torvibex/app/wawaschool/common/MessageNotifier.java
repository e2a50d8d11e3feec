/*
 * Posts an ongoing status-bar notification that opens ShareScreenActivity and shows the share
 * session's name, and cancels it by id. showNotification builds one RemoteViews and PendingIntent,
 * derives the name through getBaseKey and lets a MessageNotifier apply the HomeworkMarkStore's
 * sound and vibrate choices to a Notification. On KitKat and later it posts a NotificationCompat
 * built from those pieces; otherwise it posts that Notification. The same positive id must be
 * passed to cancelNotification to remove it.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import cn.renrador.pen.R;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.ShareScreenActivity;
import com.calnolix.apps.iemaker.base.ooshare.ShareSession;

public class MessageNotifier {
    /**
     * Changed in place by applySettings; showNotification then reads its defaults.
     */
    private Notification notification;
    private HomeworkMarkStore settings;

    public MessageNotifier(HomeworkMarkStore homeworkMarkStore, Notification notification) {
        this.settings = homeworkMarkStore;
        this.notification = notification;
    }

    /**
     * Cuts the connection name at its last underscore: "room_ab_12" gives "room_ab", "room" stays
     * "room", and "_room" also stays whole, because a cut at index 0 would leave an empty name.
     */
    private static String getBaseKey(ShareSession shareSession) {
        if (shareSession == null || shareSession.connection == null) {
            return null;
        } else {
            String mac = shareSession.connection.getName();
            int indexOf = mac.lastIndexOf("_");
            return mac.substring(0, indexOf > 0 ? indexOf : mac.length());
        }
    }

    public static void cancelNotification(Activity activity, int notificationId) {
        // Ids of 0 or below are ignored, so only positive ids can be cancelled here.
        if (activity != null && notificationId > 0) {
            NotificationManager notificationmanager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationmanager.cancel(notificationId);
        }
    }

    public static void showNotification(Activity activity, ShareSession shareSession, int notificationId) {
        if (shareSession == null || activity == null) {
            return;
        }

        String baseKey = getBaseKey(shareSession);

        //step 2(实例化notificationmanager)
        NotificationManager notificationmanager = (NotificationManager) activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        //step 1:设置需要广播的intent
        int requestCode = notificationId;
        Intent it = new Intent(activity, ShareScreenActivity.class);  //actvity为当前的activity页面
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the id as request code gives each notification its own PendingIntent, and
        // FLAG_CANCEL_CURRENT replaces any earlier one made with the same code.
        PendingIntent pi = PendingIntent.getActivity(activity, requestCode, it, PendingIntent.FLAG_CANCEL_CURRENT);


        RemoteViews remoteView = new RemoteViews(activity.getPackageName(),R.layout.notification_bar);

        remoteView.setImageViewResource(R.id.icon,com.galtalin.zbarlib.R.drawable.ic_launcher);

        remoteView.setTextViewText(R.id.title, activity.getString(R.string.share_room_creat_successful));

        SpannableString contentText = null;
        if (!TextUtils.isEmpty(baseKey)) {
            String content = activity.getString(R.string.share_room_room_name, baseKey);
            contentText = new SpannableString(content);
            int color = activity.getResources().getColor(R.color.theme_blue);
            // The color runs from the first place the name appears to the end of the text. When
            // the name is empty this block is skipped, the default text stays in the view and
            // contentText stays null for the builder.
            contentText.setSpan(new ForegroundColorSpan(color),
                    content.indexOf(baseKey), content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            remoteView.setTextViewText(R.id.text, contentText);
        }
        // This legacy notification is posted only below KitKat. On newer versions the builder takes
        // its sound and vibrate defaults from what applySettings sets here.
        Notification notification = new Notification(com.galtalin.zbarlib.R.drawable.ic_launcher, "",
                System.currentTimeMillis());

        MyApplication application = (MyApplication)activity.getApplication();
        // Without an application or store, applySettings is skipped and the builder falls back to
        // DEFAULT_ALL.
        HomeworkMarkStore homeworkMarkStore = (application != null? application.getHomeworkMarkStore() : null);
        if (null != homeworkMarkStore) {
            new MessageNotifier(homeworkMarkStore, notification).applySettings();
        }

        notification.contentView = remoteView;
        notification.contentIntent = pi;   //该通知要启动的Intent
        // Ongoing plus no-clear keeps the pre-KitKat notification up until cancelNotification
        // removes it.
        notification.flags |= Notification.FLAG_ONGOING_EVENT; //通知放置在正在运行栏目中
        notification.flags |= Notification.FLAG_NO_CLEAR;    //点击清除按钮不会清除该通知
        notification.flags |= Notification.FLAG_SHOW_LIGHTS; //使用指示灯
        notification.when = System.currentTimeMillis();        //设置时间

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A disabled "vibration_message" channel ends the call with nothing posted at all.
            if (!NotificationChannelHelper.isChannelEnabled(activity, notificationmanager, "vibration_message")) {
                return;
            }

            // Step2 实例化NotificationCompat.Builde并设置相关属性
            android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(activity, "vibration_message");
            // With a store, the defaults are the sound and vibrate bits that applySettings put on
            // the new Notification, which start at zero, plus lights; with both settings off only
            // lights remain. Unlike the older path this one auto-cancels when tapped.
            builder.setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), com.galtalin.zbarlib.R.drawable.ic_launcher))
                    .setSmallIcon(com.galtalin.zbarlib.R.drawable.ic_launcher)
                    .setContentTitle(activity.getString(R.string.share_room_creat_successful))
                    .setContentText(contentText)
                    .setCustomContentView(remoteView)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setAutoCancel(true)
                    .setDefaults(homeworkMarkStore != null ? notification.defaults | NotificationCompat.DEFAULT_LIGHTS : NotificationCompat.DEFAULT_ALL) //设置提示
                    .setContentIntent(pi);  //通知触发的东东

            // step 3
            notificationmanager.notify(notificationId,builder.build());
        } else {
            notificationmanager.notify(notificationId, notification);
        }
    }

    /**
     * Only adds default bits: a disabled setting clears the explicit sound or vibrate field but
     * does not remove a bit already set in defaults.
     */
    public void applySettings() {
        if (settings != null) {
            if (settings.isSoundEnabled()) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            } else {
                //remove the sound
                notification.sound = null;
            }
            if (settings.isVibrateEnabled()) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            } else {
                //remove the vibrate
                notification.vibrate = null;
            }
        }
    }
}
