/*
 * Turns resource names into layout and view ids at run time by asking the context's Resources, so
 * layouts can be chosen by string.
 */
package player.ui.res;

import android.content.Context;

/**
 * 播放器界面按名字查资源 id（在应用自己的包里查），找不到时为 0。
 */
public class ResourceHelper {

    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
