/*
 * Looks up resource ids by name and type in the context's own package. The other methods are
 * aliases or type-specific wrappers over one getIdentifier call.
 */
package com.galtalin.tools;

import android.content.Context;

/**
 * 按名字查资源 id（在应用自己的包里查），找不到时为 0。
 */
public class ResourceHelper {

    private static int find(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** 字符串资源的 id。 */
    public static int getResourceId(Context context, String name) {
        // Alias of getStringId, as are getStringIdByName and, for view ids, getViewId.
        return getStringId(context, name);
    }

    public static int getId(Context context, String name) {
        return find(context, name, "id");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name);
    }

    public static int getLayoutId(Context context, String name) {
        return find(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return find(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return find(context, name, "string");
    }

    public static int getStringIdByName(Context context, String name) {
        return getStringId(context, name);
    }

    /** 字符串资源的文字。 */
    public static String getString(Context context, String name) {
        // An unknown name gives id 0, and getString(0) throws Resources.NotFoundException instead
        // of returning null.
        return context.getString(getStringId(context, name));
    }

    public static int getArrayId(Context context, String name) {
        return find(context, name, "array");
    }

    public static int getColorId(Context context, String name) {
        return find(context, name, "color");
    }

    public static int getDimenId(Context context, String name) {
        return find(context, name, "dimen");
    }

    /** An integer resource's id; the course editor also names its thumbnail item layouts here. */
    public static int getIntegerId(Context context, String name) {
        // An integer resource wins if one exists. Otherwise a layout of the same name is returned.
        // A name that exists as both gives the integer id, and a name that exists as neither gives
        // 0.
        int id = find(context, name, "integer");
        return id != 0 ? id : getLayoutId(context, name);
    }

    public static int getRawId(Context context, String name) {
        return find(context, name, "raw");
    }

    public static int getStyleId(Context context, String name) {
        return find(context, name, "style");
    }
}
