package com.torvibex.app.wawaschool.Note;

import android.app.Activity;

/**
 * An online note (media paper) opened from a resource list. Lists read whether its content was
 * changed or commented on there, to reload once and clear the flag.
 */
public class OnlineMediaPaperActivity extends Activity {
    private static boolean hasContentChanged;
    private static boolean hasCommented;

    public static boolean hasContentChanged() {
        return hasContentChanged;
    }

    public static void setHasContentChanged(boolean changed) {
        hasContentChanged = changed;
    }

    public static boolean hasCommented() {
        return hasCommented;
    }

    public static void setHasCommented(boolean commented) {
        hasCommented = commented;
    }
}
