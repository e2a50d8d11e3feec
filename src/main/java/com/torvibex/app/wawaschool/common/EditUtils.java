package com.torvibex.app.wawaschool.common;

import java.io.Serializable;

/**
 * Helpers of the homework editor.
 */
public class EditUtils {

    /** What uploading an edited homework gave; carried with the picker's commit parameters. */
    public static class UploadCHWResult implements Serializable {
    }
}
