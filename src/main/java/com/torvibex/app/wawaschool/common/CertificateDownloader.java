/*
 * Downloads a file from a URL to a given save path with the xUtils HTTP client and reports the
 * outcome to a DownloadCallback. One shared instance comes from getInstance. It keeps no state per
 * download, because each call builds its own request parameters and listener.
 */
package com.torvibex.app.wawaschool.common;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 下载证书图片到指定路径，结果在主线程回调。
 */
public class CertificateDownloader {

    public interface DownloadCallback {
        void onDownloadSuccess(File file);

        /** httpError 为 true 表示服务器返回了错误状态 */
        void onDownloadError(Throwable t, boolean httpError);
    }

    private static CertificateDownloader instance;

    /**
     * The method is synchronized so that two threads calling it for the first time still get the
     * same single instance.
     */
    public static synchronized CertificateDownloader getInstance() {
        if (instance == null) {
            instance = new CertificateDownloader();
        }
        return instance;
    }

    public void download(String url, String savePath, final DownloadCallback callback) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(savePath);
        params.setAutoRename(false);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                if (callback != null) {
                    callback.onDownloadSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    // httpError is true only when xUtils reports an HttpException, meaning the
                    // server answered with an error status. Any other exception, such as a
                    // connection failure, gives false.
                    callback.onDownloadError(ex, ex instanceof HttpException);
                }
            }

            // Cancellation and completion are left empty, so a cancelled download reports nothing
            // to the callback.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
