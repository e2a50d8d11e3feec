// Stand-in for the obfuscated OkGo entry class (f.d.a.a, not served by Maven): starts GET and POST
// requests that run over okhttp.
package f.d.a;

import f.d.a.f.c;
import f.d.a.f.d;

import okhttp3.OkHttpClient;

public class a {
    static final OkHttpClient CLIENT = new OkHttpClient();

    /** A GET request to url. */
    public static c a(String url) {
        return new c(CLIENT, url);
    }

    /** A POST request to url. */
    public static d k(String url) {
        return new d(CLIENT, url);
    }
}
