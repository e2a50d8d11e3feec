// Stand-in for OkGo's obfuscated PostRequest (f.d.a.f.d, not served by Maven): the parameters go
// as a form body.
package f.d.a.f;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

public class d extends a {
    public d(OkHttpClient client, String url) {
        super(client, url);
    }

    @Override
    protected okhttp3.Request build() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            body.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
        }
        return new okhttp3.Request.Builder().url(url).post(body.build()).build();
    }
}
