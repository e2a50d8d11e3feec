/*
 * Shows toasts through static helpers that silently skip a null Context. A lazily created
 * singleton also keeps the last toast it showed, so each new message cancels the previous one
 * instead of queuing behind it.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToastRes(Context context, int resID) {
        if (null == context) {
            return;
        }
        Toast.makeText(context, resID, Toast.LENGTH_LONG).show();
    }

    public static void showToastText(Context context, String text) {
        if (null == context) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String text) {
        showToastText(context, text);
    }

    public static void showToastResShort(Context context, int resID) {
        if (null == context) {
            return;
        }
        Toast.makeText(context, resID, Toast.LENGTH_SHORT).show();    }

    public static void showToastTextShort(Context context, String text) {
        if (null == context) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The instance is created on first use without synchronization, so the single-toast behavior
     * holds only when it is used from one thread.
     */
    private static ToastUtils instance;
    private Toast lastToast;

    public static ToastUtils getInstance(){
        if(instance == null){
            instance = new ToastUtils();
        }
        return instance;
    }

    public void showSingleToast(Context mContext, String str) {
        if (mContext == null) {
            return;
        }

        // Cancelling the stored toast first means rapid calls show only the latest text; the
        // static helpers keep no reference and so can queue toasts.
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    /**
     * Same as showSingleToast: replaces the message this instance showed last.
     */
    public void show(Context context, String str) {
        showSingleToast(context, str);
    }
}
