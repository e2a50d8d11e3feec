/*
 * Reads a whole text file from the app's assets into a string as UTF-8 through an in-memory
 * buffer, and returns null on any IOException, whether the file is missing or a read fails part
 * way; readAsset and readAssetFile only forward to readAssetText.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 里的文本文件（UTF-8）。文件不存在或读取失败时返回 null。
 */
public class AssetReader {

    public static String readAssetText(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 only at end of stream, and the last chunk may be shorter than 4096
            // bytes, so only the first n bytes of the buffer are written.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** 同 readAssetText。 */
    public static String readAsset(Context context, String fileName) {
        return readAssetText(context, fileName);
    }

    /** 同 readAssetText。 */
    public static String readAssetFile(Context context, String fileName) {
        return readAssetText(context, fileName);
    }
}
