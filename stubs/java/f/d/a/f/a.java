// Stand-in for OkGo's obfuscated BaseRequest (f.d.a.f.a, not served by Maven): collects
// parameters and runs the request over okhttp, calling back on the main thread.
package f.d.a.f;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public abstract class a {
    private final OkHttpClient client;
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<String, String>();

    protected a(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    /** Adds a parameter. */
    public a o(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** Adds a number parameter. */
    public a n(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    protected abstract okhttp3.Request build();

    /** Runs the request; the callback is called on the main thread. */
    public void b(final f.d.a.c.c callback) {
        // The request carries no headers or cache mode, and the callback gets only onSuccess or
        // onError, without the onBefore and onAfter calls that OkGo also makes around a request.
        client.newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                String text = null;
                IOException error = null;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    error = e;
                }
                final String body = text;
                final Exception failure = error != null ? error
                        : response.isSuccessful() ? null : new IOException("HTTP " + response.code());
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onSuccess(body, call, response);
                        } else {
                            callback.onError(call, response, failure);
                        }
                    }
                });
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
