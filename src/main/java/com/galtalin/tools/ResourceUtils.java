/*
 * Forwards drawable and string lookups by name to ResourceHelper, so the results match it.
 */
package com.galtalin.tools;

import android.content.Context;

/**
 * 按名字查资源 id，同 ResourceHelper。
 */
public class ResourceUtils {

    public static int getDrawableId(Context context, String name) {
        return ResourceHelper.getDrawableId(context, name);
    }

    public static int getStringId(Context context, String name) {
        return ResourceHelper.getStringId(context, name);
    }
}
