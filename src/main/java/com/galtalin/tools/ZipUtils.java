/*
 * Compresses a file or directory tree into one zip and extracts a zip into a directory; both block
 * the caller and report I/O failure as false. The async zip runs the blocking one on a new thread.
 * zip walks the tree recursively through addEntry, naming entries by their path from the source's
 * own name. unzip resolves each entry against the target directory and writes it with the shared
 * copy loop.
 */
package com.galtalin.tools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * zip 压缩与解压。
 */
public class ZipUtils {

    /** 压缩的源（文件或目录）和目标 zip 路径。 */
    public static class ZipParam {
        public String sourcePath;
        public String targetPath;

        public ZipParam(String sourcePath, String targetPath) {
            this.sourcePath = sourcePath;
            this.targetPath = targetPath;
        }
    }

    public static class ZipResult {
        public boolean success;
        public ZipParam param;

        public ZipResult(boolean success, ZipParam param) {
            this.success = success;
            this.param = param;
        }
    }

    public interface ZipCallback {
        void onResult(ZipResult result);
    }

    /** 在后台线程压缩，完成后在该线程回调。 */
    public static void zip(final ZipParam param, final ZipCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread; the callback is called there too, not on the main
                // thread.
                boolean success = zip(param.sourcePath, param.targetPath);
                if (callback != null) {
                    callback.onResult(new ZipResult(success, param));
                }
            }
        }).start();
    }

    /**
     * 把文件或目录压缩到 zipPath。目录时条目以目录名为首级，如 course/page_index.xml。
     */
    public static boolean zip(String sourcePath, String zipPath) {
        File source = new File(sourcePath);
        // A missing source returns false before any zip file is created.
        if (!source.exists()) {
            return false;
        }
        File zipFile = new File(zipPath);
        if (zipFile.getParentFile() != null) {
            zipFile.getParentFile().mkdirs();
        }
        // The stream is closed before the catch runs, so the partial zip can be deleted there.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // Entry names start from the source's own name. A directory named course gives
            // course/, course/page_index.xml and so on, and a single file gives one entry with its
            // name.
            addEntry(out, source, source.getName());
            return true;
        } catch (IOException e) {
            zipFile.delete();
            return false;
        }
    }

    private static void addEntry(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // A directory gets its own entry ending in "/", so empty directories are recreated by
            // unzip.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            // listFiles gives null when the directory can't be listed; its contents are then left
            // out without an error.
            if (children != null) {
                for (File child : children) {
                    addEntry(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            copy(in, out);
        }
        // Closing the entry ends its data before the next putNextEntry.
        out.closeEntry();
    }

    /**
     * 把 zipPath 解压到目录 targetDir。越出目标目录的条目（如 ../x）被跳过。
     */
    public static boolean unzip(String zipPath, String targetDir) {
        File dir = new File(targetDir);
        dir.mkdirs();
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            // The trailing separator limits the prefix test to paths inside the directory. With
            // root /data/out/, both /data/outside/x and an entry resolving to /data/out itself are
            // rejected.
            String root = dir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(dir, entry.getName());
                // Canonical paths resolve .. and links. An entry like ../x therefore lands outside
                // and is skipped without failing the whole unzip.
                if (!file.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parents are created for each file, since a file entry may come before its
                // directory's entry or with none at all.
                file.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry);
                     OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
            }
            // Any IOException stops the loop and returns false; files already written stay in
            // place.
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // Copies until end of stream and leaves both streams open; the callers' try-with-resources
        // blocks close them.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
