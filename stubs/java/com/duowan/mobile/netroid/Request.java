// Stand-in for netroid's Request (com.duowan.mobile.netroid, not served by Maven): one HTTP
// request whose answer is handed to a Listener on the main thread. The HTTP work is done by
// HttpURLConnection on the RequestQueue's threads.
package com.duowan.mobile.netroid;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    private static final String[] METHOD_NAMES = {"GET", "POST", "PUT", "DELETE"};

    private final int method;
    private final String url;
    private final Listener<T> listener;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private volatile boolean canceled;

    public Request(int method, String url, Listener<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Listener<T> getListener() {
        return listener;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** The body sent with POST and PUT, or null for none. */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** Turns the answer text into the listener's type; throwing makes the request fail. */
    protected abstract T parseResponse(String response) throws Exception;

    /** Does the HTTP exchange on the calling thread and returns the parsed answer. */
    T perform() throws NetroidError {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod(METHOD_NAMES[method]);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            // "Accept-Encoding: *" is set by most callers; the answer is read as plain text.
            conn.setRequestProperty("Accept-Encoding", "identity");
            byte[] body = getBody();
            if (body != null && (method == Method.POST || method == Method.PUT)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", getBodyContentType());
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String text = in == null ? "" : readAll(in);
            if (status < 200 || status >= 300) {
                throw new NetroidError("HTTP " + status + ": " + text, status);
            }
            return parseResponse(text);
        } catch (NetroidError e) {
            throw e;
        } catch (Exception e) {
            throw new NetroidError(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        in.close();
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Callers append raw JSON after "?j=", so characters that are not legal in a URL ({, ", space,
     * non-ASCII...) are percent-encoded here; existing %XX escapes are kept.
     */
    public static String encodeUrl(String url) {
        StringBuilder sb = new StringBuilder();
        byte[] bytes = url.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            int c = bytes[i] & 0xff;
            boolean escape = c == '%' && i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2]);
            if (escape || (c > 32 && c < 127 && "\"<>\\^`{|}%#".indexOf(c) < 0)) {
                sb.append((char) c);
            } else {
                sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 15, 16)));
            }
        }
        return sb.toString();
    }

    private static boolean isHex(byte b) {
        return Character.digit((char) b, 16) >= 0;
    }
}
