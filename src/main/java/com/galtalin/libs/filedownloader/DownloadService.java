package com.galtalin.libs.filedownloader;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound service of the download screens: while a screen is bound the app keeps running its
 * downloads; the binder hands the service to the screen.
 */
public class DownloadService extends Service {

    private final DownloadBinder binder = new DownloadBinder();

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
