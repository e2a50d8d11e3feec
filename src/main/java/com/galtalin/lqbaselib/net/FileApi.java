package com.galtalin.lqbaselib.net;

import com.duowan.mobile.netroid.Request;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking file transfers: multipart uploads and downloads to a local path. Call them off the
 * main thread.
 */
public class FileApi {
    private static final String BOUNDARY = "----lqbaselib-file-boundary";

    /**
     * Posts each file as a multipart part named by its key and returns the answer text.
     */
    public static String postFile(String url, Map<String, File> files) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(Request.encodeUrl(url)).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    File file = entry.getValue();
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                            + entry.getKey() + "\"; filename=\"" + file.getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    copy(new FileInputStream(file), out);
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            out.close();
            int status = conn.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status);
            }
            java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
            copy(conn.getInputStream(), buf);
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Downloads url into the file path; returns the path, or null when the download failed.
     */
    public static String getFile(String url, String path) {
        return getFile(url, path, true);
    }

    /**
     * Same as getFile(url, path); with overwrite false an existing file is kept as it is. The
     * data goes to a temporary file first, so a failed download leaves no partial file.
     */
    public static String getFile(String url, String path, boolean overwrite) {
        File target = new File(path);
        if (!overwrite && target.exists()) {
            return path;
        }
        File temp = new File(path + ".tmp");
        URLConnection conn = null;
        try {
            // http(s), or a local picture's file uri
            conn = new URL(Request.encodeUrl(url)).openConnection();
            if (conn instanceof HttpURLConnection && ((HttpURLConnection) conn).getResponseCode() >= 400) {
                return null;
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            copy(conn.getInputStream(), new FileOutputStream(temp));
            if (target.exists()) {
                target.delete();
            }
            return temp.renameTo(target) ? path : null;
        } catch (IOException e) {
            e.printStackTrace();
            temp.delete();
            return null;
        } finally {
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[8192];
        int n;
        try {
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
            }
        } finally {
            in.close();
            if (!(out instanceof DataOutputStream)) {
                out.close();
            }
        }
    }
}
