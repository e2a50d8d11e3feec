// Stand-in for netroid's RequestQueue (com.duowan.mobile.netroid, not served by Maven): runs
// requests on background threads and calls their listeners on the main thread.
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private static RequestQueue instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static synchronized RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    public <T> void add(final Request<T> request) {
        final Listener<T> listener = request.getListener();
        onMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPreExecute();
                    // Here onNetworking always follows onPreExecute, because this stub has no
                    // response cache; netroid's own queue can answer from its cache instead of the
                    // network.
                    listener.onNetworking();
                }
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        T result = null;
                        NetroidError error = null;
                        try {
                            result = request.perform();
                        } catch (NetroidError e) {
                            error = e;
                        }
                        deliver(request, result, error);
                    }
                });
            }
        });
    }

    private <T> void deliver(final Request<T> request, final T result, final NetroidError error) {
        onMain(new Runnable() {
            @Override
            public void run() {
                Listener<T> listener = request.getListener();
                if (listener == null) {
                    return;
                }
                if (request.isCanceled()) {
                    listener.onCancel();
                } else if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onSuccess(result);
                }
                listener.onFinish();
            }
        });
    }

    /** The main looper is looked up on each post, so a test runner may replace it. */
    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
