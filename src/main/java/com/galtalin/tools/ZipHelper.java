/*
 * Runs ZipUtils.zip or ZipUtils.unzip on a new thread per call. It passes the outcome, together
 * with the original parameters, to the callback.
 */
package com.galtalin.tools;

/**
 * 在后台线程压缩或解压，完成后在该线程回调 ZipCallback。
 */
public class ZipHelper {

    /** inputPath 为源（压缩时是文件或目录，解压时是 zip 文件），outputPath 为结果位置。 */
    public static class ZipParams {
        public String inputPath;
        public String outputPath;

        public ZipParams(String inputPath, String outputPath) {
            this.inputPath = inputPath;
            this.outputPath = outputPath;
        }
    }

    public static class ZipResult {
        public boolean success;
        public ZipParams params;

        public ZipResult(boolean success, ZipParams params) {
            this.success = success;
            this.params = params;
        }
    }

    public interface ZipCallback {
        void onZipFinished(ZipResult result);
    }

    public static void zip(ZipParams params, ZipCallback callback) {
        run(params, callback, true);
    }

    public static void unzip(ZipParams params, ZipCallback callback) {
        run(params, callback, false);
    }

    private static void run(final ZipParams params, final ZipCallback callback, final boolean zip) {
        // Each call starts its own thread, so parallel calls run at once with no queue or
        // ordering.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When zipping, inputPath and outputPath are the source and the zip path. When
                // unzipping, they are the zip file and the target directory.
                boolean success = zip ? ZipUtils.zip(params.inputPath, params.outputPath)
                        : ZipUtils.unzip(params.inputPath, params.outputPath);
                // A null callback is allowed; the work still runs and its outcome is dropped.
                if (callback != null) {
                    callback.onZipFinished(new ZipResult(success, params));
                }
            }
        }).start();
    }
}
