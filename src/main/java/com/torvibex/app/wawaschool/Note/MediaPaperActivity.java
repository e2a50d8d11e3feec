package com.torvibex.app.wawaschool.Note;

import android.app.Activity;

/**
 * The note (media paper) editor. Other screens read only whether a resource made here was sent,
 * so that they reload their lists once.
 */
public class MediaPaperActivity extends Activity {
    private static boolean hasResourceSended;

    public static boolean hasResourceSended() {
        return hasResourceSended;
    }

    public static void setHasResourceSended(boolean sended) {
        hasResourceSended = sended;
    }
}
