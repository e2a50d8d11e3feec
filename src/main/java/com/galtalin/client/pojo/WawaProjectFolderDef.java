package com.galtalin.client.pojo;

/**
 * The app's own storage folders: media pickers skip folders whose path holds one of these words.
 */
public class WawaProjectFolderDef {
    public static final String[] WAWA_PROJECT_STORAGE_KEWWORDS = {"iemaker", "wawaschool", "biaoyanketang"};
}
